/*
 * Builds the network app's menu and handles its choices. startMenu adds each row under one of the
 * integer IDs below, and adds the sections row and the about row only when the matching
 * ArbTypeAppNetwork flag is set. clickMenu maps a chosen ID back to an action on the shared
 * activity held in ArbGlobalNetwork.act.
 */
package com.dalvevex.arbnetwork;

import com.dalvevex.arbstandard.ArbMenu;

public class ArbMenuNetwork extends ArbMenu {

    /**
     * Each ID is passed to addRow and later compared in clickMenu, so the values must stay
     * distinct; two equal IDs would both run the first branch that matches.
     */
    private final int syncID = 0;
    private final int aboutID = 1;
    private final int exitID = 2;
    private final int settingID = 3;
    private final int ratingAppID = 4;
    private final int shareAppID = 5;
    private final int sectionsID = 6;

    public ArbMenuNetwork() {
        super();
    }

    @Override
    public void startMenu() {
        if (ArbTypeAppNetwork.isPartMenu)
            addRow(sectionsID, R.string.arb_program_sections);
        addRow(syncID, R.string.arb_refresh);
        addRow(settingID, R.string.arb_setting);
        addRow(ratingAppID, R.string.arb_rating_app);
        addRow(shareAppID, R.string.arb_share_app);

        if (ArbTypeAppNetwork.isAbout)
            addRow(aboutID, R.string.arb_about);
        addRow(exitID, R.string.arb_exit);
    }

    @Override
    public void clickMenu(int ID) {
        if (ID == syncID) {
            // The stored last-message index is cleared to 0 before the forced sync, whose two true
            // arguments reach sync as isFirst and isConnection.
            ArbSettingNetwork.setIndexLastMes(0);
            ArbGlobalNetwork.act.sync(true, true);
        } else if (ID == settingID)
            ArbGlobalNetwork.act.showSetting();
        else if (ID == ratingAppID)
            ArbGlobalNetwork.act.ratingApp();
        else if (ID == shareAppID)
            ArbGlobalNetwork.act.shareApp();
        else if (ID == aboutID)
            ArbGlobalNetwork.act.about();
        else if (ID == exitID)
            ArbGlobalNetwork.act.closeAll();
        else if (ID == sectionsID) {
            ArbGlobalNetwork.act.showMenuParts();
        }
    }
}
