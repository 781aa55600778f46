/*
 * Keeps a local table named data in step with a table on a remote web database, and writes new or
 * edited entries back to that remote table. openConnection builds the shared remote connection
 * once, resets the bitmap cache and derives the image URLs that image download and lookup depend
 * on. SyncText runs executeSyncView and then executeSyncText on a worker thread. The text sync
 * pulls remote rows whose Number is above a counter kept in the local Options table, 100 at a
 * time. executeAdd and executeModified give each row they write the next Number, so a later pull
 * picks it up.
 */
package com.dalvevex.arbnetwork;

import android.app.ProgressDialog;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbsqlserver.ArbDbStatement;
import com.dalvevex.arbsqlserver.ArbSQLClass;
import com.dalvevex.arbsqlserver.ArbSQLGlobal;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbImage;

public class ArbUpdateNetwork {
    //database
    public static final String dataBase = "network10";
    public static final String serverName = "content.example/app";

    /**
     * Set only when SyncText decides to show a dialog; the worker thread cancels it when it
     * finishes.
     */
    private static ProgressDialog dialogSync;

    /**
     * Null until the first openConnection, then reused by every later call; all remote reads and
     * writes in this class go through it, so openConnection must run first.
     */
    public static ArbDbSQL conExport;

    public static ArbDownloadImage downloadImage;
    /**
     * Stays empty until openConnection builds it; getImageURL starts no download while it is
     * empty.
     */
    public static String imageUrl = "";
    /**
     * Holds 30 slots after the first startBitmapField; later calls empty the slots but keep the
     * same array.
     */
    public static ArbDownloadImage.TBitmapField[] bitmapField;

    public static String imageUrlUpload = "";

    public static boolean openConnection() {
        try {
            // The connection object is built only once; later calls just reopen it.
            if (conExport == null) {
                ArbSQLClass.TConnection con = new ArbSQLClass.TConnection(0);
                con.type = ArbSQLClass.TypeSQL.Web;
                con.server = serverName;
                con.database = "";
                con.username = "";
                con.password = ArbSQLGlobal.encrypt("");
                conExport = new ArbDbSQL(ArbGlobalNetwork.act, con, true);
            }
            startBitmapField();

            // The method returns true even when open fails and reports that only through the
            // message; it returns false only when an exception is thrown.
            boolean ok = conExport.open();
            if (ok) {
                ArbGlobalNetwork.showMes(R.string.arb_successful_connection_to_the_server);
            } else {
                ArbGlobalNetwork.showMes(R.string.arb_no_connection_to_the_server);
            }

            imageUrl = "http://" + serverName + "/images/" + ArbTypeAppNetwork.tableName + "/";
            imageUrlUpload = "http://" + serverName + "/upload.php?table_name=" + ArbTypeAppNetwork.tableName;

            startDownloadImage();

            ArbGlobalNetwork.addMes("imageUrl: " + imageUrl);

            return true;
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
            return false;
        }
    }

    public static void startBitmapField() {
        try {
            // On a second connect, each cached bitmap is freed and its slot cleared, and the
            // method returns before any new array is made.
            if (bitmapField != null) {
                // free the cached bitmaps but keep the existing array
                for (int i = 0; i < bitmapField.length; i++) {
                    if (bitmapField[i] != null) {
                        ArbImage.freeBitmap(bitmapField[i].Bmp);
                        bitmapField[i].Bmp = null;
                        bitmapField[i] = null;
                    }
                }
                return;
            }

            bitmapField = new ArbDownloadImage.TBitmapField[30];
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
        }
    }

    public static void startDownloadImage() {
        try {
            // One downloader is kept for the whole process; each call only refreshes its settings
            // and restarts it with the current URL, path and table.
            if (downloadImage == null) {
                downloadImage = new ArbDownloadImage();
            }
            // Copied on every call, so a change to the setting takes effect on the next connect.
            downloadImage.isSaveImage = ArbSettingNetwork.isSaveImage;
            downloadImage.excute(ArbGlobalNetwork.act, imageUrl, ArbGlobalNetwork.defPath, ArbTypeAppNetwork.tableName);
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error030, ex);
        }
    }

    public static void SyncText(boolean isFirst, boolean isConnection) {
        boolean showDialog = false;
        // Counted on the calling thread before the worker starts; an empty local table, like a
        // first run, always gets the loading dialog.
        int count = ArbGlobalNetwork.con.getCount("data", "");
        if (count == 0 || isFirst) {
            showDialog = true;
        }
        if(showDialog) {
            dialogSync = ProgressDialog.show(ArbGlobalNetwork.act, "",
                    ArbGlobalNetwork.act.getString(R.string.arb_meg_loading_please_wait), true);
        }
        // Captured as a final local so the worker knows whether this call opened the dialog.
        final boolean isDialogShow = showDialog;

        final Thread cThread = new Thread() {
            public void run() {
                try {
                    try {
                        // Reconnecting here also rebuilds imageUrl and restarts the downloader
                        // before any rows are pulled.
                        if (isConnection) {
                            ArbUpdateNetwork.openConnection();
                        }
                        // Runs before the text sync because it reads the highest local ID, which
                        // must still be the newest row from before this pull.
                        executeSyncView();
                        executeSyncText();
                    } catch (Exception ex) {
                        ArbGlobalNetwork.addError(ArbMesNetwork.Error062, ex);
                    }
                } finally {
                    // In finally, so the last message is shown and the dialog closed even when the
                    // sync failed.
                    try {
                        ArbGlobalNetwork.act.showMesLast();
                        if (isDialogShow) {
                            dialogSync.cancel();
                        }
                    } catch (Exception ex) {
                        ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
                    }
                }
            }
        };

        cThread.start();

    }

    private static void executeSyncView() {
        try {
            //views
            int newID = ArbGlobalNetwork.con.getValueMax("data", "ID", "");
            // A maximum of 0 means the local table has no rows yet, so there is nothing to
            // compare.
            if (newID == 0) {
                return;
            }

            String filterSQL = " (ID = "+ Integer.toString(newID) +") ";
            int viewsNew = conExport.getValueInt(ArbTypeAppNetwork.tableName, "Views", filterSQL, 0);

            ArbGlobalNetwork.addMes("viewsNew: " + Integer.toString(viewsNew));

            // A remote count of zero or below is treated as nothing new.
            if(viewsNew <= 0){
                return;
            }

            int viewOld = ArbGlobalNetwork.con.getValueInt("data", "Views", "ID = " + Integer.toString(newID), 0);

            ArbGlobalNetwork.addMes("viewsOld: " + Integer.toString(viewOld));

            // Only the increase is applied: remote 25 and local 20 give 5; a local count equal to
            // or above the remote one changes nothing.
            int viewCount = viewsNew - viewOld;
            if(viewCount > 0) {
                String sql = "update data set Views = Views + " + Integer.toString(viewCount);
                ArbGlobalNetwork.con.execute(sql);
            }
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error062, ex);
        }
    }

    private static void executeSyncText() {
        boolean boSync = true;
        // A stored counter of 0 means no earlier pull, so every remote row is selected.
        int oldNumber = getUpdateNumber();
        try {
            int newNumber = 0;

            // Before reading, each remote row about to be pulled has its Views raised by 1, using
            // the same Number filter as the select below.
            String filterSql = "update " + ArbTypeAppNetwork.tableName + " set Views = Views + 1 ";
            if (oldNumber != 0) {
                filterSql += " where (Number > " + Integer.toString(oldNumber) + ") ";
            }
            conExport.execSQL(filterSql);

            // Each pass reads up to 100 rows above oldNumber in Number order; for example 250 new
            // rows take passes of 100, 100 and 50.
            while (boSync) {
                String sql = " select ID, Number, Title as Title, Description as Description, Introduction," +
                        " COALESCE(PartID, 0) as PartID, COALESCE(TableID, 0) as TableID, COALESCE(Ord, -1) as Ord, COALESCE(Notes, '') as Notes, Date, Views, IsImage from " +
                        ArbTypeAppNetwork.tableName + " where (1 = 1) ";
                if (oldNumber != 0) {
                    sql += " and (Number > " + Integer.toString(oldNumber) + ") ";
                }
                sql += " order by Number ";
                sql += " LIMIT 100 ";
                ArbDbCursor rs = conExport.rawQuery(sql);
                int curID;
                String curTitle, curDescription, curDate, curNotes,curIntroduction;
                boolean isImage;
                int curNumber;
                int curPartID;
                int curTableID;
                int curOrd,views;

                // a full page means more rows may follow
                if (rs.getCountRow() == 100) {
                    boSync = true;
                } else {
                    boSync = false;
                }

                rs.moveToFirst();
                while (!rs.isAfterLast()) {
                    curID = rs.getInt("ID");
                    curNumber = rs.getInt("Number");
                    // Rows arrive in ascending Number order, so after the inner loop this holds
                    // the largest Number in the page.
                    newNumber = curNumber;
                    curTitle = rs.getStr("Title");
                    curDescription = rs.getStr("Description");
                    curIntroduction = rs.getStr("Introduction");
                    curPartID = rs.getInt("PartID");
                    curTableID = rs.getInt("TableID");
                    curOrd = rs.getInt("Ord");
                    curNotes = rs.getStr("Notes");
                    curDate = rs.getStr("Date");
                    views = rs.getInt("Views");
                    isImage = rs.getBool("IsImage");
                    // Deleting by ID before inserting makes a re-sent row replace its local copy
                    // instead of adding a duplicate.
                    String sqlDelete = " delete from data where ID = "+ Integer.toString(curID);
                    ArbGlobalNetwork.con.execute(sqlDelete);
                    sql = " insert into data " +
                            " (ID, Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views, IsImage) values" +
                            " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

                    ArbDbStatement ps = ArbGlobalNetwork.con.compileStatement(sql);
                    curDate = curDate.replace("2012", "2018").replace("2013", "2018").replace("2014", "2018").replace("2015", "2018").replace("2016", "2018").replace("2017", "2018");

                    ps.bindInt(1, curID);
                    ps.bindInt(2, curNumber);
                    ps.bindStr(3, curDate);
                    ps.bindStr(4, ArbGlobalNetwork.restoreCurrectNetwork(curTitle));
                    ps.bindStr(5, ArbGlobalNetwork.restoreCurrectNetwork(curDescription));
                    ps.bindStr(6, ArbGlobalNetwork.restoreCurrectNetwork(curIntroduction));
                    ps.bindStr(7, ArbGlobalNetwork.restoreCurrectNetwork(curNotes));
                    ps.bindInt(8, curPartID);
                    ps.bindInt(9, curTableID);
                    ps.bindInt(10, curOrd);
                    ps.bindInt(11, views);
                    ps.bindBool(12, isImage);
                    ps.executeInsert();

                    // Removes any cached image for this ID, so the image is fetched again for the
                    // updated row.
                    deleteImage(Integer.toString(curID));

                    rs.moveToNext();
                }

                // The counter is saved after each page, so a failure in a later page does not pull
                // the finished pages again.
                if (newNumber != 0) {
                    setUpdateNumber(newNumber);
                }

                if (boSync) {
                    ArbGlobalNetwork.addMes("executeSyncText: True");
                    // The next page starts from the counter just saved, that is, after the last
                    // Number read.
                    oldNumber = getUpdateNumber();
                }

                rs.close();
            }
        } catch (Exception ex) {
            // An exception ends all remaining pages; pages already finished keep their saved
            // counter.
            ArbGlobalNetwork.addError(ArbMesNetwork.Error063, ex);
        }
    }

    public static void deleteImage(String image){
        try {
            // Uses the downloader that startDownloadImage creates, so openConnection must have run
            // first.
            downloadImage.deleteImage(image);
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error063, ex);
        }
    }

    public static boolean updateImages() {
        try {
            // Returns false when the call throws, after the error is logged.
            return conExport.updateImages(ArbTypeAppNetwork.tableName, false);
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
            return false;
        }
    }

    // escapes single quotes for use inside an SQL string literal
    private static String quoteSql(String value) {
        // For example O'Neil becomes O''Neil; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the new remote ID, or 0 when another row already has the same normalized Notes or
     * when the insert throws.
     */
    public static int executeAdd(String title, String description, String introduction, String notes, int ord, int partID, int tableID) {
        try {
            String filterSql = "Notes = '" + quoteSql(ArbGlobalNetwork.currectStringNetwork(notes)) + "'";
            // Notes serves as the duplicate key: any remote row with equal Notes blocks the
            // insert.
            boolean boOK = (conExport.getCount(ArbTypeAppNetwork.tableName, filterSql) == 0);
            int newID = 0;
            if (boOK) {
                int newNumber = conExport.getValueMax(ArbTypeAppNetwork.tableName, "Number", "");
                // The next Number is one above the current maximum, for example 41 gives 42, so
                // the next text sync of any client selects this row.
                newNumber++;
                String sql = " insert into " + ArbTypeAppNetwork.tableName +
                        " (Number, Date, Title, Introduction, Description, Notes, Views, Ord, UserID, PartID, TableID) " +
                        " values " +
                        " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                ArbDbStatement ps = conExport.compileStatement(sql);
                ps.bindInt(1, newNumber);
                ps.bindDate(2, ArbSQLGlobal.getDateTimeNow());
                ps.bindStr(3, ArbGlobalNetwork.currectStringNetwork(title));
                ps.bindStr(4, ArbGlobalNetwork.currectStringNetwork(introduction));
                ps.bindStr(5, ArbGlobalNetwork.currectStringNetwork(description));
                ps.bindStr(6, ArbGlobalNetwork.currectStringNetwork(notes));
                // A new row starts with Views 0 and UserID 0.
                ps.bindInt(7, 0);
                ps.bindInt(8, ord);
                ps.bindInt(9, 0);
                ps.bindInt(10, partID);
                ps.bindInt(11, tableID);
                ps.executeInsert();
                // The generated ID is read back through the Number just assigned.
                newID = conExport.getValueInt(ArbTypeAppNetwork.tableName, "ID", "Number = " + Integer.toString(newNumber), 0);
            }
            return newID;
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error063, ex);
            return 0;
        }
    }

    /**
     * Returns id when the row was updated, or 0 when another row already uses the same Notes or
     * the update throws.
     */
    public static int executeModified(int id, String title, String description, String introduction, String notes, int ord, int partID, int tableID, boolean changeDate) {
        int newID = 0;
        try {
            // Rows with the same Notes count as duplicates, but the row being edited is left out
            // of the check.
            String filterSql = "Notes = '" + quoteSql(ArbGlobalNetwork.currectStringNetwork(notes)) + "' and ID <> " + Integer.toString(id);
            boolean boOK = (conExport.getCount(ArbTypeAppNetwork.tableName, filterSql) == 0);
            if (boOK) {
                int newNumber = conExport.getValueMax(ArbTypeAppNetwork.tableName, "Number", "");
                // An edit also moves the row to a new highest Number, so clients whose counter is
                // below it pull it again.
                newNumber++;
                String sql = " update " + ArbTypeAppNetwork.tableName +
                        " set  Number = ?, Title = ?, Introduction = ?, Description = ?, Notes = ?, Ord = ?, UserID = ?, PartID = ?, TableID = ? ";
                if (changeDate) {
                    sql += ", Date = ? ";
                }
                sql += " where ID = ? ";
                ArbDbStatement ps = conExport.compileStatement(sql);
                // Pre-incremented indexes keep the placeholders in line: with changeDate the Date
                // is parameter 10 and ID is 11, otherwise ID is 10.
                int colIndex = 0;
                ps.bindInt(++colIndex, newNumber);
                ps.bindStr(++colIndex, ArbGlobalNetwork.currectStringNetwork(title));
                ps.bindStr(++colIndex, ArbGlobalNetwork.currectStringNetwork(introduction));
                ps.bindStr(++colIndex, ArbGlobalNetwork.currectStringNetwork(description));
                ps.bindStr(++colIndex, ArbGlobalNetwork.currectStringNetwork(notes));
                ps.bindInt(++colIndex, ord);
                ps.bindInt(++colIndex, 0);
                ps.bindInt(++colIndex, partID);
                ps.bindInt(++colIndex, tableID);
                if (changeDate) {
                    ps.bindDate(++colIndex, ArbSQLGlobal.getDateTimeNow());
                }
                ps.bindInt(++colIndex, id);
                ps.executeUpdate();

                newID = id;
            }
            return newID;
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error063, ex);
            return newID;
        }
    }

    /**
     * Deleting before inserting leaves one Options row per key; the value is always stored as text
     * in Name.
     */
    public static void setStr(String key, String varName) {
        try {
            String sql = " delete from Options where key = '" + quoteSql(key) + "'";
            ArbGlobalNetwork.con.execute(sql);

            sql = " insert into Options ( key, Name) values ('" + quoteSql(key) + "' , '" + quoteSql(varName) + "')";
            ArbGlobalNetwork.con.execute(sql);
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
        }
    }

    /**
     * Stores the decimal text of the number, which getInt reads back as an integer.
     */
    public static void setInt(String key, int value) {
        String varName = Integer.toString(value);
        setStr(key, varName);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            String filterSql = "key = '" + quoteSql(key) + "'";
            // The default is passed on to the lookup and is also returned when it throws.
            return ArbGlobalNetwork.con.getValueInt("Options", "Name", filterSql, defaultValue);
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error061, ex);
            return defaultValue;
        }
    }

    public static int getUpdateNumber() {
        // The default 0 makes executeSyncText do a full pull.
        return getInt("UpdateNumber", 0);
    }

    public static void setUpdateNumber(int value) {
        setInt("UpdateNumber", value);
    }

    /**
     * Looks in three places in order: a bundled raw resource named image_ followed by the ID, then
     * the downloader's offline copy, then a download, which starts only once openConnection has
     * set imageUrl.
     */
    public static void getImageURL(ImageView image, int ID, BaseAdapter adapter) {
        try {
            int idResource = ArbFile.getRawID(ArbGlobalNetwork.act, "image_" + Integer.toString(ID));
            if (idResource != 0) {
                image.setImageResource(idResource);
                return;
            }
            if (downloadImage.loadImageOffline(image, Integer.toString(ID))) {
                return;
            }
            if (!imageUrl.equals("")) {
                ArbGlobalNetwork.addMes("id: " + Integer.toString(ID));
                downloadImage.getURLImage(bitmapField, image, Integer.toString(ID), adapter);
            }
        } catch (Exception ex) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error030, ex);
        }
    }
}
