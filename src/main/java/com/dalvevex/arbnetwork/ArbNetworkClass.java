/*
 * Shared data types for the network screens: an enum of tab kinds and RowParagraph, a mutable
 * record of one item's fields whose defaults are zero, empty strings, false and an order of -1.
 */
package com.dalvevex.arbnetwork;

public class ArbNetworkClass {
    public static enum TypeTab {Part, Last, Input, Fav}

    public static class RowParagraph {
        public int id = 0, num = 0, ord = -1;
        public String title = "", description = "", introduction = "";
        public boolean isFav = false;
        public boolean isImage = false;
        public int typeID = 0, imageID = 0, partID = 0;
        public String notes = "", date = "";
        public int views = 0;
    }
}
