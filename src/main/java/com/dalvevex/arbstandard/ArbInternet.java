/*
 * Network and store helpers: connectivity checks through the ConnectivityManager, opening links
 * and the Play Store page of an app, sharing text through the system chooser, and a dialog that
 * offers to install a needed app. Each intent is started from the given context.
 */
package com.dalvevex.arbstandard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class ArbInternet {
    public static class StateInternet {
        public boolean IsWifi = false;
        public boolean IsMobile = false;
    }

    private static NetworkInfo getActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no active network, so every check then reports offline.
        return (cm == null) ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected();
    }

    public static StateInternet getStateInternet(Context context) {
        StateInternet state = new StateInternet();
        NetworkInfo info = getActive(context);
        // Both flags stay false when offline. A connection that is neither Wi-Fi nor mobile also
        // leaves both false.
        if (info != null && info.isConnected()) {
            state.IsWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            state.IsMobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return state;
    }

    private static String storeUrl(String appid) {
        // Store pages are addressed by the package name given as appid.
        return "https://play.google.com/store/apps/details?id=" + appid;
    }

    public static void openURL(Context context, String url) {
        try {
            // When the device has no app to handle the link, error ArbStandard080 is logged
            // instead of crashing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard080", e);
        }
    }

    /**
     * The store page of appid.
     */
    public static void openApp(Context context, String appid) {
        openURL(context, storeUrl(appid));
    }

    public static void reatingApp(Context context) {
        // Opens the store page of this app itself, by its own package name.
        openApp(context, context.getPackageName());
    }

    public static void shareText(Context context, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text and the link are joined with a blank line between them.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + url);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareApp(Context context) {
        // Shares the app's visible label together with its own store link.
        shareText(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), storeUrl(context.getPackageName()));
    }

    /**
     * Offers to install appid, which the app needs for title.
     */
    public static void openAppDialog(final Context context, String title, final String appid) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.arb_mes_install_app)
                .setPositiveButton(R.string.arb_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button opens the store; cancel just closes the dialog.
                        openApp(context, appid);
                    }
                })
                .setNegativeButton(R.string.arb_cancel, null)
                .show();
    }
}
