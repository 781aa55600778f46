package com.dalvevex.arbads;

/**
 * Stand-in for the ad service's "more apps" offer: it never has one to show.
 */
public class ArbMoreOnline {
    public static boolean isShowAds() {
        return false;
    }
}
