/*
 * Base activity for the network screens, adding the settings, sync and menu actions that
 * ArbMenuNetwork calls through ArbGlobalNetwork.act. A language reload reopens the global
 * connection after the base reload. sync starts the text update only when a network is available,
 * and autoUpdate limits that further to the connection kinds the settings allow.
 */
package com.dalvevex.arbnetwork;

import android.content.Intent;
import android.view.View;

import com.dalvevex.arbadmob.ArbSpeechAdmob;
import com.dalvevex.arbstandard.ArbInternet;

public class ArbNetworkActivity extends ArbSpeechAdmob {

    @Override
    public void startSetting() {
        super.startSetting();
        // Network settings are reloaded after the base settings have been applied; the speech
        // rate takes the saved one.
        ArbSettingNetwork.reload();
        rateSpeak = ArbSettingNetwork.rate;
    }

    @Override
    public void reloadLanguageReg() {
        super.reloadLanguageReg();
        ArbGlobalNetwork.openConnection();
    }

    public void sync(boolean isFirst, boolean isConnection) {
        try {
            if (ArbInternet.isNetworkAvailable(this)) {
                ArbUpdateNetwork.SyncText(isFirst, isConnection);
            } else
                ArbGlobalNetwork.showMes(R.string.arb_meg_please_connection_settings);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error078, e);
        }
    }

    public void autoUpdate(boolean isShowMes) {
        try {
            if (ArbInternet.isNetworkAvailable(this)) {
                ArbInternet.StateInternet stateInternet = ArbInternet.getStateInternet(this);
                // Example: with isWifi true and is3G false, a device on mobile data skips the sync
                // while one on Wi-Fi syncs; with both flags false nothing syncs. isShowMes reaches
                // sync as its isFirst argument.
                if ((ArbSettingNetwork.isWifi && stateInternet.IsWifi) || (ArbSettingNetwork.is3G && stateInternet.IsMobile))
                    sync(isShowMes, true);
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error079, e);
        }
    }

    public void updateThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showSetting() {
        try {
            startActivity(new Intent(ArbGlobalNetwork.act, ArbSettingNetwork.class));
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error047, e);
        }
    }

    public void ratingApp() {
        ArbInternet.reatingApp(this);
    }

    public void shareApp() {
        ArbInternet.shareApp(this);
    }

    public void showMenu(View view) {
        new ArbMenuNetwork().execute(this, view);
    }

    public void about() {

    }
}
