/*
 * Holds fixed error codes that the network classes pass to ArbGlobalNetwork.addError along with
 * the caught exception, so a logged failure can be traced to the block that raised it. Each code
 * is the text "ArbNetwork" followed by the same three-digit number as the field name.
 */
package com.dalvevex.arbnetwork;

public class ArbMesNetwork {
    public static final String Error001 = "ArbNetwork 001";
    public static final String Error002 = "ArbNetwork 002";
    public static final String Error003 = "ArbNetwork 003";
    public static final String Error004 = "ArbNetwork 004";
    public static final String Error005 = "ArbNetwork 005";
    public static final String Error006 = "ArbNetwork 006";
    public static final String Error007 = "ArbNetwork 007";
    public static final String Error008 = "ArbNetwork 008";
    public static final String Error009 = "ArbNetwork 009";
    public static final String Error010 = "ArbNetwork 010";
    public static final String Error011 = "ArbNetwork 011";
    public static final String Error012 = "ArbNetwork 012";
    public static final String Error013 = "ArbNetwork 013";
    public static final String Error014 = "ArbNetwork 014";
    public static final String Error015 = "ArbNetwork 015";
    public static final String Error016 = "ArbNetwork 016";
    public static final String Error017 = "ArbNetwork 017";
    public static final String Error018 = "ArbNetwork 018";
    public static final String Error019 = "ArbNetwork 019";
    public static final String Error020 = "ArbNetwork 020";
    public static final String Error021 = "ArbNetwork 021";
    public static final String Error022 = "ArbNetwork 022";
    public static final String Error023 = "ArbNetwork 023";
    public static final String Error024 = "ArbNetwork 024";
    public static final String Error025 = "ArbNetwork 025";
    public static final String Error026 = "ArbNetwork 026";
    public static final String Error027 = "ArbNetwork 027";
    public static final String Error028 = "ArbNetwork 028";
    public static final String Error029 = "ArbNetwork 029";
    public static final String Error030 = "ArbNetwork 030";
    /**
     * Shared by the message dialog's constructor and its close handler, so this code alone does
     * not tell which of the two failed.
     */
    public static final String Error031 = "ArbNetwork 031";
    /**
     * Logged when the install prompt's cancel button fails to switch to the system picker and save
     * that choice.
     */
    public static final String Error032 = "ArbNetwork 032";
    /**
     * Marks a failed launch of the dedicated file-manager intent, after which the install prompt
     * is shown.
     */
    public static final String Error033 = "ArbNetwork 033";
    /**
     * Covers any other failure inside openFileManger.
     */
    public static final String Error034 = "ArbNetwork 034";
    /**
     * Logged when the card image's click handler cannot start the file picker.
     */
    public static final String Error035 = "ArbNetwork 035";
    /**
     * Covers reading, validating and starting the save in saveRow on the UI thread.
     */
    public static final String Error036 = "ArbNetwork 036";
    /**
     * Logged from both the background save thread and the UI-thread form reset that follows it.
     */
    public static final String Error037 = "ArbNetwork 037";
    /**
     * Logged when the picked image cannot be turned into the card bitmap in onActivityResult.
     */
    public static final String Error039 = "ArbNetwork 039";
    public static final String Error040 = "ArbNetwork 040";
    public static final String Error041 = "ArbNetwork 041";
    public static final String Error042 = "ArbNetwork 042";
    /**
     * Shared by getTypeMat and setTypeMat, typically raised when the type radios are not bound
     * yet.
     */
    public static final String Error043 = "ArbNetwork 043";
    public static final String Error044 = "ArbNetwork 044";
    public static final String Error045 = "ArbNetwork 045";
    public static final String Error046 = "ArbNetwork 046";
    /**
     * Logged when the settings activity cannot be started.
     */
    public static final String Error047 = "ArbNetwork 047";
    /**
     * Covers binding the add form's views in startAddMaterials.
     */
    public static final String Error048 = "ArbNetwork 048";
    /**
     * Covers building the parts spinner adapter in reloadListParts.
     */
    public static final String Error049 = "ArbNetwork 049";
    public static final String Error050 = "ArbNetwork 050";
    public static final String Error051 = "ArbNetwork 051";
    public static final String Error052 = "ArbNetwork 052";
    public static final String Error053 = "ArbNetwork 053";
    public static final String Error054 = "ArbNetwork 054";
    public static final String Error055 = "ArbNetwork 055";
    public static final String Error056 = "ArbNetwork 056";
    public static final String Error057 = "ArbNetwork 057";
    public static final String Error058 = "ArbNetwork 058";
    public static final String Error059 = "ArbNetwork 059";
    public static final String Error060 = "ArbNetwork 060";
    public static final String Error061 = "ArbNetwork 061";
    public static final String Error062 = "ArbNetwork 062";
    public static final String Error063 = "ArbNetwork 063";
    public static final String Error064 = "ArbNetwork 064";
    public static final String Error065 = "ArbNetwork 065";
    public static final String Error066 = "ArbNetwork 066";
    public static final String Error067 = "ArbNetwork 067";
    public static final String Error068 = "ArbNetwork 068";
    public static final String Error069 = "ArbNetwork 069";
    public static final String Error070 = "ArbNetwork 070";
    public static final String Error071 = "ArbNetwork 071";
    public static final String Error072 = "ArbNetwork 072";
    public static final String Error073 = "ArbNetwork 073";
    public static final String Error074 = "ArbNetwork 074";
    public static final String Error075 = "ArbNetwork 075";
    public static final String Error076 = "ArbNetwork 076";
    /**
     * Logged when the file-manager install prompt cannot be built or shown.
     */
    public static final String Error077 = "ArbNetwork 077";
    /**
     * Logged when sync fails while checking the network or starting the text update.
     */
    public static final String Error078 = "ArbNetwork 078";
    /**
     * Logged when autoUpdate fails while checking the network state.
     */
    public static final String Error079 = "ArbNetwork 079";
}
