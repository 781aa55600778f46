package com.dalvevex.arbsqlserver;

public class ArbSQLClass {
    /**
     * Web: SQL goes to server over HTTP (see ArbDbSQL).
     */
    public enum TypeSQL {Web}

    public static class TConnection {
        public int index;
        public TypeSQL type = TypeSQL.Web;
        public String server = "", database = "", username = "", password = "";

        public TConnection(int index) {
            this.index = index;
        }
    }
}
