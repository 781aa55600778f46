package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbFile {
    /**
     * The id of res/raw/&lt;name&gt;, or 0 when the app has none.
     */
    public static int getRawID(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
