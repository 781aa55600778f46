/*
 * Holds static app configuration values that other classes read. ArbSettingNetwork uses adminIMEI
 * for its developer check, and uses registerName and tableName to name its preferences file.
 */
package com.dalvevex.arbnetwork;

public class ArbTypeAppNetwork {
	//-->About
	public static String adminIMEI =  "";// Your IMEI - dial *#06# to know your IMEI 	
	//-->Admob	
	public static String adsID = "";
	public static String adsInterstitialID = "";
	//-->Rate	
	public static boolean isMoreApp = true;	
	public static boolean isAbout = true;
	public static String lang = "";
	//-->Application StartInfo
	public static String latestUpdates = "";
	public static String notes = "";
	//-->Import
	public static boolean isBarcode = false;
	//-->Emoji
	public static boolean isEmoji = false;
	//-->App Right
	public static boolean isRight = false;
	
	//--------------------------------------------------------------------------About Public Information 
	//-->Order
	public static boolean isOrderDate = false;
	public static boolean isOrderAdd = false;
	public static boolean isHideName = false;
	//-->Controller	
	public static boolean isPartMenu = false;
	public static boolean isPart = true;
	public static int partImageID = -1;
	public static boolean isInput = false;
	public static boolean isSpeaker = false;
	
	public static boolean isShowMesLast = false;
	
	//-->Display
	public static String[ ] Part =null;
	/**
	 * When this is empty, ArbSettingNetwork sets it to tableName before opening preferences.
	 */
	public static String registerName = "";
	public static String tableName = "";
	/**
	 * Defaults to the drawable named ico.
	 */
	public static int iconID = R.drawable.ico;
	
}//class
