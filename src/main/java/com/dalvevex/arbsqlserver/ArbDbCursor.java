/*
 * Holds a whole query result in memory as rows of strings, with a position that callers move by
 * hand. Rows come either from an Android SQLite cursor, which read copies and closes, or from the
 * server's text answer, which parse splits and unescapes field by field. Readers look a column up
 * by name on each call and turn NULL into "" or 0.
 */
package com.dalvevex.arbsqlserver;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows read whole from a local query or a server answer. Column names match in any case; a NULL
 * reads as "" or 0.
 */
public class ArbDbCursor {
    private final String[] columns;
    private final List<String[]> rows;
    private int position = 0;

    public ArbDbCursor(String[] columns, List<String[]> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Copies every row as strings and closes the cursor in finally, even if reading fails, so the
     * result lives on without the database cursor.
     */
    static ArbDbCursor read(Cursor cursor) {
        try {
            List<String[]> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) row[i] = cursor.getString(i);
                rows.add(row);
            }
            return new ArbDbCursor(cursor.getColumnNames(), rows);
        } finally {
            cursor.close();
        }
    }

    public int getCountRow() {
        return rows.size();
    }

    public void moveToFirst() {
        position = 0;
    }

    /**
     * The reading loop is moveToFirst, then read while !isAfterLast, then moveToNext. An empty
     * result is after last at once.
     */
    public boolean isAfterLast() {
        return position >= rows.size();
    }

    public void moveToNext() {
        position++;
    }

    public void close() {
    }

    /**
     * The search is linear and ignores case, and the first matching column wins when names repeat.
     * Reading at a position after last throws from the list.
     */
    private String value(String column) {
        for (int i = 0; i < columns.length; i++)
            if (columns[i].equalsIgnoreCase(column)) return rows.get(position)[i];
        throw new IllegalArgumentException("No column " + column);
    }

    public String getStr(String column) {
        String v = value(column);
        return (v == null) ? "" : v;
    }

    public int getInt(String column) {
        String v = value(column);
        // Only NULL maps to 0. An empty or non-numeric value throws NumberFormatException.
        return (v == null) ? 0 : Integer.parseInt(v.trim());
    }

    public boolean getBool(String column) {
        String v = getStr(column).trim();
        // Only "1", or "true" in any case, counts as true. NULL, "0" and anything else are false.
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    // The server's answer: a line of column names, then a line a row, fields split by tabs.

    /**
     * A field for the server's answer: tab, line break and backslash escaped, NULL as \N.
     */
    public static String escape(String v) {
        if (v == null) return "\\N";
        // Backslashes are doubled first, so the backslashes added for tabs and line breaks are not
        // doubled again. For example, a tab between a and b becomes a, backslash, t, b.
        return v.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    static String unescape(String v) {
        // Only a field that is exactly a backslash followed by N becomes NULL.
        if (v.equals("\\N")) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            // A backslash followed by any character yields that character, or the control
            // character it names for t, n or r. A lone trailing backslash is kept as it is.
            if (c == '\\' && i + 1 < v.length()) {
                char n = v.charAt(++i);
                out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else out.append(c);
        }
        return out.toString();
    }

    static ArbDbCursor parse(String answer) {
        // The -1 limit keeps trailing empty fields, so a row that ends in an empty value still has
        // every column. Empty lines, such as the one after a final line break, are skipped. Column
        // names are taken without unescaping.
        String[] lines = answer.split("\n", -1);
        String[] columns = lines[0].split("\t", -1);
        List<String[]> rows = new ArrayList<>();
        for (int l = 1; l < lines.length; l++) {
            if (lines[l].isEmpty()) continue;
            String[] row = lines[l].split("\t", -1);
            for (int i = 0; i < row.length; i++) row[i] = unescape(row[i]);
            rows.add(row);
        }
        return new ArbDbCursor(columns, rows);
    }
}
