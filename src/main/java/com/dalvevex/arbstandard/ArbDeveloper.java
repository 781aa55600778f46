package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ArbDeveloper {
    /**
     * True only on a debuggable build.
     */
    public static boolean isApp = false;

    public static void reloadDeveloperOption(Context context) {
        isApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True only on the admin device: its id equals adminIMEI. An empty adminIMEI names no device.
     */
    public static boolean isDeveloperApp(Context context, String adminIMEI) {
        return !adminIMEI.equals("") && ArbSecurity.getInfoID(context).equals(adminIMEI);
    }
}
