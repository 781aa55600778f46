/*
 * Gives one interface over two stores: a private SQLite file opened by name, or, when built with a
 * connection, the server, where every call becomes a form POST. The constructor picks the store,
 * and open must succeed before local calls. execute, rawQuery and the value helpers then route
 * through the same two branches. Errors are caught, logged when isShowError is set, and turned
 * into false or a default value; rawQuery alone throws, and the value helpers catch that.
 */
package com.dalvevex.arbsqlserver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbGlobal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One database: a local SQLite file per name, or, with a TConnection of type Web, the content
 * server, which takes SQL and its values by HTTP POST to http://&lt;server&gt;/db.php and answers
 * rows (see ArbDbCursor).
 */
public class ArbDbSQL {
    private final Context context;
    private final String name;
    /**
     * null means the local SQLite file; otherwise all SQL goes to connection.server.
     */
    private final ArbSQLClass.TConnection connection;
    public boolean isShowError;
    /**
     * Set only by open on the local path and cleared by close; it stays null on the server path.
     */
    private SQLiteDatabase db;

    public ArbDbSQL(Context context, String name, boolean isShowError) {
        this.context = context;
        this.name = name;
        this.connection = null;
        this.isShowError = isShowError;
    }

    public ArbDbSQL(Context context, ArbSQLClass.TConnection connection, boolean isShowError) {
        this.context = context;
        this.name = connection.database;
        this.connection = connection;
        this.isShowError = isShowError;
    }

    private void error(String code, Exception e) {
        if (isShowError) ArbGlobal.addError(code, e);
    }

    /**
     * Opens the local file, or checks that the server answers.
     */
    public boolean open() {
        try {
            // The server has nothing to keep open, so a select 1 round trip only proves that it
            // answers.
            if (connection == null) db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            else post("sql=" + encode("select 1"));
            return true;
        } catch (Exception e) {
            error("ArbSQL001", e);
            return false;
        }
    }

    public void close() {
        if (db != null) db.close();
        db = null;
    }

    /**
     * Runs each statement of a raw SQL file, split at ';'.
     */
    public boolean executeFile(int rawID) {
        try {
            boolean ok = true;
            // Splitting at every ';' also splits a ';' inside a string literal. Blank pieces, such
            // as the one after the last ';', are skipped. A failing statement does not stop the
            // rest: ok becomes false and the loop goes on.
            for (String sql : readAll(context.getResources().openRawResource(rawID)).split(";"))
                if (!sql.trim().isEmpty()) ok &= execute(sql);
            return ok;
        } catch (Exception e) {
            error("ArbSQL002", e);
            return false;
        }
    }

    public boolean exampleDB(int rawID) {
        return executeFile(rawID);
    }

    public boolean execute(String sql) {
        return execute(sql, new Object[0]);
    }

    public boolean execSQL(String sql) {
        return execute(sql);
    }

    boolean execute(String sql, Object[] values) {
        try {
            // Values bind to the ? places in order on both paths. Locally execSQL binds them; on
            // the server they travel as v fields in the request.
            if (connection == null) db.execSQL(sql, values);
            else post(request(sql, values));
            return true;
        } catch (Exception e) {
            error("ArbSQL003", e);
            return false;
        }
    }

    public ArbDbCursor rawQuery(String sql) {
        try {
            // The local cursor is read whole and closed at once. Any failure, local or remote, is
            // wrapped in IllegalStateException for the caller.
            if (connection == null) return ArbDbCursor.read(db.rawQuery(sql, null));
            return ArbDbCursor.parse(post(request(sql, new Object[0])));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ArbDbStatement compileStatement(String sql) {
        return new ArbDbStatement(this, sql);
    }

    private static String where(String where) {
        // An empty where adds nothing; otherwise the text is pasted in as is after " where ".
        return where.equals("") ? "" : " where " + where;
    }

    /**
     * The field of the first row, or defaultValue when there is none or it is NULL.
     */
    public String getValueSQL(String sql, String field, String defaultValue) {
        try {
            ArbDbCursor cursor = rawQuery(sql);
            if (cursor.getCountRow() == 0) return defaultValue;
            String value = cursor.getStr(field);
            // getStr turns NULL into "", so a NULL and an empty string both give defaultValue.
            return value.equals("") ? defaultValue : value;
        } catch (Exception e) {
            error("ArbSQL004", e);
            return defaultValue;
        }
    }

    public String getValueStr(String table, String field, String where, String defaultValue) {
        return getValueSQL("select " + field + " from " + table + where(where), field, defaultValue);
    }

    public int getValueInt(String table, String field, String where, int defaultValue) {
        // Goes through text with "" as the default, so no row, NULL and non-numeric text all end
        // as defaultValue.
        return ArbConvert.StrToInt(getValueStr(table, field, where, ""), defaultValue);
    }

    public int getValueMax(String table, String field, String where) {
        // Aliasing max(field) back to field lets getValueSQL find the column by the same name. An
        // empty table gives NULL, hence "0", hence 0.
        return ArbConvert.StrToInt(getValueSQL("select max(" + field + ") as " + field + " from " + table + where(where), field, "0"));
    }

    public int getCount(String table, String where) {
        // Example: getCount("data", "PartID = 1") runs select count(*) as C from data where PartID
        // = 1 and returns C as an int.
        return ArbConvert.StrToInt(getValueSQL("select count(*) as C from " + table + where(where), "C", "0"));
    }

    public boolean checkOptionsExists() {
        return getCount("sqlite_master", "type = 'table' and name = 'options'") > 0;
    }

    /**
     * Has the server set IsImage on each row of table that has an image; with isClear also clears
     * it on those that have none.
     */
    public boolean updateImages(String table, boolean isClear) {
        try {
            // The request carries the table name and 1 or 0 for isClear, not SQL.
            post("images=" + encode(table) + "&clear=" + (isClear ? 1 : 0));
            return true;
        } catch (Exception e) {
            error("ArbSQL005", e);
            return false;
        }
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // A null stream, such as an error answer with no body, reads as empty text. A read that
        // returns 0 or -1 ends the loop.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
        if (in != null) in.close();
        return text.toString("UTF-8");
    }

    private static String encode(String v) throws Exception {
        return URLEncoder.encode(v, "UTF-8");
    }

    /**
     * The SQL, then each value as "i" + number or "s" + text.
     */
    private static String request(String sql, Object[] values) throws Exception {
        StringBuilder body = new StringBuilder("sql=").append(encode(sql));
        for (Object v : values)
            body.append("&v=").append(encode((v instanceof Integer ? "i" : "s") + v));
        return body.toString();
    }

    private String post(String body) throws Exception {
        // Every call opens a fresh connection to db.php on the host in connection.server, and the
        // body is form-encoded UTF-8.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + connection.server + "/db.php").openConnection();
        try {
            http.setConnectTimeout(5000);
            http.setReadTimeout(30000);
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = http.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200 throws with the server's error text, which callers turn
            // into false or a default value.
            boolean ok = http.getResponseCode() == 200;
            String text = readAll(ok ? http.getInputStream() : http.getErrorStream());
            if (!ok) throw new IllegalStateException("Server " + http.getResponseCode() + ": " + text);
            return text;
        } finally {
            http.disconnect();
        }
    }
}
