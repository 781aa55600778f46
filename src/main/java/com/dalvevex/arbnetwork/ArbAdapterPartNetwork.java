/*
 * Builds the rows of a list adapter. Row 0 is a latest-updates header, and each following row
 * stands for one entry of ArbTypeAppNetwork.Part, with an icon looked up by the drawable name
 * "part_NN". The constructor fills the fixed Row array, sets the row count and routes list clicks
 * to clickRow with the raw list position. getView reuses inflated rows through a tag holder and
 * falls back to the app icon when no matching drawable exists.
 */
package com.dalvevex.arbnetwork;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;

//Adapter
public class ArbAdapterPartNetwork extends BaseAdapter{

    /**
     * Fixed capacity of 1000 slots: row 0 plus one per Part entry, so Part can fill at most 999 of
     * them.
     */
    public ArbNetworkClass.RowParagraph[] Row = new ArbNetworkClass.RowParagraph[1000];
    public ArbCompatActivity act;
    private int RowCount = 0;

    public ArbAdapterPartNetwork(ArbCompatActivity act, ListView GV ){
        try {
            int I;
            Row[0] = new ArbNetworkClass.RowParagraph();
            // The header row carries id -1, while each Part row carries its index in Part.
            Row[0].id = -1;
            if (ArbTypeAppNetwork.latestUpdates.equals("")){
                Row[0].title = act.getString(R.string.arb_latest_updates);
            }else{
                Row[0].title = ArbTypeAppNetwork.latestUpdates;
            }
            String imgName = Integer.toString(0);
            imgName = "0" + imgName;
            // getIdentifier returns 0 when no drawable named "part_00" exists, and getView then
            // shows the app icon instead.
            Row[0].imageID = act.getResources().getIdentifier("part_" + imgName , "drawable", act.getApplicationInfo().packageName);
            for (I = 0; I < ArbTypeAppNetwork.Part.length; I++) {
                Row[I + 1] = new ArbNetworkClass.RowParagraph();
                Row[I + 1].id = I;
                Row[I + 1].title = ArbTypeAppNetwork.Part[I];
                imgName = Integer.toString(I + 1);
                // Pads to two digits, so Part index 4 gives row 5 and "part_05", while index 11
                // gives "part_12".
                if (I + 1 <= 9) {
                    imgName = "0" + imgName;
                }
                Row[I + 1].imageID = act.getResources().getIdentifier("part_" + imgName , "drawable", act.getApplicationInfo().packageName);
            }
            this.act = act;
            // Set only after every row is built, so an exception while filling leaves the count at
            // 0 and the list empty.
            RowCount = ArbTypeAppNetwork.Part.length + 1;
            GV.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> parent,View view, int position, long id){
                    // Position 0 is the header, and position n is Part entry n - 1.
                    clickRow(position);
                }
            });
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error019, e );
        }
    }

    /**
     * Does nothing here; a subclass overrides it to act on a tapped row.
     */
    public void clickRow(int Du) {}

    @Override
    public Object getItem(int Position) {
        return Position;
    }

    @Override
    public long getItemId(int Position) {
        return Position;
    }

    @Override
    public int getCount() {
        return RowCount;
    }


    @Override
    public View getView(int I,View VIE, ViewGroup ViewG){
        WordView HolderList;
        try {
            LayoutInflater Inflater = act.getLayoutInflater();
            // A null view means the list has none to recycle, so a row is inflated once and its
            // child views are cached in the tag for later reuse.
            if (VIE==null) {
                HolderList  = new WordView();
                VIE=Inflater.inflate(R.layout.arb_box_part_netword, null);
                HolderList.textName= VIE.findViewById(R.id.textName);
                HolderList.imageView = VIE.findViewById(R.id.imageView);
                VIE.setTag(HolderList);
            }else{
                HolderList = (WordView) VIE.getTag();
            }
            if (Row[I] != null){
                HolderList.textName.setText(Row[I].title);
                // An imageID of 0 means no drawable was found for the row.
                if (Row[I].imageID != 0){
                    HolderList.imageView.setImageResource(Row[I].imageID);
                }else{
                    HolderList.imageView.setImageResource(ArbTypeAppNetwork.iconID);
                }
            }else{
                HolderList.textName.setText("");
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error020, e );
        }
        return VIE;
    }

    private class WordView {
        TextView textName;
        ImageView imageView;
    }

}
