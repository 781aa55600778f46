package com.dalvevex.arbstandard;

import android.content.Context;
import android.provider.Settings;

public class ArbSecurity {
    /**
     * The device's id, as the message log shows it.
     */
    public static String getInfoID(Context context) {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
