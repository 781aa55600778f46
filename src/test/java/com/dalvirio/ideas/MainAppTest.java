package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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
        assertTrue(app.getDatabasePath("network10_kalima").exists());
        for (String table : new String[]{"data", "fav", "view", "options"})
            assertEquals(table, 1, Global.con.getCount("sqlite_master", "type = 'table' and name = '" + table + "'"));
        assertEquals("network10_kalima", com.dalvevex.arbnetwork.ArbSettingNetwork.getVersion());
    }

    @Test
    public void savedPackageIsRestoredOnlyInPartMenuMode() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kalima", Context.MODE_PRIVATE).edit()
                .putString("lastPackage", "com.alrwabeeapp.know").putString("lastTitle", "Know").commit();
        MainApp app = StartApp.launch();
        assertEquals("kalima", TypeApp.tableName);
        assertEquals("Ideas", ((TextView) app.findViewById(R.id.textTitle)).getText().toString());
    }
}
