/*
 * Holds static state shared by the network screens: the main activity, an AES helper and the
 * inherited database connection. openConnection must run with act set before the database helpers
 * are used; it reopens the database and runs one-time setup. The other helpers toggle favourites,
 * record viewed ids, build a details URL, map tab positions to tab types and encode or decode
 * strings when emoji mode is on.
 */
package com.dalvevex.arbnetwork;

import com.dalvevex.arbactivity.ArbLangGlobal;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbAES;
import com.dalvevex.arbstandard.ArbFile;

public class ArbGlobalNetwork extends ArbLangGlobal {

    public static ArbAES aes ;

    public static String defPath = "ideas";

    public static ArbNetworkMain act ;

    public static boolean openConnection( ) {
        String VersionS;
        try {
            // Closes any earlier connection before a new one replaces it.
            if (con != null) con.close();
            VersionS = "network10_" + ArbTypeAppNetwork.tableName ;
            addMes("openConnection:" + VersionS);
            aes = new ArbAES();
            con = new ArbDbSQL(act , VersionS, true );
            if (con.open( )) {
                // Setup runs only when the stored version differs from VersionS, which includes
                // the table name, e.g. "network10_tips" for table "tips"; a new table name or
                // version prefix triggers it again.
                if (!ArbSettingNetwork.getVersion().equals(VersionS)) {
                    addMes("Start Setting:" + VersionS);
                    con.executeFile( R.raw.arb_tables_update);
                    // Sample data from a raw resource named "db" is loaded only outside part-menu
                    // mode and only when that resource id is nonzero.
                    if (!ArbTypeAppNetwork.isPartMenu) {
                        int res_id = ArbFile.getRawID(act , "db");
                        if (res_id != 0 ) {
                            addMes("exampleDB");
                            con.exampleDB(res_id);
                        }
                    }
                    // Stored last, so if the update script or sample load throws, the catch skips
                    // this and setup runs again on the next open.
                    ArbSettingNetwork.setVersion(VersionS);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            addError(ArbMesNetwork.Error021, e);
            return false;
        }
    }

    public static void setFAV( int ID ) {
        String sql;
        try {
            // Toggles: an ID already found in fav is deleted, otherwise it is inserted.
            if (con.getValueInt("fav", "ID", "ID = " + Integer.toString(ID), 0) == ID) {
                sql = " delete from fav where ID = " + Integer.toString(ID);
                con.execute( sql);
            } else {
                sql = " insert into fav (ID) values (" + Integer.toString(ID) + ")";
                con.execute( sql);
            }
        } catch (Exception e) {
            addError(ArbMesNetwork.Error026, e);
        }
    }

    public static void setView( int ID ) {
        String sql;
        try {
            // Inserts only when the ID is not found, so repeated views of one ID keep a single
            // row.
            if (con.getValueInt("view", "ID", "ID = " + Integer.toString(ID), 0) != ID) {
                sql = " insert into view (ID) values (" + Integer.toString(ID) + ")";
                con.execute( sql);
            }
        } catch (Exception e) {
            addError(ArbMesNetwork.Error027, e);
        }
    }

    public static String getUrlMore(int id) {
        try {
            return "http://appsite.example/ideas/?tb=" + ArbTypeAppNetwork.tableName + "&id=" + Integer.toString(id) ;
        } catch (Exception e) {
            addError(ArbMesNetwork.Error029, e);
            return "";
        }
    }

    /**
     * Without the input tab, positions 0 to 2 map to Part, Last, Fav. With it, 0 to 3 map to Part,
     * Last, Input, Fav. Without the parts tab, every position counts one higher. Any other position
     * yields Part, and without input, position 3 still falls through to Fav.
     */
    public static ArbNetworkClass.TypeTab getTypeTab(int position ) {
        try {
            if (!ArbTypeAppNetwork.isPart) position++;
            if (!ArbTypeAppNetwork.isInput) {
                if (position==0) {
                    return ArbNetworkClass.TypeTab.Part;
                }else if (position==1) {
                    return ArbNetworkClass.TypeTab.Last;
                }else if (position==2) {
                    return ArbNetworkClass.TypeTab.Fav;
                }
            }
            if (position==0) {
                return ArbNetworkClass.TypeTab.Part;
            }else if (position==1) {
                return ArbNetworkClass.TypeTab.Last;
            }else if (position==2) {
                return ArbNetworkClass.TypeTab.Input;
            }else if (position==3) {
                return ArbNetworkClass.TypeTab.Fav;
            }else{
                return ArbNetworkClass.TypeTab.Part;
            }
        } catch (Exception e) {
            addError(ArbMesNetwork.Error029, e);
            return ArbNetworkClass.TypeTab.Part;
        }
    }

    public static String currectStringNetwork(String Du) {
        // Encoding happens only in emoji mode; restoreCurrectNetwork reverses it under the same
        // flag, so both sides need the same setting.
        if (ArbTypeAppNetwork.isEmoji) {
            return currectString64(Du);
        }else{
            return Du;
        }
    }

    public static String restoreCurrectNetwork(String Du) {
        if (ArbTypeAppNetwork.isEmoji) {
            return restoreCurrect64(Du);
        }else{
            return Du;
        }
    }

    public static void showMes(String Du ) {
        // Uses the static act, so it must be set first.
        showMes(act, Du );
    }

    public static void showMes(int ID) {
        showMes(act, ID);
    }

}
