/*
 * Builds and shows a not-found dialog that closes on its button or a touch outside, logging any
 * setup failure instead of throwing.
 */
package com.dalvevex.arbnetwork;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.dalvevex.arbactivity.ArbCompatActivity;

public class ArbNotFound {
    private Dialog dialog;
    public ArbNotFound(final ArbCompatActivity act)  {
        try {
            dialog = new Dialog(act);
            dialog.setContentView(R.layout.arb_not_found);
            dialog.setTitle(R.string.arb_not_found);
            dialog.setCanceledOnTouchOutside(true);

            Button close = dialog.findViewById(R.id.buttonClose);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The constructor shows the dialog itself, so creating an instance is enough; the
            // field exists for the close listener.
            dialog.show();
        } catch (Exception e){
            ArbGlobalNetwork.addError(ArbMesNetwork.Error043, e);
        }
    }
}
