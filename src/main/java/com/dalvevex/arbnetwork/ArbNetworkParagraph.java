/*
 * Shows the paragraphs of one part in a list, chosen by the static PartID and captioned by the
 * static Title, both read when the activity is created. The part choice becomes a SQL condition
 * given to getAdapterParagraph, and the resulting adapter serves typed and scanned searches and
 * speech. Play mode speaks one row at once and then one more every five seconds through a
 * self-rescheduling timer, moving the selection along. The isEnablePlay flag is its only brake, so
 * back, finish and closing ads all clear it.
 */
package com.dalvevex.arbnetwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arbstandard.ArbInternet;

import java.util.Timer;
import java.util.TimerTask;

public class ArbNetworkParagraph extends ArbBaseAdmob {
    /**
     * Part to show, read in onCreate: -1 means all parts, 0 means rows whose part id lies outside
     * the Part table, any other value that single part.
     */
    public static int PartID = -1;
    /**
     * Caption for the title bar; when empty the layout's own title is kept.
     */
    public static  String Title = "";

    private String where = "";
    private ListView listParagraph;
    public ArbAdapterParagraph adapter;
    private AutoCompleteTextView editSearch;
    private ImageView imageBarcode, imagePlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.arb_netword_paragraph);

            String ads = ArbTypeAppNetwork.adsID;
            if (!ads.equals(""))
                startAdmob(ads, R.id.layoutADS, true);
            ads = ArbTypeAppNetwork.adsInterstitialID;
            if (!ads.equals(""))
                startAdmobInterstitial( ArbTypeAppNetwork.adsInterstitialID, false, true);

            // Example with partImageID 7 and Part.length 5: PartID -1 gives PartID <> 7, PartID 0
            // gives (PartID <= 0) or (PartID >= 5), and PartID 2 gives (PartID = 2).
            if (PartID == -1) {
                where = "";
                if (ArbTypeAppNetwork.partImageID != -1)
                    where = " PartID <> " + ArbTypeAppNetwork.partImageID;
            }
            else if (PartID == 0) {
                where = " (PartID <= 0) or (PartID >= " + Integer.toString(ArbTypeAppNetwork.Part.length) + ")";
            }
            else {
                where = " (PartID = " + Integer.toString(PartID) + ") ";
            }

            listParagraph = findViewById(R.id.listParagraph);
            adapter = getAdapterParagraph(listParagraph, where);
            listParagraph.setAdapter(adapter);

            // The caption carries the row count, so Title News with 12 rows reads News (12); this
            // needs a non-null adapter.
            if (!Title.equals(""))
            {
                TextView title = findViewById(R.id.textTitle);
                title.setText(Title + " ("+Integer.toString(adapter.rowCount)+")" );
            }

            LinearLayout linearMenu = findViewById(R.id.linearMenu);
            linearMenu.setOnClickListener(new ads_close());


            ImageView imageSearch = findViewById(R.id.imageSearch);
            imageSearch.setOnClickListener(new ArbNetworkParagraph.search_click());
            ImageView imageArrow = findViewById(R.id.imageArrow);
            imageArrow.setOnClickListener(new ArbNetworkParagraph.arrow_click());
            editSearch = findViewById(R.id.editSearch);
            editSearch.setOnEditorActionListener(new ArbNetworkParagraph.Edit_Search());

            imageBarcode = findViewById(R.id.imageBarcode);
            // The tag is the request code, as on the main screen: 10 searches the list
            imageBarcode.setTag(10);
            imageBarcode.setOnClickListener(new ArbNetworkParagraph.barcode_click());
            imagePlay = findViewById(R.id.imagePlay);
            imagePlay.setOnClickListener(new ArbNetworkParagraph.play_click());
            // The play controls appear only for apps with the speaker flag, though the play
            // listener is attached either way.
            if (ArbTypeAppNetwork.isSpeaker) findViewById(R.id.linearPlay).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error050, e);
        }
    }

    private class barcode_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Starts the external scanner; its text returns to onActivityResult, which
                // searches any successful result whatever the request code.
                int requestCode = (int)v.getTag();
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(intent, requestCode);
            }
            catch (Exception e) {
                // No scanner available: offer to install it
                ArbInternet.openAppDialog(ArbGlobalNetwork.act, "Barcode", "com.google.zxing.client.android");
            }
        }
    }

    /**
     * The search icon passes true and the arrow false; clickSearch forwards the flag to
     * adapter.searchWord.
     */
    private class search_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickSearch(true);
        }
    }

    private class arrow_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickSearch(false);
        }
    }

    private class play_click  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Pausing only clears the flag. The pending timer tick then sees it and stops the
                // chain, unless play starts a new one first, which cancels it.
                if (isEnablePlay) {
                    isEnablePlay = false;
                    imagePlay.setImageResource(R.drawable.play);
                } else {
                    isEnablePlay = true;
                    // Starting from -1 makes nextPlay speak row 0 at once; with 3 rows, rows 1 and
                    // 2 follow five seconds apart, and the tick after row 2 finds 2 >= 2 and
                    // stops.
                    indexPlay = -1;

                    // With no rows, -1 >= -1 already holds, so nextPlay resets the icon and no
                    // timer starts.
                    if (!nextPlay()) return;
                    startTimerPlay();
                    imagePlay.setImageResource(R.drawable.pause);
                }
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error053, e);
            }
        }
    }

    private class Edit_Search implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the search action is consumed; other actions fall through to the view.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchWord(true);
                return true;
            }
            return false;
        }
    }

    /**
     * True while the search bar replaces the title; decides whether a click opens the bar or
     * searches.
     */
    private boolean isViewSearch = false;
    /**
     * The first click opens an empty search bar and forces the keyboard up; later clicks search
     * until hideSearch resets the flag.
     */
    private void clickSearch(boolean isSearch)
    {
        try {
            if (isViewSearch) SearchWord(isSearch);
            else {
                findViewById(R.id.linearTitle).setVisibility(View.GONE);
                findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
                findViewById(R.id.linearArrow).setVisibility(View.VISIBLE);
                editSearch.setText("");
                editSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, 0);
                    imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                }
                isViewSearch = true;
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error051, e);
        }
    }

    private void SearchWord(boolean isSearch) {
        try {
            // Text is not trimmed here, so only a truly empty field closes the bar.
            String search = editSearch.getText().toString();
            if (search.equals("")) hideSearch();
            else adapter.searchWord(search, isSearch);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error052, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Any successful scan is searched whatever its request code, and a cancelled scan
            // shows a toast.
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");
                adapter.searchWord(contents, false);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.arb_barcode_cancel, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error053, e);
        }
    }

    /**
     * isEnablePlay is the timer chain's only stop signal; indexPlay is the row last spoken, -1
     * before the first.
     */
    private boolean isEnablePlay = false;
    private int indexPlay = 0;
    /**
     * Moves to the next row, marks it selected, speaks it, redraws the rows so the highlight moves
     * and scrolls to it; returns false and restores the play icon once the last row has already
     * been spoken.
     */
    private boolean nextPlay()
    {
        try {
            if (indexPlay >= adapter.rowCount - 1) {
                imagePlay.setImageResource(R.drawable.play);
                isEnablePlay = false;
                return false;
            }
            adapter.selectRow = ++indexPlay;
            adapter.speaker(indexPlay);
            listParagraph.invalidateViews();
            listParagraph.setSelection(indexPlay);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error054, e);
        }
        return true;
    }

    private Timer timerPlay;
    /**
     * One-shot 5-second timer. The Handler belongs to the calling thread, so nextPlay runs there.
     * The timer is rescheduled only while playback is enabled and rows remain. The previous timer
     * is cancelled, so one chain runs and its thread ends.
     */
    private void startTimerPlay() {
        final Handler handler = new Handler();
        if (timerPlay != null) timerPlay.cancel();
        timerPlay = new Timer();
        timerPlay.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isEnablePlay)
                            if (nextPlay()) startTimerPlay();
                        } catch (Exception e) {
                            ArbGlobalNetwork.addError(ArbMesNetwork.Error055, e);
                        }
                    }
                });
            }
        }, 5000L);
    }

    @Override
    public void finish() {
        // Clearing the flag makes any pending timer tick end the chain instead of speaking on a
        // closing screen.
        indexPlay = 0;
        isEnablePlay = false;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        indexPlay = 0;
        isEnablePlay = false;
        // The search bar is reset before the inherited back handling runs.
        hideSearch();
        super.onBackPressed();
    }

    @Override
    public void clickCloseAds() {
        // Closing the ad also stops playback by clearing the flag.
        indexPlay = 0;
        isEnablePlay = false;
        super.clickCloseAds();
    }

    /**
     * Restores the title bar and clears isViewSearch so the next click reopens the bar.
     */
    public void hideSearch() {
        try {
            isViewSearch = false;
            findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);

            findViewById(R.id.linearSearch).setVisibility(View.GONE);
            findViewById(R.id.linearArrow).setVisibility(View.GONE);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error074, e);
        }
    }

    /**
     * Returns null in this class; onCreate passes the list and the where condition and needs a
     * non-null adapter for the title count, search and play.
     */
    public ArbAdapterParagraph getAdapterParagraph(ListView listView, String where) {
        return  null;
    }
}
