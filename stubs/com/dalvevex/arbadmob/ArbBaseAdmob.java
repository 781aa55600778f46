package com.dalvevex.arbadmob;

import android.view.View;

import com.dalvevex.arbactivity.ArbCompatActivity;

/**
 * Stand-in for the ad service's screen base: no ad is loaded or shown. The close control
 * (ads_close) closes the screen.
 */
public class ArbBaseAdmob extends ArbCompatActivity {
    public void startAdmob(String adsID, int layoutID, boolean isShow) {
    }

    public void startAdmobInterstitial(String adsID, boolean isShowNow, boolean isShowClose) {
    }

    public void clickCloseAds() {
        finish();
    }

    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickCloseAds();
        }
    }
}
