/*
 * Paragraph list adapter that passes its constructor arguments straight to ArbAdapterParagraph and
 * overrides loadNotes so the given image is hidden instead of filled.
 */
package com.dalvirio.ideas;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbnetwork.ArbAdapterParagraph;
import com.dalvevex.arbnetwork.ArbNetworkClass;

public class AdapterParagraph extends ArbAdapterParagraph {
    public AdapterParagraph(ArbCompatActivity activity, String filter, ListView listView, String searchStr, boolean oneCategory) {
        super(activity, filter, listView, searchStr, oneCategory);
    }

    @Override
    public void loadNotes(ArbNetworkClass.RowParagraph rParagraph, ImageView img) {
        // INVISIBLE hides the image but keeps its layout space, unlike GONE, so rows keep the same
        // shape.
        img.setVisibility(View.INVISIBLE);
    }
}
