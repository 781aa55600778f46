/*
 * Robolectric tests that drive the main screen through its parts menu. They check that choosing a
 * part switches the table, the title, the part list, the speech settings and the remembered
 * package. Before each test a content server is started from a temporary folder, seeded with one
 * hadith row, and set up as proxy; it is stopped after each test. Each step waits for the app's
 * sync before checking results.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbnetwork.ArbTypeAppNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The know package (pom: its own manifest package): the parts menu switches content.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowPackageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    /**
     * The seed script holds one row for the hadiths table, which the first test later finds in the
     * local data table after switching.
     */
    @Before
    public void startServer() throws Exception {
        File script = folder.newFile("rows.sql");
        Files.write(script.toPath(), ("insert into hadiths (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord)"
                + " values (1, '2022-01-01 10:00:00', 'Kindness', 'Kindness adorns everything.', '', 'h1', 1, 0, -1);").getBytes());
        server = new ContentServer(folder.getRoot(), script.getPath());
        // Routes the app's requests through this server for the length of the test.
        server.useAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static String title(MainApp app) {
        return ((TextView) app.findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * Opens the parts menu from the parts icon and taps the row with that title.
     */
    private static void pick(MainApp app, String title) throws InterruptedException {
        // Clicks every row whose text equals title, then waits for sync so the new content has
        // loaded before the assertions run.
        app.findViewById(R.id.imageMenuParts).performClick();
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (rows.getAdapter().getItem(i).equals(title)) rows.performItemClick(null, i, i);
        StartApp.waitSync();
    }

    @Test
    public void partsMenuSwitchesContentAndNextStartRestoresIt() throws Exception {
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        assertEquals(View.VISIBLE, app.findViewById(R.id.imageMenuParts).getVisibility());
        app.findViewById(R.id.imageMenuParts).performClick();
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The parts menu holds 19 rows. Row 13 must be Hadiths and must carry an icon, which
        // ArbMenu draws only for a positive icon id.
        assertEquals(19, rows.getAdapter().getCount());
        TextView row = (TextView) rows.getAdapter().getView(13, null, rows);
        assertEquals("Hadiths", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
        // Dismissing the dialog lets pick open a fresh one and read it as the latest.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        pick(app, "Hadiths");
        assertEquals("Hadiths", title(app));
        // Switching sets the network table name to the part's table, here hadiths.
        assertEquals("hadiths", ArbTypeAppNetwork.tableName);
        List<String> parts = StartApp.rows((ListView) app.findViewById(R.id.listParts), R.id.textName);
        // The same 17 parts fill both the list and the spinner.
        assertEquals(17, parts.size());
        assertEquals("أربعين نووية", parts.get(1));
        assertEquals(17, app.spinnerParts.getAdapter().getCount());
        // The part's data is kept in a database file named after the table, and the seeded row
        // must have reached its data table.
        assertTrue(app.getDatabasePath("network10_hadiths").exists());
        assertEquals(1, Global.con.getCount("data", "Description = 'Kindness adorns everything.'"));
        // The chosen package is saved under lastPackage in the know preferences.
        assertEquals("com.alrwabeeapp.hadiths", app.getSharedPreferences("know", Context.MODE_PRIVATE).getString("lastPackage", ""));

        // A second launch must restore Hadiths and its parts without any pick.
        MainApp next = StartApp.launch();
        StartApp.waitSync();
        assertEquals("Hadiths", title(next));
        assertEquals("hadiths", ArbTypeAppNetwork.tableName);
        assertEquals(17, StartApp.rows((ListView) next.findViewById(R.id.listParts), R.id.textName).size());
    }

    @Test
    public void menuSectionsOpensPartsMenuAndSwitchingResetsSpeech() throws Exception {
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        // The general menu's first row, Sections, opens the same parts menu, whose first row is
        // General knowledge.
        app.findViewById(R.id.linearMenu).performClick();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Sections", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        AlertDialog parts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("General knowledge", parts.getListView().getAdapter().getItem(0));
        parts.dismiss();

        pick(app, "Learn German");
        assertEquals("learnde", ArbTypeAppNetwork.tableName);
        // A language part turns speech on with the matching language. A part without a language
        // resets speech to None and isSpeaker to false.
        assertEquals(ArbSpeechActivity.SpeechLanguage.German, app.typeLang1);
        assertTrue(ArbTypeAppNetwork.isSpeaker);
        pick(app, "Human resources");
        assertEquals(ArbSpeechActivity.SpeechLanguage.None, app.typeLang1);
        assertEquals(false, ArbTypeAppNetwork.isSpeaker);
        // With an empty latestUpdates the first row still reads Latest updates. Switching to
        // Cooking sets latestUpdates to that part's own non-empty text.
        assertEquals("", ArbTypeAppNetwork.latestUpdates);
        assertEquals("Latest updates", StartApp.rows((ListView) app.findViewById(R.id.listParts), R.id.textName).get(0));
        pick(app, "Cooking");
        assertEquals("آخر التحديثات", ArbTypeAppNetwork.latestUpdates);
    }
}
