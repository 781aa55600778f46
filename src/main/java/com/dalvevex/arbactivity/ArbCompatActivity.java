package com.dalvevex.arbactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.R;

/**
 * Base screen: splash timer, start hooks, message log and back-twice closing.
 */
public class ArbCompatActivity extends Activity {
    public static final long splashTime = 2000;
    /**
     * When set, the first back only shows a hint; a second one within two seconds closes.
     */
    public boolean isDoubleClose = false;
    private boolean isBackOnce = false;

    public void addMes(String Du) {
        ArbGlobal.addMes(Du);
    }

    /**
     * Adds lines to the log just before it is shown.
     */
    public void addBeforeMes() {
    }

    public void startSetting() {
    }

    public void reloadLanguageReg() {
    }

    public void showProgram() {
    }

    /**
     * After the splash time, on the UI thread: startSetting, reloadLanguageReg, showProgram.
     */
    public void startTimer() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                startSetting();
                reloadLanguageReg();
                showProgram();
            }
        }, splashTime);
    }

    public void closeAll() {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        if (isDoubleClose && !isBackOnce) {
            isBackOnce = true;
            Toast.makeText(this, R.string.arb_press_back_again, Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    isBackOnce = false;
                }
            }, 2000);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Long click: shows the message log, newest first, after addBeforeMes.
     */
    public static class show_mes_dialog implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ArbCompatActivity act = (ArbCompatActivity) v.getContext();
            act.addBeforeMes();
            new AlertDialog.Builder(act).setMessage(ArbGlobal.getMes()).setPositiveButton(R.string.arb_ok, null).show();
            return true;
        }
    }
}
