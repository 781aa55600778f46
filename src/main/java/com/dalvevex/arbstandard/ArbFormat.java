package com.dalvevex.arbstandard;

public class ArbFormat {
    /**
     * A stored date for display: "2018-01-02T10:11:12" becomes "2018-01-02 10:11:12".
     */
    public static String date(String Du) {
        return (Du == null) ? "" : Du.replace('T', ' ');
    }
}
