/*
 * Bitmap helpers for scaling, rotating, freeing and saving as JPEG under the app's private files
 * directory. rotateBmp with isFree, and freeBitmap, recycle the source bitmap, after which it must
 * not be drawn again.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class ArbImage {
    public static void freeBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) bmp.recycle();
    }

    /**
     * Scales down so that the longer side is at most maxSize; a smaller bitmap is returned as is.
     */
    public static Bitmap getResizedBitmap(Bitmap bmp, float maxSize) {
        // Example: a 4000×3000 bitmap with maxSize 1000 gives scale 0.25 and a 1000×750 result. A
        // scale of 1 or more means the bitmap already fits, and the same object comes back.
        float scale = maxSize / Math.max(bmp.getWidth(), bmp.getHeight());
        if (scale >= 1) return bmp;
        return getResizedBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale));
    }

    public static Bitmap getResizedBitmap(Bitmap bmp, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
    }

    public static Bitmap rotateBmp(Bitmap bmp, int degrees, boolean isFree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotated copy is a new bitmap sized to the turned bounds, so freeing the source with
        // isFree leaves the copy intact.
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        if (isFree) freeBitmap(bmp);
        return rotated;
    }

    /**
     * Writes the bitmap as JPEG to the app's files dir + path + type, making its folders.
     */
    public static boolean saveBitmapSystem(Context context, Bitmap bmp, String path, String type) {
        if (bmp == null || bmp.isRecycled()) return false;
        try {
            File file = new File(context.getFilesDir(), path + type);
            // Missing folders in path are made first. For example, path "img/p1" with type ".jpg"
            // gives img/p1.jpg inside the files directory.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality is 90 of 100, and the stream is closed even if compress throws.
                return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard077", e);
            return false;
        }
    }
}
