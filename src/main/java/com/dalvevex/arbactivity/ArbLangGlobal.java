package com.dalvevex.arbactivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbGlobal;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ArbLangGlobal extends ArbGlobal {
    /**
     * The local database.
     */
    public static ArbDbSQL con;

    /**
     * Shows a toast from any thread and logs it.
     */
    public static void showMes(final Context context, final String Du) {
        addMes("showMes: " + Du);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, Du, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showMes(Context context, int ID) {
        showMes(context, context.getString(ID));
    }

    /**
     * Text as Base64 of its UTF-8 bytes, so emoji pass any store.
     */
    public static String currectString64(String Du) {
        return Base64.getEncoder().encodeToString(Du.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reverses currectString64; text that is not Base64 is returned as it is.
     */
    public static String restoreCurrect64(String Du) {
        try {
            return new String(Base64.getDecoder().decode(Du), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Du;
        }
    }
}
