/*
 * Collects values for the ? places of one SQL text and hands them in order to its database's
 * execute. executeInsert and executeUpdate do the same thing.
 */
package com.dalvevex.arbsqlserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * SQL with ? places; bind sets them from 1, execute runs it on its database.
 */
public class ArbDbStatement {
    private final ArbDbSQL db;
    private final String sql;
    private final ArrayList<Object> values = new ArrayList<>();

    ArbDbStatement(ArbDbSQL db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    /**
     * Indexes start at 1, like SQL places. The list grows with nulls up to index, so binding 3
     * before 1 leaves places 1 and 2 null until they are set. Binding the same index twice keeps
     * the last value.
     */
    private void bind(int index, Object value) {
        while (values.size() < index) values.add(null);
        values.set(index - 1, value);
    }

    public void bindInt(int index, int value) {
        bind(index, value);
    }

    public void bindStr(int index, String value) {
        bind(index, value);
    }

    public void bindBool(int index, boolean value) {
        // Booleans go as Integer 1 or 0, so the server request marks them with i.
        bind(index, value ? 1 : 0);
    }

    public void bindDate(int index, Date value) {
        // A fixed US-locale pattern keeps the digits from being localised, giving for example
        // 2022-01-01 10:00:00.
        bind(index, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(value));
    }

    public boolean executeInsert() {
        return db.execute(sql, values.toArray());
    }

    public boolean executeUpdate() {
        return db.execute(sql, values.toArray());
    }
}
