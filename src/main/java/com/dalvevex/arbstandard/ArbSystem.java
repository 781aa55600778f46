package com.dalvevex.arbstandard;

import android.os.StrictMode;

public class ArbSystem {
    /**
     * Lets the app reach the web from any thread.
     */
    public static void enableWeb4() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
