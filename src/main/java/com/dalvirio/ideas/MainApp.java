/*
 * Main activity. onCreate builds the screen, registers the activity as Global.act and starts the
 * timer, and the adapter factories supply the part, paragraph and favourite lists. Picking an
 * ArbMenuParts row calls changeApp, which switches TypeApp to the chosen package, sets the screen
 * title, reopens the connection, refreshes the parts and can store the package and title in
 * ArbSettingNetwork. startSetting reads those stored values back, so the last choice is restored.
 */
package com.dalvirio.ideas;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbnetwork.ArbAdapterParagraph;
import com.dalvevex.arbnetwork.ArbAdapterPartNetwork;
import com.dalvevex.arbnetwork.ArbNetworkMain;
import com.dalvevex.arbnetwork.ArbSettingNetwork;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbSecurity;
import com.dalvevex.arbstandard.ArbSystem;

public class MainApp extends ArbNetworkMain {
    @Override    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            ArbSystem.enableWeb4();
            setContentView(R.layout.arb_netword_main);

            ArbDeveloper.reloadDeveloperOption(this);
            TypeApp.StartTypeApp(this);

            // Global.act must be set before any menu click, because ArbMenuParts calls changeApp
            // through it.
            Global.act = this; Global.addMes("onCreate");
            startTimer();
            TextView tvTitle = findViewById(R.id.textTitle);
            tvTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
        }catch(Exception e){
            Global.addError("Mes003", e);
        }
    }
    @Override    public ArbAdapterPartNetwork getAdapterPart(ListView listView) {return new AdapterPart(this, listView);}
    @Override    public ArbAdapterParagraph getAdapterParagraph(ListView listView) {
        String filter = "";
        // With partImageID 7 the filter becomes " PartID <> 7". With -1 it stays empty, so no part
        // is left out.
        if(TypeApp.partImageID != -1) filter += " PartID <> " + TypeApp.partImageID;
        return new AdapterParagraph(this, filter, listView, "", false);
    }
    @Override    public ArbAdapterParagraph getAdapterParagraphFav(ListView listView) {
        // COALESCE turns a missing fav.ID into 0, so only paragraphs with a nonzero favourite id
        // pass the filter.
        return new AdapterParagraph(this, " COALESCE(fav.ID, 0) <> 0 ", listView, "", true);
    }
    public void showMenuParts(View view){new ArbMenuParts().execute(this, view);}
    @Override    public void showMenuParts(){showMenuParts(findViewById(R.id.imageMenuParts));}
    /**
     * Menu clicks arrive here, so a choice made from the menu is always saved.
     */
    @Override    public void changeApp(String packageName, String name) {changeApp(packageName, name, true);}
    @Override    public void startSetting(){
        super.startSetting();
        Global.addMes("startSetting: "+ArbSettingNetwork.lastPackage);
        // The choice is restored only in part-menu mode and only when a package was saved before.
        // saveSetting is false because these values were just read from the store.
        if(TypeApp.isPartMenu == false) return;
        if(ArbSettingNetwork.lastPackage.equals("") == false) changeApp(ArbSettingNetwork.lastPackage, ArbSettingNetwork.lastTitle, false);
    }
    /**
     * All steps share one try, so a failure logs the error and skips the rest, including saving
     * the choice and reloading the list.
     */
    public void changeApp(String packageName, String name, boolean saveSetting) {
        try{
            TypeApp.changeApp(this, packageName);
            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setText(name);
            Global.openConnection();
            UpdateParts();
            if(saveSetting){
                ArbSettingNetwork.lastTitle = name;
                ArbSettingNetwork.lastPackage = packageName;
                ArbSettingNetwork.saveRegistry();
            }
            AutoUpdate(false);
            reloadListParts();
        }catch(Exception e){
            Global.addError("Mes003", e);
        }
    }
    public void reloadFileSpeech(){
        try{
            // Takes the rate from ArbSettingNetwork into rateSpeak before the language reload
            // runs.
            rateSpeak = ArbSettingNetwork.rate;
            reloadSpeechLanguage();
        }catch(Exception e){
            Global.addError("Mes003", e);
        }
    }
    /**
     * Left empty, so the about and more-apps actions do nothing here.
     */
    @Override    public void about(){}
    @Override    public void moreApp(){}
    @Override    public void addBeforeMes(){addMes(ArbSecurity.getInfoID(this));}
}
