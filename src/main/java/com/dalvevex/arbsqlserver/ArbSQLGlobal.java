/*
 * Small SQL helpers: a SHA-256 hex digest of text and the current time.
 */
package com.dalvevex.arbsqlserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;

public class ArbSQLGlobal {
    /**
     * One-way: the SHA-256 of the text, in hex.
     */
    public static String encrypt(String Du) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two lower-case hex digits, so the result is always 64
            // characters. %02x keeps leading zeros, so byte 10 gives 0a.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(Du.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide SHA-256, so this is only reached if the runtime
            // lacks it.
            throw new IllegalStateException(e);
        }
    }

    public static Date getDateTimeNow() {
        return new Date();
    }
}
