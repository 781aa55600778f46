/*
 * Shows one bitmap full screen in a dialog, scaled to fit, until it is tapped. The resource
 * overload decodes the resource and hands the bitmap to the bitmap overload, which builds and
 * shows the dialog.
 */
package com.dalvevex.arbimagezoom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows an image large in a dialog over the whole screen; a tap closes it.
 */
public class ArbImageZoom {
    /**
     * Set by each Execute call and read by the image's tap listener to close the dialog.
     */
    public Dialog dialog;

    public void Execute(Activity act, int resourceID) {
        Execute(act, BitmapFactory.decodeResource(act.getResources(), resourceID));
    }

    public void Execute(Activity act, Bitmap bitmap) {
        dialog = new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(act);
        // FIT_CENTER keeps the aspect ratio, so the image fills the screen on one axis and is
        // centred on the other.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
