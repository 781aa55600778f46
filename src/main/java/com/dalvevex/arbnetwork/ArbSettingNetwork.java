/*
 * Keeps the app's settings in static fields that any class can read, copies them to and from a
 * SharedPreferences file, and shows some of them as controls on a settings screen. reload() fills
 * the fields from the preferences file. onCreate binds the views and loadSetting copies the fields
 * into them. Closing the screen runs saveSetting, which copies the controls back into the fields
 * and writes every field with saveRegistry before quit really closes the activity. The static
 * helpers at the end read and write key/Name rows of an "options" table through
 * ArbGlobalNetwork.con.
 */
package com.dalvevex.arbnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbSettingNetwork extends ArbBaseActivity {
	//<--public
	//-->Display
	public static int indexStyle = 0;//theme
	/**
	 * Index 0 is small, 1 is medium and 2 is large, matching the three radio buttons and
	 * getSizeText.
	 */
	public static int indexSize = 1;//font text size
	//-->Controller
	public static boolean isWifi = true;
	public static boolean is3G = true;
	public static boolean isSaveImage = true;
	public static boolean isStartHelp = true;
	public static boolean isDeveloper = false;	
	public static boolean isFileMangerOut = false;
	
	public static int indexLastMes = 0;
	public static String lastTitle = "";
	public static String lastPackage = "";
	/**
	 * The seek bar position; on save it is also copied into act.rateSpeak.
	 */
	public static int rate = 7;
	//-->private
	private RadioButton  radioFontSmall,radioFontMedium,radioFontLarge;
	private CheckBox checkWifi,check3G,checkSaveImage,checkDeveloper;
	private SeekBar seekRate;
	
	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		try {
			setContentView(R.layout.arb_activity_setting);
			setTitle(R.string.arb_setting);
								
			//-->Start Show			
			radioFontSmall = findViewById(R.id.radioFontSmall);
			radioFontMedium = findViewById(R.id.radioFontMedium);	
			radioFontLarge = findViewById(R.id.radioFontLarge);
			checkWifi = findViewById(R.id.checkWifi);
			check3G = findViewById(R.id.check3G);
			checkSaveImage = findViewById(R.id.checkSaveImage);
			checkDeveloper = findViewById(R.id.checkDeveloper);
			seekRate = findViewById(R.id.seekRate);
			
			// The developer checkbox is hidden unless isDeveloper() passes both of its checks.
			if (isDeveloper())
				checkDeveloper.setVisibility(View.VISIBLE);
			else
				checkDeveloper.setVisibility(View.GONE);
			// Must run after the views are bound above, or the setters would hit null fields and
			// only log Error058.
			loadSetting();
		} catch (Exception e) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error056,e);
		}
	}//f
		
	public static boolean isDeveloper(){
		// True only when ArbDeveloper.isApp is set and isDeveloperApp accepts the adminIMEI value.
		return ArbDeveloper.isDeveloperApp(ArbGlobalNetwork.act, ArbTypeAppNetwork.adminIMEI) && ArbDeveloper.isApp;
	}//f
	
	public void saveSetting() {
		// The message and the close happen whenever saveSetting2 returns true, and its catch path
		// returns true as well.
		if( saveSetting2()) {
			ArbGlobalNetwork.showMes(R.string.arb_save_setting);
			quit();
		}
	}//f
	//-------------------------------------------------Registry
	public static void reload(){
		try {
			// An empty registerName is replaced with tableName for good, so reload and
			// saveRegistry open the same preferences file.
			if (ArbTypeAppNetwork.registerName.equals("")) 
				ArbTypeAppNetwork.registerName = ArbTypeAppNetwork.tableName;
			SharedPreferences reg = ArbGlobalNetwork.act.getSharedPreferences(ArbTypeAppNetwork.registerName, Context.MODE_PRIVATE);				
			// Each key defaults to the field's current value, so a key that was never saved leaves
			// the field unchanged.
			indexStyle = reg.getInt("indexStyle", indexStyle);
			indexSize = reg.getInt("indexSize", indexSize);
			isWifi = reg.getBoolean("isWifi", isWifi);
			is3G = reg.getBoolean("is3G", is3G);
			isSaveImage = reg.getBoolean("isSaveImage", isSaveImage);
			// The run counter lives in ArbGlobal but is stored in this same preferences file.
			ArbGlobal.indexRunApp = reg.getInt("indexRunApp", ArbGlobal.indexRunApp);
			isStartHelp = reg.getBoolean("isStartHelp", isStartHelp);
			isFileMangerOut =  reg.getBoolean("isFileMangerOut", isFileMangerOut);
			isDeveloper =  reg.getBoolean("isDeveloper", isDeveloper);
			
			indexLastMes = reg.getInt("indexLastMes", indexLastMes);
			lastTitle = reg.getString("lastTitle", lastTitle);
			lastPackage = reg.getString("lastPackage", lastPackage);
			rate = reg.getInt("rate", rate);
					
			// stored developer flag only holds while this is still a developer app
			if ( isDeveloper && !isDeveloper()) {
				isDeveloper = false;
			}
		} catch (Exception e) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error057,e);
		}
	}//f
	/**
	 * Only the on-screen subset is shown. If indexSize is outside 0..2, for example 3, no radio
	 * button ends up checked.
	 */
	public void loadSetting(){
		try {
			radioFontSmall.setChecked(indexSize == 0);
			radioFontMedium.setChecked(indexSize == 1);
			radioFontLarge.setChecked(indexSize == 2);		
		    checkWifi.setChecked(isWifi);
			check3G.setChecked(is3G);
			checkSaveImage.setChecked(isSaveImage);
			checkDeveloper.setChecked(isDeveloper);
			seekRate.setProgress(rate);
		} catch (Exception e) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error058,e);
		}
	}//f
	public boolean saveSetting2() {		
		try {			
			// If no radio button is checked, indexSize keeps its previous value.
			if (radioFontSmall.isChecked()) indexSize = 0; else 
			if (radioFontMedium.isChecked()) indexSize = 1; else 
			if (radioFontLarge.isChecked()) indexSize = 2;			
			//-->Controller
			isWifi = checkWifi.isChecked();
			is3G = check3G.isChecked();
			isSaveImage = checkSaveImage.isChecked();
			isDeveloper = checkDeveloper.isChecked();		
			rate = seekRate.getProgress();
			// Pushes the new rate to the running activity so it takes effect without a reload.
			ArbGlobalNetwork.act.rateSpeak = rate;
			saveRegistry();
		} catch (Exception e) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error059,e);
			return true;
		}
		return true;
	}//f
	/**
	 * Writes every persisted field, including ones not edited on screen such as indexStyle and
	 * lastTitle, so their current in-memory values replace the stored ones.
	 */
	public static void saveRegistry(){		
		try {		
		if (ArbTypeAppNetwork.registerName.equals("")) 
			ArbTypeAppNetwork.registerName = ArbTypeAppNetwork.tableName;
		SharedPreferences reg = ArbGlobalNetwork.act.getSharedPreferences(ArbTypeAppNetwork.registerName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = reg.edit();//use Editor to save to file
		// key, value pairs 
		editor.putInt("indexStyle", indexStyle);
		editor.putInt("indexSize", indexSize);
		editor.putBoolean("isWifi", isWifi);
		editor.putBoolean("is3G", is3G);
		editor.putBoolean("isSaveImage", isSaveImage);		
		editor.putInt("indexRunApp", ArbGlobal.indexRunApp);
		editor.putBoolean("isStartHelp", isStartHelp);
		editor.putBoolean("isFileMangerOut", isFileMangerOut);
		editor.putBoolean("isDeveloper", isDeveloper);
		
		editor.putInt("indexLastMes", indexLastMes);
		editor.putString("lastTitle", lastTitle);
		editor.putString("lastPackage", lastPackage);
		editor.putInt("rate", rate);
		
		// commit writes synchronously before returning.
		editor.commit();//commit to file
		} catch (Exception e) {
			ArbGlobalNetwork.addError(ArbMesNetwork.Error060,e);
		}
	}//f
	/**
	 * indexSize 0 gives Small and 2 gives Large; 1 or any other value, for example 5, gives
	 * Medium.
	 */
	public static int getSizeText(){
		return (indexSize == 0)? android.R.style.TextAppearance_Small :
				(indexSize == 2)?android.R.style.TextAppearance_Large:android.R.style.TextAppearance_Medium;
	}//f
	/**
	 * Counts a launch, turns off the start help and saves at once.
	 */
	public static void startApp(){
		ArbGlobal.indexRunApp++;
		isStartHelp = false;
		saveRegistry();
	}//f		
	//--------------------------------------------------------------------------------------------Live Cycle
	@Override
	public void finish() {
		// Overridden so that every close goes through saving; quit is the path that reaches the
		// real finish.
		saveSetting();		
	}//f
	public void quit(){
		super.finish();
	}//f
	
	//------------------------------------------Registry
	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String s){
		return (s == null) ? null : s.replace("'", "''");
	}//f
	
	public static String getStr(String key,String defStr){
		// Looks up the Name column of the options row whose key matches, passing defStr as the
		// fallback.
		return ArbGlobalNetwork.con.getValueStr("options","Name","key = '"+escapeSql(key)+"'", defStr);
	}//f
	
	public static void deleteValue(String v){
		String SQL = " delete from options where key = '"+escapeSql(v)+"'";
		ArbGlobalNetwork.con.execute(SQL);
	}//f
	public static void setValue(String key,String value){
		// Both values are escaped, so the key it's becomes 'it''s' inside the statement.
		String SQL= " insert into options ( key, Name) values ('"+ escapeSql(key) +"' , '"+ escapeSql(value) +"')";
		ArbGlobalNetwork.con.execute(SQL);
	}//f
	public static void setStr(String key, String value,boolean delete){
		// With delete true, any existing row for the key is removed before the new row is
		// inserted.
		if (delete)  deleteValue(key);
		setValue(key, value);
	}//f
	public static void setStr(String key,String value){
		// Defaults to deleting first, so a repeated set replaces the key's earlier row.
		setStr(key,value, true);
	}//f
	
	//--------------------------------------version
	public static void setVersion(String version){
		setStr("Version", version);
	}//f
	public static String getVersion(){
		// Returns "" without querying when the options table check fails.
		return (ArbGlobalNetwork.con.checkOptionsExists())?getStr("Version", ""):"";
	}//f
	public static void setIndexLastMes(int indexLast){
		// Persists immediately, which also rewrites all the other settings.
		indexLastMes = indexLast;
		saveRegistry();
	}//f
}//class
