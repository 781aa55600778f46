package com.dalvevex.arbadmob;

import com.dalvevex.arbactivity.ArbSpeechActivity;

/**
 * Stand-in for the ad service's speech screen base: no ad is loaded or shown.
 */
public class ArbSpeechAdmob extends ArbSpeechActivity {
    public void startAdmob(String adsID, int layoutID, boolean isShow) {
    }
}
