/*
 * Part list adapter whose row click opens the Paragraph screen for the tapped part, using the id
 * and title stored in Row at that position.
 */
package com.dalvirio.ideas;

import android.widget.ListView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbnetwork.ArbAdapterPartNetwork;

public class AdapterPart extends ArbAdapterPartNetwork {
    public AdapterPart(ArbCompatActivity activity, ListView listView){
        super(activity, listView);
    }
    @Override public void clickRow(int position) {
        try{
            Paragraph.ViewParagraph(act, Row[position].id, Row[position].title);
        }catch(Exception e){
            Global.addError("Mes003", e);
        }
    }
}
