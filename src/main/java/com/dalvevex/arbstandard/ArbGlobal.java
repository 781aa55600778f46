/*
 * Keeps a process-wide message log that grows with every addMes and addError call. Each message is
 * also written to Logcat under the tag Arb, and getMes reads the whole log back.
 */
package com.dalvevex.arbstandard;

import android.util.Log;

import java.util.ArrayList;

/**
 * Process-wide message log and small helpers shared by the libraries.
 */
public class ArbGlobal {
    public static int indexRunApp = 0;

    /**
     * Guarded by its own monitor, because messages can arrive from any thread. Nothing here ever
     * removes a line.
     */
    private static final ArrayList<String> mes = new ArrayList<>();

    public static void addMes(String Du) {
        synchronized (mes) {
            mes.add(Du);
        }
        Log.i("Arb", Du);
    }

    public static void addError(String code, Exception e) {
        addMes("Error " + code + ": " + e);
        Log.e("Arb", code, e);
    }

    /**
     * The log, newest line first.
     */
    public static String getMes() {
        StringBuilder text = new StringBuilder();
        synchronized (mes) {
            // Walks backwards so the newest line comes first; each line ends with a line break.
            for (int i = mes.size() - 1; i >= 0; i--) text.append(mes.get(i)).append('\n');
        }
        return text.toString();
    }

    public static void sleepThread(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
