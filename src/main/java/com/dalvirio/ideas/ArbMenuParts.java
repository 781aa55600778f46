/*
 * Menu of nineteen rows, each of which switches the main screen to another content package.
 * Integer ids tie the three overrides together: startMenu registers each id with a label string,
 * clickMenu maps the same id to a package name that goes to ArbGlobalNetwork.act.changeApp along
 * with the row title, and getIcon maps it to a drawable. Adding a row needs a new id plus matching
 * branches in all three methods, or the row shows without an action or without an icon.
 */
package com.dalvirio.ideas;

import com.dalvevex.arbnetwork.ArbGlobalNetwork;
import com.dalvevex.arbstandard.ArbMenu;

public class ArbMenuParts extends ArbMenu {
    /**
     * Ids run from 0 to 18 with no gaps or repeats. clickMenu and getIcon test them in order, so
     * two equal values would make the later branch unreachable.
     */
    private final int knowID = 0;
    private final int herbalMedicineID = 1;
    private final int medicalID = 2;
    private final int verseID = 3;
    private final int storiesglobalID = 4;
    private final int nizarqabbaniID = 5;
    private final int ibrahimfekiID = 6;
    private final int miraclesID = 7;
    private final int storiesID = 8;
    private final int cookingID = 9;
    private final int strangearabicID = 10;
    private final int amthalID = 11;
    private final int arabicjokesID = 12;
    private final int hadithsID = 13;
    private final int athkarID = 14;
    private final int hrID = 15;
    private final int learnenglishonlineID = 16;
    private final int learnturkishonlineID = 17;
    private final int learngermanyonlineID = 18;
    @Override
    public void startMenu(){
        // Each id registered here has a matching branch in clickMenu and getIcon. A row added here
        // without those branches does nothing when clicked and gets -1 as its icon.
        addRow(knowID, R.string.know);
        addRow(herbalMedicineID, R.string.herbal_medicine);
        addRow(medicalID, R.string.medical);
        addRow(verseID, R.string.verse);
        addRow(storiesglobalID, R.string.storiesglobal);
        addRow(nizarqabbaniID, R.string.nizarqabbani);
        addRow(ibrahimfekiID, R.string.ibrahimfeki);
        addRow(miraclesID, R.string.miracles);
        addRow(storiesID, R.string.stories);
        addRow(cookingID, R.string.cooking);
        addRow(strangearabicID, R.string.strangearabic);
        addRow(amthalID, R.string.amthal);
        addRow(arabicjokesID, R.string.arabicjokes);
        addRow(hadithsID, R.string.hadiths);
        addRow(athkarID, R.string.athkar);
        addRow(hrID, R.string.hr);
        addRow(learnenglishonlineID, R.string.learnenglishonline);
        addRow(learnturkishonlineID, R.string.learnturkishonline);
        addRow(learngermanyonlineID, R.string.learngermanyonline);
    }

    /**
     * ArbGlobalNetwork.act must already hold the running activity; MainApp sets it in onCreate.
     * When act is MainApp, its two-argument changeApp passes saveSetting as true, so the chosen
     * package and title are also stored for the next start. An id with no branch falls through
     * every test, and the click does nothing.
     */
    @Override    public void clickMenu(int rowID, String title) {
        if (rowID == knowID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.know", title);
        else if (rowID == herbalMedicineID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.herbalmedicine", title);
        else if (rowID == medicalID) ArbGlobalNetwork.act.changeApp("com.dalvirio.medical", title);
        else if (rowID == verseID) ArbGlobalNetwork.act.changeApp("com.dalvirio.verse", title);
        else if (rowID == storiesglobalID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.storiesglobal", title);
        else if (rowID == nizarqabbaniID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.nizarqabbani", title);
        else if (rowID == ibrahimfekiID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.ibrahimfeki", title);
        else if (rowID == miraclesID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.miracles", title);
        else if (rowID == storiesID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.stories", title);
        else if (rowID == cookingID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.cooking", title);
        else if (rowID == strangearabicID) ArbGlobalNetwork.act.changeApp("com.dalvirio.strangearabic", title);
        else if (rowID == amthalID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.amthal", title);
        else if (rowID == arabicjokesID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.arabicjokes", title);
        else if (rowID == hadithsID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.hadiths", title);
        else if (rowID == athkarID) ArbGlobalNetwork.act.changeApp("com.alrwabeeapp.athkar", title);
        else if (rowID == hrID) ArbGlobalNetwork.act.changeApp("com.ideas.hr", title);
        else if (rowID == learnenglishonlineID) ArbGlobalNetwork.act.changeApp("net.goldensoft.learnenglishonline", title);
        else if (rowID == learnturkishonlineID) ArbGlobalNetwork.act.changeApp("net.goldensoft.learnturkishonline", title);
        else if (rowID == learngermanyonlineID) ArbGlobalNetwork.act.changeApp("com.goldensoft.learngermanyonline", title);
    }

    /**
     * Returns the drawable for a row id, or -1 for any id outside 0 to 18. For example, getIcon(3)
     * gives ico_verse and getIcon(19) gives -1.
     */
    @Override    public int getIcon(int rowID) {
        if (rowID == knowID) return R.drawable.ico_know;
        else if (rowID == herbalMedicineID) return R.drawable.ico_herbal_medicine;
        else if (rowID == medicalID) return R.drawable.ico_medical;
        else if (rowID == verseID) return R.drawable.ico_verse;
        else if (rowID == storiesglobalID) return R.drawable.ico_storiesglobal;
        else if (rowID == nizarqabbaniID) return R.drawable.ico_nizarqabbani;
        else if (rowID == ibrahimfekiID) return R.drawable.ico_ibrahimfeki;
        else if (rowID == miraclesID) return R.drawable.ico_miracles;
        else if (rowID == storiesID) return R.drawable.ico_stories;
        else if (rowID == cookingID) return R.drawable.ico_cooking;
        else if (rowID == strangearabicID) return R.drawable.ico_strangearabic;
        else if (rowID == amthalID) return R.drawable.ico_amthal;
        else if (rowID == arabicjokesID) return R.drawable.ico_arabicjokes;
        else if (rowID == hadithsID) return R.drawable.ico_hadiths;
        else if (rowID == athkarID) return R.drawable.ico_athkar;
        else if (rowID == hrID) return R.drawable.ico_hr;
        else if (rowID == learnenglishonlineID) return R.drawable.ico_learnenglishonline;
        else if (rowID == learnturkishonlineID) return R.drawable.ico_learnturkishonline;
        else if (rowID == learngermanyonlineID) return R.drawable.ico_learngermanyonline;
        else return -1;
    }
    /**
     * Returns true for every row, with no check on the row.
     */
    @Override    public boolean isBigRow(){return true;}
}
