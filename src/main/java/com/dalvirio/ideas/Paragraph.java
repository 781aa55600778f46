/*
 * Paragraph screen for a single part. ViewParagraph stores the part id and title in the inherited
 * static fields PartID and Title and then starts this activity. The activity's paragraph list uses
 * AdapterParagraph with the filter that ArbNetworkParagraph supplies.
 */
package com.dalvirio.ideas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvevex.arbnetwork.ArbAdapterParagraph;
import com.dalvevex.arbnetwork.ArbNetworkParagraph;

public class Paragraph extends ArbNetworkParagraph {
    static public void ViewParagraph(Activity activity, int partID, String partName){
        // The intent carries no extras, so these fields must be set before startActivity for the
        // new screen to read them.
        PartID = partID;
        Title = partName;
        Intent intent = new Intent(activity, Paragraph.class);
        activity.startActivity(intent);
    }
    @Override    public ArbAdapterParagraph getAdapterParagraph(ListView listView, String filter) {
        return new AdapterParagraph(this, filter, listView, "", true);
    }
}
