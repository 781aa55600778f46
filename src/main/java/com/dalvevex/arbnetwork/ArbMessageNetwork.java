/*
 * Shows a text message in a dialog that opens as soon as the object is constructed. The
 * constructor builds the dialog from the arb_netword_mes layout, hides the search row and sets the
 * heading and the message text at the text size from ArbSettingNetwork. The close_click listener
 * on the menu row dismisses the dialog. Failures in either step are logged under Error031 instead
 * of propagating.
 */
package com.dalvevex.arbnetwork;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArbMessageNetwork {
    /**
     * Stays null if the Dialog constructor itself throws, in which case the close handler's
     * failure is also caught and logged.
     */
    public Dialog dialog;

    public ArbMessageNetwork(final Context context, String mes) {
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.arb_netword_mes);
            dialog.setTitle("Mes");
            // Touching outside the dialog closes it too, besides a click on the menu row.
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(R.id.linearSearch2).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.textTitle)).setText(R.string.arb_latest_updates);
            TextView text = dialog.findViewById(R.id.textMes);
            text.setText(mes);
            text.setTextAppearance(context, ArbSettingNetwork.getSizeText());

            LinearLayout li = dialog.findViewById(R.id.linearMenu);
            li.setOnClickListener(new close_click());
            dialog.show();
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error031, e);
        }
    }

    public class close_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error031, e);
            }
        }
    }
}
