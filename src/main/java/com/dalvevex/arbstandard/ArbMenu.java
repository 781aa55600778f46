/*
 * Shows a list dialog built fresh on each execute. A subclass fills rows in startMenu through
 * addRow, may give icons and a larger text size, and receives the tapped row's id and title in
 * clickMenu. ids and titles are parallel lists, so the row at a position has the id at the same
 * position.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup of rows: startMenu adds them, a tap calls clickMenu with the row's id.
 */
public class ArbMenu {
    private final ArrayList<Integer> ids = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    /**
     * Set by execute before startMenu runs, because addRow needs it to read string resources.
     */
    private Activity act;

    public void startMenu() {
    }

    public void addRow(int id, int stringID) {
        ids.add(id);
        titles.add(act.getString(stringID));
    }

    public void clickMenu(int id) {
    }

    public void clickMenu(int id, String title) {
        clickMenu(id);
    }

    /**
     * The row's icon; -1 is none.
     */
    public int getIcon(int id) {
        return -1;
    }

    public boolean isBigRow() {
        return false;
    }

    public void execute(Activity activity, View view) {
        act = activity;
        // Clearing first keeps rows from an earlier execute out of this menu.
        ids.clear();
        titles.clear();
        startMenu();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                // Only positive values are taken as drawable ids; -1 or 0 draws no icon.
                int icon = getIcon(ids.get(position));
                text.setCompoundDrawablesWithIntrinsicBounds(icon > 0 ? icon : 0, 0, 0, 0);
                // Row views can be reused, so the icon and padding are set again on every call.
                text.setCompoundDrawablePadding(16);
                if (isBigRow()) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                return text;
            }
        };
        new AlertDialog.Builder(act).setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the id and title at the tapped position. The two-argument clickMenu
                // forwards to clickMenu(id) unless a subclass overrides it.
                clickMenu(ids.get(which), titles.get(which));
            }
        }).show();
    }
}
