/*
 * Drives the main screen once the splash is done: it swaps in the main layout, builds a tab host
 * whose tabs depend on app flags, fills the parts, latest and favourite lists, and wires the
 * search bar, barcode icons and menus. Tab switches rebuild the latest or favourite list through
 * UpdateIndex, and adapterMat keeps the latest adapter so that typed or scanned text can be
 * searched in it. setUpdate loads a saved row into the inherited add form for editing. A sync runs
 * at start when the connection type matches the settings, and showMesLast shows the newest entry's
 * description once per new number.
 */
package com.dalvevex.arbnetwork;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbads.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbInternet;

public class ArbNetworkMain extends ArbNetworkAddActivity {
    /**
     * Adapter of the latest-updates list, replaced on each UpdateTexts; searchBarcode searches it,
     * so it is null until that list is first built.
     */
    public ArbAdapterParagraph adapterMat;
    private AutoCompleteTextView editSearch;
    private TabHost tabMain;
    /**
     * Given a click listener only when isPartMenu is set; UpdateIndex then shows it on the parts
     * tab and hides it on the others.
     */
    private ImageView imageMenuParts;

    /**
     * Tabs are added in the order parts, latest updates, add, favourites, but parts and add are
     * optional, so indexes shift: with neither, latest is 0 and favourites 1; with both, latest is
     * 1 and favourites 3.
     */
    private void setTab() {
        try {
            tabMain = findViewById(R.id.tab_host);
            tabMain.setup();

            TabHost.TabSpec spec;
            spec = tabMain.newTabSpec("tabParts");
            spec.setIndicator(getString(R.string.arb_parts));
            spec.setContent(R.id.tabParts);
            if (ArbTypeAppNetwork.isPart) tabMain.addTab(spec);

            spec = tabMain.newTabSpec("tabLast");
            spec.setIndicator(getString(R.string.arb_latest_updates));
            spec.setContent(R.id.tabTexts);
            tabMain.addTab(spec);

            spec = tabMain.newTabSpec("tabInput");
            spec.setIndicator(getString(R.string.arb_add));
            spec.setContent(R.id.tabInput);
            if (ArbTypeAppNetwork.isInput || (ArbSettingNetwork.isDeveloper && ArbDeveloper.isApp))
                tabMain.addTab(spec);

            spec = tabMain.newTabSpec("tabFav");
            spec.setIndicator(getString(R.string.arb_fav));
            spec.setContent(R.id.tabFav);
            tabMain.addTab(spec);

            tabMain.setCurrentTab(0);

            tabMain.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    UpdateIndex();
                }
            });
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error043, e);
        }
    }

    /**
     * Maps the current tab index to its type and rebuilds only the latest or favourite list; the
     * parts list is built once in showProgram and the add tab has no list. It returns quietly
     * before setTab has run.
     */
    private void UpdateIndex() {
        try {
            if (tabMain == null) return;
            int index = tabMain.getCurrentTab();
            ArbNetworkClass.TypeTab typeTab = ArbGlobalNetwork.getTypeTab(index);
            if (typeTab == ArbNetworkClass.TypeTab.Last) UpdateTexts();
            else if (typeTab == ArbNetworkClass.TypeTab.Fav) UpdateFav();
            // The else belongs to the inner if, so the icon's visibility is never touched unless
            // isPartMenu is set.
            if (ArbTypeAppNetwork.isPartMenu)
                if (typeTab == ArbNetworkClass.TypeTab.Part) imageMenuParts.setVisibility(View.VISIBLE);
                else                                imageMenuParts.setVisibility(View.GONE);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error042, e);
        }
    }

    /**
     * Loads a saved paragraph into the add form for editing: switches to the add tab, copies
     * title, description, notes (into the barcode field) and order, selects part and type, and
     * stores the row id in modifiedID while showing the modify button.
     */
    public void setUpdate(ArbNetworkClass.RowParagraph rowParagraph) {
        try {
            // The add tab is index 2 after the parts tab, else index 1.
            if (tabMain!= null) tabMain.setCurrentTab(ArbTypeAppNetwork.isPart ? 2 : 1);
            editName.setText(rowParagraph.title);
            editDescription.setText(rowParagraph.description);
            editBarcode.setText(rowParagraph.notes);
            editOrder.setText(Integer.toString(rowParagraph.ord));
            ArbGlobalNetwork.addMes("partID: " + Integer.toString(rowParagraph.partID));
            // The spinner position is the part id plus one, so partID 3 selects position 4 and
            // partID 0 selects position 1.
            spinnerParts.setSelection(rowParagraph.partID + 1);
            modifiedID = rowParagraph.id;
            buttonModified.setVisibility(View.VISIBLE);
            setTypeMat(rowParagraph.typeID);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error041, e);
        }
    }


    @Override
    public void showProgram() {
        super.showProgram();
        isDoubleClose = true;
        try {
            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);

            imageMenuParts = findViewById(R.id.imageMenuParts);
            if (ArbTypeAppNetwork.isPartMenu) {
                imageMenuParts.setVisibility(View.VISIBLE);
                imageMenuParts.setOnClickListener(new menu_parts_click());
            }

            ImageView imageMenu = findViewById(R.id.imageMenu);
            imageMenu.setImageResource(R.drawable.arb_menu);

            LinearLayout linearMenu = findViewById(R.id.linearMenu);
            linearMenu.setOnClickListener(new menu_click());

            // The tag is used as request code: 10 searches the list, 11 fills the barcode field
            ImageView imageBarcode = findViewById(R.id.imageBarcode);
            imageBarcode.setTag(searchBarcodeID);
            imageBarcode.setOnClickListener(new barcode_click());

            imageBarcode = findViewById(R.id.imageBarcode2);
            imageBarcode.setTag(inputBarcodeID);
            imageBarcode.setOnClickListener(new barcode_click());

            ImageView imageSearch = findViewById(R.id.imageSearch);
            imageSearch.setOnClickListener(new search_click());

            ImageView imageArrow = findViewById(R.id.imageArrow);
            imageArrow.setOnClickListener(new arrow_click());
            editSearch = findViewById(R.id.editSearch);
            editSearch.setOnEditorActionListener(new Edit_Search());

            // The notes banner appears only when the app defines non-empty notes.
            if (!ArbTypeAppNetwork.notes.equals("")) {
                TextView textNotes = findViewById(R.id.textNotes);
                textNotes.setVisibility(View.VISIBLE);
                textNotes.setText(ArbTypeAppNetwork.notes);
            }

            // setTab has to run before UpdateIndex, which does nothing while tabMain is null.
            setTab();
            startAdmob(ArbTypeAppNetwork.adsID, R.id.layoutADS, true);
            startAddMaterials();

            UpdateParts();
            // Builds the list of the first tab, which the change listener does not see.
            UpdateIndex();

            AutoUpdate(false);
            ArbSettingNetwork.startApp();

            if (ArbTypeAppNetwork.isMoreApp && ArbMoreOnline.isShowAds()) moreApp();
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error040, e);
        }
    }


    /**
     * The adapter comes from getAdapterPart, which returns null in this class, leaving the list
     * without items unless that method is overridden.
     */
    public void UpdateParts() {
        try {
            ListView listParts = findViewById(R.id.listParts);
            listParts.setAdapter(getAdapterPart(listParts));
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error070, e);
        }
    }

    /**
     * Builds a new adapter on every call and keeps it in adapterMat, the one searchBarcode
     * searches; getAdapterParagraph returns null in this class.
     */
    public void UpdateTexts() {
        try {
            ListView listTexts = findViewById(R.id.listTexts);
            adapterMat = getAdapterParagraph(listTexts);
            listTexts.setAdapter(adapterMat);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error071, e);
        }
    }

    /**
     * Rebuilt on each visit to the favourites tab; the adapter comes from getAdapterParagraphFav,
     * which returns null in this class.
     */
    public void UpdateFav() {
        try {
            ListView listFav = findViewById(R.id.listFav);
            listFav.setAdapter(getAdapterParagraphFav(listFav));
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error072, e);
        }
    }

    /**
     * After the inherited sync it jumps back to the first tab; the null check covers calls made
     * before setTab.
     */
    @Override
    public void sync(boolean isFirst, boolean isConnection) {
        try {
            super.sync(isFirst, isConnection);
            if (tabMain!= null) tabMain.setCurrentTab(0);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error073, e);
        }
    }


    /**
     * Syncs only with a network and a connection type the settings allow: with isWifi true and
     * is3G false, a phone on mobile data skips, the same phone on Wi-Fi syncs. isShowMes becomes
     * sync's isFirst, and isConnection is always true here.
     */
    public void AutoUpdate(boolean isShowMes) {
        try {
            if (ArbInternet.isNetworkAvailable(this)) {
                ArbInternet.StateInternet state = ArbInternet.getStateInternet(this);
                boolean isSync = (ArbSettingNetwork.isWifi && state.IsWifi) || (ArbSettingNetwork.is3G && state.IsMobile);
                if (isSync) sync(isShowMes, true);
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error068, e);
        }
    }

    /**
     * One listener serves both barcode icons; the Integer tag set in showProgram is unboxed into
     * the request code that onActivityResult later tells apart.
     */
    private class barcode_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                int requestCode = (int) v.getTag();
                openBarcode(requestCode);
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error075, e);
            }
        }
    }

    /**
     * Empty in this class, so the barcode icons do nothing unless this is overridden.
     */
    public void openBarcode(int requestCode) { }

    /**
     * The search icon passes true and the arrow false; clickSearch hands the flag on, through
     * SearchWord and searchBarcode, to adapterMat.searchWord unchanged.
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

    /**
     * Only the keyboard's search action is consumed; any other action returns false so the view
     * handles it as usual.
     */
    private class Edit_Search implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    SearchWord(true);
                    return true;
                } catch (Exception e) {
                    ArbGlobalNetwork.addError(ArbMesNetwork.Error069, e);
                }
            }
            return false;
        }
    }


    /**
     * True while the search bar replaces the title bar; clickSearch reads it to choose between
     * opening the bar and searching, and hideSearch clears it.
     */
    private boolean isViewSearch = false;

    /**
     * The first click opens the search bar with empty text and forces the soft keyboard up; later
     * clicks, until hideSearch, run the search instead.
     */
    private void clickSearch(boolean isSearch) {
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
            ArbGlobalNetwork.addError(ArbMesNetwork.Error069, e);
        }
    }

    private void SearchWord(boolean isSearch) {
        try {
            // Text is trimmed first, so input of only spaces closes the bar instead of searching.
            String search = editSearch.getText().toString().trim();
            if (search.equals("")) hideSearch();
            else searchBarcode(search, isSearch);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error074, e);
        }
    }

    /**
     * Only successful results are handled; the request code decides whether the scanned text fills
     * the form's barcode field or is searched in the latest list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                String resultBarcode = intent.getStringExtra("SCAN_RESULT");
                if (requestCode == inputBarcodeID) editBarcode.setText(resultBarcode);
                else if (requestCode == searchBarcodeID) searchBarcode(resultBarcode, false);
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error045, e);
            }
        }
    }

    /**
     * Serves typed text from SearchWord as well as scan results.
     */
    public void searchBarcode(String resultBarcode, boolean isSearch) {
        try {
            addMes("searchBarcode: " + resultBarcode);
            // setCurrentTab fires the change listener at once, which rebuilds adapterMat before it
            // is searched. If latest updates (index 1, or 0 without the parts tab) is already
            // shown, the existing adapter is searched.
            int tabLast = ArbTypeAppNetwork.isPart ? 1 : 0;
            if (tabMain!= null && tabMain.getCurrentTab() != tabLast) tabMain.setCurrentTab(tabLast);
            adapterMat.searchWord(resultBarcode, isSearch);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error046, e);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The search bar is reset after the inherited back handling.
        hideSearch();
    }

    /**
     * Restores the title bar and resets isViewSearch so the next search click reopens the bar
     * rather than searching.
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

    private class menu_parts_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMenuParts();
        }
    }

    private class menu_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The search bar is closed before the menu opens.
            hideSearch();
            showMenu(v);
        }
    }

    /**
     * Empty in this class; the parts-menu icon calls it.
     */
    public void showMenuParts() {
    }

    /**
     * Returns the number of the newest entry in table data, leaving out part partImageID when it
     * is not -1. With isOrderDate the row with the latest Date wins, ties going to the larger
     * Number; otherwise it is the largest Number. Example: partImageID 3 gives select Date, Number
     * from data where PartID <> 3 order by Date DESC, Number DESC LIMIT 1.
     */
    private int getNumLast() throws Exception {
        String where = "";
        if (ArbTypeAppNetwork.partImageID != -1) where = " PartID <> " + ArbTypeAppNetwork.partImageID;

        int num;
        if (ArbTypeAppNetwork.isOrderDate) {
            String sql = "";
            if (!where.equals("")) sql = " select Date, Number from data  where " + where;
            else                   sql = " select Date, Number from data ";
            sql += " order by Date DESC, Number DESC LIMIT 1  " ;
            num = ArbConvert.StrToInt(ArbGlobalNetwork.con.getValueSQL(sql,"Number", "0") );
        }
        else {
            num = ArbGlobalNetwork.con.getValueMax("data", "Number", where);
        }
        return num;
    }

    /**
     * Shows the newest entry's description once: the number is stored before the description is
     * read, so an entry with an empty description is also marked seen and never retried. The
     * database reads run on the calling thread, while the dialog and list refresh are posted to
     * the UI thread.
     */
    public void showMesLast() {
        try {
            if (!ArbTypeAppNetwork.isShowMesLast) return;
            int num = getNumLast();
            if (ArbSettingNetwork.indexLastMes == num) return;
            ArbSettingNetwork.setIndexLastMes(num);

            final String mes = ArbGlobalNetwork.con.getValueStr("data", "Description", "Number = " + Integer.toString(num), "");
            if (mes.equals("")) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new ArbMessageNetwork(ArbNetworkMain.this, mes);
                        UpdateIndex();
                    } catch (Exception e) {
                        ArbGlobalNetwork.addError(ArbMesNetwork.Error076, e);
                    }
                }
            });

        }
        catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error076, e);
        }
    }



    /**
     * changeApp and moreApp have empty bodies here; showProgram calls moreApp when both more-apps
     * conditions hold.
     */
    public void changeApp(String packageName, String name) {
    }

    public void moreApp() {
    }

    /**
     * The three adapter factories return null in this class, and the Update methods pass their
     * results straight to the lists.
     */
    public ArbAdapterPartNetwork getAdapterPart(ListView listView) {
        return null;
    }

    public ArbAdapterParagraph getAdapterParagraph(ListView listView) {
        return null;
    }

    public ArbAdapterParagraph getAdapterParagraphFav(ListView listView) {
        return null;
    }
}
