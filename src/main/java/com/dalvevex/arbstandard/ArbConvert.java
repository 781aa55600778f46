package com.dalvevex.arbstandard;

public class ArbConvert {
    public static int StrToInt(String Du) {
        return StrToInt(Du, 0);
    }

    /**
     * Text that is not a whole number gives defaultValue.
     */
    public static int StrToInt(String Du, int defaultValue) {
        try {
            return Integer.parseInt(Du.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
