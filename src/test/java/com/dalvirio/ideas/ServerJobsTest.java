/*
 * Runs MainApp against a local ContentServer that acts as a proxy for the app's server name. The
 * test seeds and reads the server's kalima table directly through an ArbDbSQL connection, and
 * reads the app's copy through Global.con. Sync is started by launch or by the menu's Refresh and
 * waited on before the counts are checked. The tests cover view counts, messages, paging, image
 * download and caching, failed downloads, and the add, modify and duplicate-notes rules. Files the
 * server serves live under the temporary folder, for example images/kalima/<ID>.jpg.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbLangGlobal;
import com.dalvevex.arbnetwork.ArbMenuNetwork;
import com.dalvevex.arbnetwork.ArbSettingNetwork;
import com.dalvevex.arbnetwork.ArbUpdateNetwork;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbsqlserver.ArbSQLClass;
import com.dalvevex.arbstandard.ArbGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The remote jobs against the content-server stand-in, from MainApp's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * A fresh root for each test, so server rows and image files from one test never reach the
     * next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    /**
     * Points at ArbUpdateNetwork.serverName, the same server the app syncs with, so rows written
     * here are what the app pulls.
     */
    private ArbDbSQL web;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(folder.getRoot(), null);
        server.useAsProxy();
        ArbSQLClass.TConnection connection = new ArbSQLClass.TConnection(0);
        connection.server = ArbUpdateNetwork.serverName;
        web = new ArbDbSQL(RuntimeEnvironment.getApplication(), connection, true);
        // Allowing both connection types lets the launch start its automatic sync.
        ArbSettingNetwork.isWifi = ArbSettingNetwork.is3G = true; // a fresh process's settings
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The description and notes are stored through currectString64, the form the add test also
     * compares against. Notes are "n" plus the number, so every seeded row has distinct notes,
     * which matters because the server refuses duplicate notes.
     */
    private void serverRow(int number, String date, int partID, String description, int views) {
        web.execute("insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views)"
                + " values (" + number + ", '" + date + "', '', '" + ArbLangGlobal.currectString64(description) + "', '', '"
                + ArbLangGlobal.currectString64("n" + number) + "', " + partID + ", 0, -1, " + views + ")");
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds, and idles the main looper each
     * pass so posted results land. It then fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int local(String table, String where) {
        return Global.con.getCount(table, where);
    }

    /**
     * Menu item 0 is Refresh (the order LocalJobsTest checks); the wait makes the sync finish
     * before the asserts.
     */
    private static void refresh() throws InterruptedException {
        new ArbMenuNetwork().clickMenu(0);
        StartApp.waitSync();
    }

    /**
     * The server's 9 and 4 views show locally as 10 and 5, since each fetch adds one view. The
     * update number becomes the highest pulled Number, 2. The message dialog shows the newest
     * description. On the second launch the older row 3 is pulled, but no new dialog appears,
     * because the newest message has already been shown.
     */
    @Test
    public void autoSyncAtStartPullsRowsAndShowsNewestMessageOnce() throws Exception {
        serverRow(1, "2019-01-01 10:00:00", 1, "older", 4);
        serverRow(2, "2020-01-01 10:00:00", 2, "newest ✨", 9);
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        assertEquals(2, local("data", ""));
        assertEquals(2, ArbUpdateNetwork.getUpdateNumber());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("newest ✨", ((TextView) message.findViewById(R.id.textMes)).getText().toString());
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(1);
        ListView texts = app.findViewById(R.id.listTexts);
        assertEquals(Arrays.asList("newest ✨", "older"), StartApp.rows(texts, R.id.textDescription));
        assertEquals(Arrays.asList("10 views", "5 views"), StartApp.rows(texts, R.id.textViews));

        message.dismiss();
        serverRow(3, "2018-01-01 10:00:00", 1, "older still", 0);
        StartApp.launch();
        waitFor(() -> local("data", "") == 3);
        // Gives any late dialog time to be posted before checking that the latest one is still the
        // first message.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(message, ShadowDialog.getLatestDialog()); // the newest message shows once
    }

    /**
     * With both connection flags saved as false, launch pulls nothing even after half a second.
     * The menu's Refresh still pulls the row.
     */
    @Test
    public void noAutoSyncWhenNeitherConnectionTypeIsEnabled() throws Exception {
        serverRow(1, "2019-01-01 10:00:00", 1, "waiting", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("kalima", Context.MODE_PRIVATE).edit()
                .putBoolean("isWifi", false).putBoolean("is3G", false).commit();
        StartApp.launch();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, local("data", ""));
        refresh(); // the menu's Refresh still syncs
        assertEquals(1, local("data", ""));
    }

    /**
     * 205 rows need more than two hundred-row pages, and every one arrives with the update number
     * at 205. The day is 1 + i % 9. For row 7 that is 1 + 7 = 8, and the row comes back with the
     * same month and day under a later year, so no stored row keeps the old year. On refresh only
     * row 206 is fetched: row 3's server views stay at 1 from the first fetch, and row 206 now has
     * 1.
     */
    @Test
    public void syncPagesByHundredsFromUpdateNumberAndRewritesOldYears() throws Exception {
        for (int i = 1; i <= 205; i++) serverRow(i, "2014-05-0" + (1 + i % 9) + " 10:00:00", 1, "row " + i, 0);
        StartApp.launch();
        StartApp.waitSync();
        assertEquals(205, local("data", ""));
        assertEquals(205, ArbUpdateNetwork.getUpdateNumber());
        assertEquals(0, local("data", "Date like '2014%'"));
        assertEquals(1, local("data", "ID = 7 and Date = '2018-05-08 10:00:00'"));

        serverRow(206, "2024-01-01 10:00:00", 1, "new one", 0);
        web.execute("update kalima set Description = 'changed but old' where Number = 3");
        refresh();
        assertEquals(206, local("data", ""));
        assertEquals(206, ArbUpdateNetwork.getUpdateNumber());
        assertEquals(1, web.getValueInt("kalima", "Views", "Number = 3", -1)); // not fetched again
        assertEquals(1, web.getValueInt("kalima", "Views", "Number = 206", -1)); // fetched once: +1
    }

    /**
     * After the first sync row 2 has 1 view (0 plus one fetch). Raising the server count to 21
     * carries over on refresh, and the test expects 21 on row 1 as well. Lowering it to 3 leaves
     * the local 21 as it was, so counts only grow.
     */
    @Test
    public void viewGrowthOnServerIsAddedOnlyUpward() throws Exception {
        serverRow(1, "2020-01-01 10:00:00", 1, "a", 0);
        serverRow(2, "2021-01-01 10:00:00", 1, "b", 0);
        StartApp.launch();
        StartApp.waitSync();
        assertEquals(1, Global.con.getValueInt("data", "Views", "ID = 2", -1));
        web.execute("update kalima set Views = 21 where ID = 2");
        refresh();
        assertEquals(21, Global.con.getValueInt("data", "Views", "ID = 2", -1));
        assertEquals(21, Global.con.getValueInt("data", "Views", "ID = 1", -1));
        web.execute("update kalima set Views = 3 where ID = 2");
        refresh();
        assertEquals(21, Global.con.getValueInt("data", "Views", "ID = 2", -1));
    }

    /**
     * Fills a 120 by 90 bitmap with a colour gradient and writes it as JPEG at quality 95. The
     * image tests check the 120 pixel width on the decoded drawable.
     */
    private File jpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 90; y++) bitmap.setPixel(x, y, Color.rgb(x * 2, y * 2, (x * y) % 255));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * The first draw starts the download, and the copy is kept under files/ideas/kalima/1. Once
     * the server file is deleted, switching tabs and redrawing must load the picture from that
     * copy. Clicking the image opens a dialog, and sharing the row sends a JPEG.
     */
    @Test
    public void imageRowShowsDownloadedPictureKeepsItAndZoomsAndShares() throws Exception {
        serverRow(1, "2020-01-01 10:00:00", 1, "picture", 0);
        jpeg(new File(folder.getRoot(), "images/kalima/1.jpg"));
        web.updateImages("kalima", false);
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(1);
        ListView texts = app.findViewById(R.id.listTexts);
        View row = texts.getAdapter().getView(0, null, texts);
        File kept = new File(app.getFilesDir(), "ideas/kalima/1");
        waitFor(kept::exists);
        row = texts.getAdapter().getView(0, row, texts);
        ImageView image = row.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(120, image.getDrawable().getIntrinsicWidth());

        new File(folder.getRoot(), "images/kalima/1.jpg").delete(); // next time it comes from disk
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(0);
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(1);
        image = texts.getAdapter().getView(0, null, texts).findViewById(R.id.imageView);
        assertEquals(120, image.getDrawable().getIntrinsicWidth());

        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row.findViewById(R.id.imageShare).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
    }

    private static int failedDownloads() {
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times that message code appears in the log, even at its end.
        return ArbGlobal.getMes().split("ArbStandard076", -1).length - 1;
    }

    private static ListView imagePart(MainApp app) {
        ((ListView) app.findViewById(R.id.listParts)).performItemClick(null, 6, 6); // part 5, the image part
        Paragraph paragraph = Robolectric.buildActivity(Paragraph.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return paragraph.findViewById(R.id.listParagraph);
    }

    /**
     * Four image rows have no file on the server. Redrawing retries until at least 8 failures are
     * logged, two per row. After that, further redraws add no failures, so missing rows stop being
     * fetched. A fifth row with a real file is then synced, and its download still succeeds.
     */
    @Test
    public void missingPictureDoesNotStopLaterDownloads() throws Exception {
        for (int number = 1; number <= 4; number++) {
            serverRow(number, "2020-01-01 10:00:00", 5, "no picture", 0);
        }
        web.execute("update kalima set IsImage = 1");
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        ListView missing = imagePart(app);
        // getView on each of the four rows is what starts or retries their downloads.
        Runnable redraw = () -> {
            for (int position = 0; position < 4; position++) {
                missing.getAdapter().getView(position, null, missing);
            }
        };
        waitFor(() -> {
            redraw.run();
            return failedDownloads() >= 8; // two fetches a row pass maxDownload
        });
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        int failed = failedDownloads();
        for (int i = 0; i < 20; i++) {
            redraw.run();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, failedDownloads());

        serverRow(5, "2021-01-01 10:00:00", 5, "picture", 0);
        web.execute("update kalima set IsImage = 1");
        jpeg(new File(folder.getRoot(), "images/kalima/5.jpg"));
        refresh();
        ListView list = imagePart(app);
        waitFor(() -> new File(app.getFilesDir(), "ideas/kalima/5").exists());
        ImageView image = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView);
        assertEquals(120, image.getDrawable().getIntrinsicWidth());
    }

    /**
     * Hands MainApp a picker result carrying a file Uri under its openImageID request code, as if
     * a gallery had returned the image.
     */
    private void pickImage(MainApp app) throws Exception {
        File picked = jpeg(new File(folder.getRoot(), "picked.jpg"));
        app.onActivityResult(app.openImageID, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * Add without a chosen part only shows a toast. Spinner position 3 is saved as PartID 2, the
     * new row takes Number 2, and the picked JPEG is uploaded (over 1000 bytes). The form then
     * resets. Editing "first" (position 1, newest first) shows the modify button. Modifying it
     * writes the new description, gives the row the next Number, 3, and hides the button.
     */
    @Test
    public void addFormChecksThenAddsWithImageAndModifiesTheRow() throws Exception {
        serverRow(1, "2020-01-01 10:00:00", 1, "first", 0);
        MainApp app = StartApp.launch();
        StartApp.waitSync();
        app.clickAdd(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please choose the part", ShadowToast.getTextOfLatestToast());

        app.editDescription.setText("added text");
        app.spinnerParts.setSelection(3);
        pickImage(app);
        app.clickAdd(null);
        waitFor(() -> "Added successfully".equals(ShadowToast.getTextOfLatestToast()));
        int id = web.getValueInt("kalima", "ID", "Number = 2", 0);
        assertEquals(2, web.getValueInt("kalima", "PartID", "ID = " + id, -1));
        assertEquals(ArbLangGlobal.currectString64("added text"), web.getValueStr("kalima", "Description", "ID = " + id, ""));
        assertEquals(1, web.getValueInt("kalima", "IsImage", "ID = " + id, -1));
        assertTrue(new File(folder.getRoot(), "images/kalima/" + id + ".jpg").length() > 1000);
        assertEquals("", app.editDescription.getText().toString());
        assertEquals(0, app.spinnerParts.getSelectedItemPosition());

        refresh();
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(1);
        ListView texts = app.findViewById(R.id.listTexts);
        texts.getAdapter().getView(1, null, texts).findViewById(R.id.imageEdit).performClick(); // "first"
        assertEquals("first", app.editDescription.getText().toString());
        assertEquals(View.VISIBLE, app.buttonModified.getVisibility());
        app.editDescription.setText("first, changed");
        app.clickModified(null);
        waitFor(() -> "Modified successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ArbLangGlobal.currectString64("first, changed"), web.getValueStr("kalima", "Description", "ID = 1", ""));
        assertEquals(3, web.getValueInt("kalima", "Number", "ID = 1", 0));
        assertEquals(View.GONE, app.buttonModified.getVisibility());
    }

    /**
     * executeAdd returns the new ID, or 0 when another row already has the same notes.
     * executeModified returns 0 when the notes belong to another row and the ID when they are the
     * row's own. Only the two successful adds reach the server.
     */
    @Test
    public void addAndModifyRefuseDuplicateNotes() throws Exception {
        StartApp.launch();
        StartApp.waitSync();
        int id = ArbUpdateNetwork.executeAdd("", "one", "", "code-1", -1, 0, 0);
        assertTrue(id > 0);
        assertEquals(0, ArbUpdateNetwork.executeAdd("", "two", "", "code-1", -1, 0, 0));
        int other = ArbUpdateNetwork.executeAdd("", "two", "", "code-2", -1, 0, 0);
        assertEquals(0, ArbUpdateNetwork.executeModified(other, "", "two", "", "code-1", -1, 0, 0, false));
        assertEquals(other, ArbUpdateNetwork.executeModified(other, "", "two", "", "code-2", -1, 1, 0, true));
        assertEquals(2, web.getCount("kalima", ""));
    }
}
