/*
 * Runs the app under Robolectric against a local content server, then prints what the main screen
 * shows. The server is started first, then the app is launched and the main looper is advanced
 * past the splash delay. After that, waitSync holds until the sync's progress dialog closes. Only
 * then are the title, the tab labels, the parts list, any open message and the second tab's list
 * read. All helpers drive the same main looper, so they must run on the test thread.
 */
package com.dalvirio.ideas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import contentserver.ContentServer;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): starts the content-server stand-in with its sample rows, launches MainApp,
 * lets the splash timer fire and the sync run, and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * MainApp after its splash, as a person sees it.
     */
    public static MainApp launch() {
        MainApp app = Robolectric.buildActivity(MainApp.class).setup().get();
        // Moves the paused main looper's clock forward three seconds, running every task posted
        // with a delay up to then, such as the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return app;
    }

    /**
     * The device has no network: the start makes no sync.
     */
    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, later connectivity checks see the device as offline, so
        // this has to be called before launch.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Waits until the sync's progress dialog, when one is showing, closes.
     */
    public static void waitSync() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 400 passes of 50 ms, about 20 seconds; if the newest dialog is not a showing
        // ProgressDialog, the loop never runs.
        for (int i = 0; i < 400 && progress instanceof ProgressDialog && progress.isShowing(); i++) {
            Thread.sleep(50);
            // The sleep gives background work time, and idle runs what it posted to the main
            // thread, such as the dialog's dismissal.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> tabs(MainApp app) {
        List<String> names = new ArrayList<>();
        // Tags are checked in this fixed order and a tag without a spec is skipped, so the list
        // holds only the tabs that exist.
        for (String tag : new String[]{"tabParts", "tabLast", "tabInput", "tabFav"}) {
            TabHost.TabSpec spec = shadowOf((TabHost) app.findViewById(R.id.tab_host)).getSpecByTag(tag);
            if (spec != null) names.add(((ShadowTabHost.ShadowTabSpec) shadowOf(spec)).getIndicatorLabel());
        }
        return names;
    }

    /**
     * The text of each row's view with that id.
     */
    public static List<String> rows(ListView list, int textID) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textID)).getText().toString());
        return texts;
    }

    @Test
    public void main() throws Exception {
        // The server is built and seeded from the SQL file before launch, so the sync started at
        // launch can reach it.
        ContentServer server = new ContentServer(new File("target/content-server"), "stubs/contentserver/sample.sql");
        server.useAsProxy();
        MainApp app = launch();
        waitSync();
        System.out.println("Package: " + app.getPackageName());
        System.out.println("Title: " + ((TextView) app.findViewById(R.id.textTitle)).getText());
        System.out.println("Tabs: " + tabs(app));
        System.out.println("Parts: " + rows((ListView) app.findViewById(R.id.listParts), R.id.textName));
        Dialog message = ShadowDialog.getLatestDialog();
        // The newest dialog may be the closed progress dialog, so a message is printed only when a
        // dialog with a textMes view is showing.
        if (message.isShowing() && message.findViewById(R.id.textMes) != null)
            System.out.println("Message: " + ((TextView) message.findViewById(R.id.textMes)).getText());
        ((TabHost) app.findViewById(R.id.tab_host)).setCurrentTab(1);
        System.out.println("Latest updates: " + rows((ListView) app.findViewById(R.id.listTexts), R.id.textDescription));
        server.stop();
    }
}
