/*
 * Drives the offline parts of the app through MainApp and the Paragraph screen, with rows written
 * straight into the local data table and no server. Each test starts from a fresh offline launch.
 * The helpers insert rows, switch tabs, run searches and open the menu, and the tests check the
 * lists, favourites, search, the player, row actions, settings, the log and the back key. Most
 * checks read rendered rows through StartApp.rows or an adapter's getView.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import com.dalvevex.arbnetwork.ArbNetworkMain;
import com.dalvevex.arbnetwork.ArbSettingNetwork;
import com.dalvevex.arbstandard.ArbSecurity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The local jobs, from MainApp's start, on rows put in the local database (no network).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    /**
     * Holds the activity from the latest launch; every helper finds its views here.
     */
    private MainApp app;

    /**
     * Runs before each test so every test starts from a fresh offline MainApp.
     */
    @Before
    public void startWithoutNetwork() {
        StartApp.offline();
        app = StartApp.launch();
    }

    /**
     * Builds one insert statement from the arguments. Number equals id, Views is id * 10, Ord is
     * -1 and IsImage is 0. For example, insert(2, ...) stores 20 views, which the lists show as
     * "20 views". It is also used by LearnPackageTest and MainAppTest.
     */
    static void insert(int id, String date, int partID, String title, String description, String notes) {
        Global.con.execute("insert into data (ID, Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views, IsImage)"
                + " values (" + id + ", " + id + ", '" + date + "', '" + title + "', '" + description + "', '', '" + notes + "', " + partID + ", 0, -1, " + (id * 10) + ", 0)");
    }

    /**
     * Tab 1 is the latest-updates list and tab 2 is the favourites list, as the tests below use
     * them.
     */
    private void showTab(int index) {
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(index);
    }

    private ListView list(int id) {
        return app.findViewById(id);
    }

    /**
     * Runs queued main-looper work, such as the work posted by menu clicks and settings saves,
     * before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows 3 and 4 have part IDs 0 and 9, and the test expects them under the list at position 1.
     * Row 5 is in part 5 and is left out of every list shown here. So the first entry counts 4
     * rows, newest first.
     */
    @Test
    public void partRowOpensParagraphScreenOfThatPart() {
        insert(1, "2020-01-01", 1, "a", "feeling one", "");
        insert(2, "2020-01-02", 1, "b", "feeling two", "");
        insert(3, "2020-01-03", 0, "c", "thought", "");
        insert(4, "2020-01-04", 9, "d", "stray", "");
        insert(5, "2020-01-05", 5, "e", "picture", "");
        String[][] expected = {
                {"آخر التحديثات (4)", "stray", "thought", "feeling two", "feeling one"},
                {"خواطر (2)", "stray", "thought"},
                {"مشاعر (2)", "feeling two", "feeling one"}};
        // Each pass clicks one part row, opens the Paragraph screen from the intent that click
        // started, and compares the heading (name plus row count) and the descriptions.
        for (int position = 0; position < expected.length; position++) {
            list(R.id.listParts).performItemClick(null, position, position);
            Intent intent = shadowOf(app).getNextStartedActivity();
            Paragraph paragraph = Robolectric.buildActivity(Paragraph.class, intent).setup().get();
            assertEquals(expected[position][0], ((TextView) paragraph.findViewById(R.id.textTitle)).getText().toString());
            assertEquals(Arrays.asList(expected[position]).subList(1, expected[position].length),
                    StartApp.rows((ListView) paragraph.findViewById(R.id.listParagraph), R.id.textDescription));
        }
    }

    /**
     * Row 3 belongs to the image part 5 and is left out, so only two rows show. They are sorted by
     * date, newest first, and their view counts are 20 and 10 from insert.
     */
    @Test
    public void latestUpdatesListNewestFirstWithoutImagePart() {
        insert(1, "2021-05-01", 2, "", "older", "");
        insert(2, "2022-05-01", 3, "", "newer", "");
        insert(3, "2023-05-01", 5, "", "image part", "");
        showTab(1);
        assertEquals(Arrays.asList("newer", "older"), StartApp.rows(list(R.id.listTexts), R.id.textDescription));
        assertEquals(Arrays.asList("20 views", "10 views"), StartApp.rows(list(R.id.listTexts), R.id.textViews));
    }

    @Test
    public void starTogglesFavouriteAndFavouritesTabListsIt() {
        insert(1, "2021-05-01", 2, "", "first", "");
        insert(2, "2022-05-01", 3, "", "second", "");
        showTab(1);
        // Position 1 is the older row, ID 1, because this list is newest first.
        View row = list(R.id.listTexts).getAdapter().getView(1, null, list(R.id.listTexts));
        row.findViewById(R.id.imageFav).performClick();
        assertEquals(1, Global.con.getCount("fav", "ID = 1"));
        // Redrawing with the same view as the recycled row shows whether the adapter reads the new
        // favourite state back into the star's drawable.
        row = list(R.id.listTexts).getAdapter().getView(1, row, list(R.id.listTexts));
        assertEquals(R.drawable.favourite_pressed, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageFav)).getDrawable()).getCreatedFromResId());
        showTab(2);
        assertEquals(Arrays.asList("first"), StartApp.rows(list(R.id.listFav), R.id.textDescription));
        // Clicking the star in the favourites list removes the fav row, so the list is empty when
        // the tab is shown again.
        list(R.id.listFav).getAdapter().getView(0, null, list(R.id.listFav)).findViewById(R.id.imageFav).performClick();
        showTab(2);
        assertEquals(0, list(R.id.listFav).getAdapter().getCount());
    }

    /**
     * Puts the text in the search box and fires the search editor action, as the keyboard's search
     * key would.
     */
    private void search(AutoCompleteTextView edit, String text) {
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The list runs newest first, so rows 4, 3, 2, 1 sit at positions 0 to 3. A notes match (row
     * 3, position 1) comes first, then the title match (row 2, position 2, found despite its upper
     * case), then the description match (row 1, position 3). The next arrow press gives -1 and a
     * not-found dialog, and the press after that wraps back to position 1. A search of only blanks
     * closes the search bar and shows the title bar again.
     */
    @Test
    public void searchFindsNotesThenTitleThenDescriptionAndArrowGoesOn() {
        insert(1, "2021-01-01", 1, "", "has key word", "");
        insert(2, "2022-01-01", 1, "KEY in title", "", "");
        insert(3, "2023-01-01", 1, "", "", "key");
        insert(4, "2024-01-01", 1, "", "other", "");
        app.findViewById(R.id.imageSearch).performClick();
        assertEquals(View.VISIBLE, app.findViewById(R.id.linearSearch).getVisibility());
        AutoCompleteTextView edit = app.findViewById(R.id.editSearch);
        search(edit, "key");
        ArbNetworkMain main = app;
        assertEquals(1, main.adapterMat.selectRow); // notes match: row 3, second newest
        app.findViewById(R.id.imageArrow).performClick();
        assertEquals(2, main.adapterMat.selectRow); // title match after it
        app.findViewById(R.id.imageArrow).performClick();
        assertEquals(3, main.adapterMat.selectRow); // description match
        app.findViewById(R.id.imageArrow).performClick();
        assertEquals(-1, main.adapterMat.selectRow);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // not found
        app.findViewById(R.id.imageArrow).performClick();
        assertEquals(1, main.adapterMat.selectRow); // wraps to the first match
        search(edit, "  ");
        assertEquals(View.GONE, app.findViewById(R.id.linearSearch).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.linearTitle).getVisibility());
    }

    /**
     * Position 0 of the parts list is the entry that holds every part's rows.
     */
    private Paragraph openAllParagraphs() {
        list(R.id.listParts).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(Paragraph.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Newest first, so "alpha" is at position 2, and an empty search hides the bar. The first
     * barcode click starts the scan action for a result. After checkActivities(true), Robolectric
     * only starts intents that resolve, so the second click fails to find a scanner and offers its
     * install. Play selects row 0. Pausing and playing again before the tick still lets playback
     * move on: after more than five seconds of real time and an idle, row 1 is selected. The menu
     * area finishes the screen.
     */
    @Test
    public void paragraphScreenSearchesScansReadsAloudAndGoesBack() throws Exception {
        insert(1, "2021-01-01", 1, "", "alpha", "");
        insert(2, "2022-01-01", 1, "", "beta", "");
        insert(3, "2023-01-01", 1, "", "gamma", "");
        Paragraph paragraph = openAllParagraphs();
        paragraph.findViewById(R.id.imageSearch).performClick();
        AutoCompleteTextView edit = paragraph.findViewById(R.id.editSearch);
        search(edit, "alpha");
        assertEquals(2, paragraph.adapter.selectRow);
        search(edit, "");
        assertEquals(View.GONE, paragraph.findViewById(R.id.linearSearch).getVisibility());

        paragraph.findViewById(R.id.imageBarcode).performClick();
        // The test expects the scan action string exactly as written here.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(paragraph).getNextStartedActivityForResult().intent.getAction());
        shadowOf(paragraph.getApplication()).checkActivities(true);
        paragraph.findViewById(R.id.imageBarcode).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // offers the scanner's install

        paragraph.findViewById(R.id.imagePlay).performClick();
        assertEquals(0, paragraph.adapter.selectRow);
        paragraph.findViewById(R.id.imagePlay).performClick(); // pause, then play before the tick
        paragraph.findViewById(R.id.imagePlay).performClick();
        Thread.sleep(5500);
        idle();
        assertEquals(1, paragraph.adapter.selectRow);
        paragraph.findViewById(R.id.imagePlay).performClick(); // pause

        paragraph.findViewById(R.id.linearMenu).performClick();
        assertTrue(paragraph.isFinishing());
    }

    /**
     * The notes hold a "latitude,longitude" pair that the location button turns into a map query.
     * Introduction holds the link that the introduction area opens. Sharing wraps a text intent in
     * a chooser, and that text is the description followed by the app's store link. In this
     * package the speaker button stays hidden.
     */
    @Test
    public void rowActionsShareOpenLinkAndLocation() {
        insert(1, "2021-01-01", 1, "Name", "the text", "33.5,36.3");
        Global.con.execute("update data set Introduction = 'http://site.example/page'");
        Paragraph paragraph = openAllParagraphs();
        ListView list = paragraph.findViewById(R.id.listParagraph);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.imageShare).performClick();
        Intent chooser = shadowOf(paragraph).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("the text\n\nhttps://play.google.com/store/apps/details?id=com.dalvirio.strangearabic", share.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.layoutIntroduction).performClick();
        assertEquals("http://site.example/page", shadowOf(paragraph).getNextStartedActivity().getDataString());
        row.findViewById(R.id.imageLocation).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:33.5,36.3", shadowOf(paragraph).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, row.findViewById(R.id.imageSpeaker).getVisibility());
    }

    /**
     * The menu is an AlertDialog, so the latest one shown is the menu just opened.
     */
    private AlertDialog openMenu() {
        app.findViewById(R.id.linearMenu).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks every menu row whose item equals the title, then idles so that the job the row posts
     * has run.
     */
    private void clickMenuRow(String title) {
        AlertDialog menu = openMenu();
        ListView rows = menu.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (rows.getAdapter().getItem(i).equals(title)) rows.performItemClick(null, i, i);
        idle();
    }

    /**
     * Offline, Refresh only shows the connect toast. Settings starts ArbSettingNetwork, Rate opens
     * the store page, Share starts a chooser, and Exit finishes MainApp.
     */
    @Test
    public void menuRowsOpenTheirJobs() {
        ListView rows = openMenu().getListView();
        String[] titles = new String[rows.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = (String) rows.getAdapter().getItem(i);
        assertEquals(Arrays.asList("Refresh", "Settings", "Rate app", "Share app", "Exit"), Arrays.asList(titles));
        clickMenuRow("Refresh");
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        clickMenuRow("Settings");
        assertEquals(ArbSettingNetwork.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        clickMenuRow("Rate app");
        assertEquals("https://play.google.com/store/apps/details?id=com.dalvirio.strangearabic", shadowOf(app).getNextStartedActivity().getDataString());
        clickMenuRow("Share app");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        clickMenuRow("Exit");
        assertTrue(app.isFinishing());
    }

    /**
     * The statics are set before the settings screen is built, and it shows them: index 2 checks
     * the large font and isWifi false clears the check box. Choosing small, Wi-Fi and rate 12 and
     * then finishing saves to the "kalima" preferences, shows a toast and updates MainApp's rate.
     * The small radio is saved as index 0. On relaunch the statics are set to 1 and false first,
     * so the values read back (0 and true) prove the launch reloads them.
     */
    @Test
    public void settingsShowSavedValuesAndSaveOnClose() {
        ArbSettingNetwork.indexSize = 2;
        ArbSettingNetwork.isWifi = false;
        ArbSettingNetwork setting = Robolectric.buildActivity(ArbSettingNetwork.class).setup().get();
        assertTrue(((android.widget.RadioButton) setting.findViewById(R.id.radioFontLarge)).isChecked());
        assertFalse(((android.widget.CheckBox) setting.findViewById(R.id.checkWifi)).isChecked());
        assertEquals(View.GONE, setting.findViewById(R.id.checkDeveloper).getVisibility());
        ((android.widget.RadioButton) setting.findViewById(R.id.radioFontSmall)).setChecked(true);
        ((android.widget.CheckBox) setting.findViewById(R.id.checkWifi)).setChecked(true);
        ((android.widget.SeekBar) setting.findViewById(R.id.seekRate)).setProgress(12);
        setting.finish();
        idle();
        assertTrue(setting.isFinishing());
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        SharedPreferences reg = app.getSharedPreferences("kalima", Context.MODE_PRIVATE);
        assertEquals(0, reg.getInt("indexSize", -1));
        assertEquals(12, reg.getInt("rate", -1));
        assertEquals(12, app.rateSpeak);

        ArbSettingNetwork.indexSize = 1;
        ArbSettingNetwork.isWifi = false;
        MainApp next = StartApp.launch();
        assertEquals(0, ArbSettingNetwork.indexSize);
        assertTrue(ArbSettingNetwork.isWifi);
        insert(1, "2021-01-01", 1, "", "small text", "");
        ((TabHost) next.findViewById(R.id.tab_host)).setCurrentTab(1);
        ListView texts = next.findViewById(R.id.listTexts);
        TextView text = texts.getAdapter().getView(0, null, texts).findViewById(R.id.textDescription);
        // The small index maps to the platform's small text style, and the row text is drawn under
        // 15 scaled pixels.
        assertEquals(android.R.style.TextAppearance_Small, ArbSettingNetwork.getSizeText());
        assertTrue(text.getTextSize() < 15 * app.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A long press on the title shows the log. Its first line is the device ID from ArbSecurity,
     * and it records the onCreate call.
     */
    @Test
    public void longPressOnTitleShowsLogWithDeviceIdFirst() {
        app.findViewById(R.id.textTitle).performLongClick();
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(log).getMessage().toString();
        assertEquals(ArbSecurity.getInfoID(app), text.split("\n")[0]);
        assertTrue(text.contains("onCreate"));
    }

    /**
     * With search open, the first back press closes the search bar and shows the hint toast
     * without finishing. The second press finishes the activity.
     */
    @Test
    public void backOnceHintsAndClosesSearchTwiceCloses() {
        app.findViewById(R.id.imageSearch).performClick();
        app.onBackPressed();
        assertEquals("Press back again to close", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.findViewById(R.id.linearSearch).getVisibility());
        assertFalse(app.isFinishing());
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }
}
