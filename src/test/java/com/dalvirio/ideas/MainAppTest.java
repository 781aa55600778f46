/*
 * Checks MainApp's start without a network. It covers the splash and main screens, the tabs, the
 * part names, the local database file and its four tables, and the version name. One test switches
 * the TypeApp flags to drop the parts tab and add an input tab, then checks which list search uses
 * and that edit fills the form. Another checks that a saved last package in the preferences does
 * not change the table or the title.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * Each test launches its own MainApp after the offline setup in startWithoutNetwork.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Before
    public void startWithoutNetwork() {
        StartApp.offline();
    }

    @Test
    public void startShowsMainScreenAfterSplash() {
        MainApp app = StartApp.launch();
        assertEquals(View.GONE, app.findViewById(R.id.include_splash).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.include_main).getVisibility());
        assertEquals(Arrays.asList("Parts", "Latest updates", "Favourites"), StartApp.tabs(app));
        assertEquals(Arrays.asList("آخر التحديثات", "خواطر", "مشاعر", "بشائر", "طرائف", "مواقف", "عدستي"),
                StartApp.rows((ListView) app.findViewById(R.id.listParts), R.id.textName));
        // The database file name matches the version name asserted at the end.
        assertTrue(app.getDatabasePath("network10_kalima").exists());
        for (String table : new String[]{"data", "fav", "view", "options"})
            assertEquals(table, 1, Global.con.getCount("sqlite_master", "type = 'table' and name = '" + table + "'"));
        assertEquals("network10_kalima", com.dalvevex.arbnetwork.ArbSettingNetwork.getVersion());
    }

    @Test
    public void withoutPartsTabSearchFindsInLatestUpdatesAndEditOpensTheAddTab() {
        StartApp.launch();
        LocalJobsTest.insert(1, "2021-01-01", 1, "", "has key", "");
        LocalJobsTest.insert(2, "2022-01-01", 1, "", "other", "");
        // A second MainApp is built here. The flags are set after setup, and the main looper is
        // then advanced three seconds. The tabs asserted afterwards (Latest updates, Add,
        // Favourites) show that the screen built during that wait used the new flags.
        MainApp app = Robolectric.buildActivity(MainApp.class).setup().get();
        TypeApp.isPart = false;
        TypeApp.isInput = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("Latest updates", "Add", "Favourites"), StartApp.tabs(app));
        TabHost tabs = app.findViewById(R.id.tab_host);
        app.findViewById(R.id.imageSearch).performClick();
        AutoCompleteTextView edit = app.findViewById(R.id.editSearch);
        edit.setText("key");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Rows are newest first, so "has key" (row 1) is at position 1 of the first tab's list.
        assertEquals(1, app.adapterMat.selectRow); // the first tab's list, built at the start
        tabs.setCurrentTab(2);
        edit.setText("other");
        // Searching while the favourites tab is current switches to the tab tagged "tabLast" and
        // selects the match there, position 0 for the newer row.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("tabLast", tabs.getCurrentTabTag());
        assertEquals(0, app.adapterMat.selectRow);

        ListView texts = app.findViewById(R.id.listTexts);
        // Position 1 is "has key". Its edit button switches to the input tab and copies the
        // description into the form.
        texts.getAdapter().getView(1, null, texts).findViewById(R.id.imageEdit).performClick();
        assertEquals("tabInput", tabs.getCurrentTabTag());
        assertEquals("has key", app.editDescription.getText().toString());
    }

    @Test
    public void savedPackageIsRestoredOnlyInPartMenuMode() {
        // Stores another package and title as the last ones used, before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("kalima", Context.MODE_PRIVATE).edit()
                .putString("lastPackage", "com.alrwabeeapp.know").putString("lastTitle", "Know").commit();
        MainApp app = StartApp.launch();
        // After launch the table is still "kalima" and the title is "Ideas", so the saved package
        // was not applied in this mode.
        assertEquals("kalima", TypeApp.tableName);
        assertEquals("Ideas", ((TextView) app.findViewById(R.id.textTitle)).getText().toString());
    }
}
