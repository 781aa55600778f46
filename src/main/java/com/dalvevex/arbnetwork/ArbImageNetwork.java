/*
 * Turns a picked image into a Bitmap, either by decoding the Uri path as a file or by resolving
 * the file path through the content resolver, and applies EXIF rotation and optional resizing.
 * Bitmaps are written as JPEG files. uploadFile saves a resized copy to a temporary file, sends it
 * as a multipart POST and then deletes the file.
 */
package com.dalvevex.arbnetwork;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbImage;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArbImageNetwork {

    public static Bitmap setImageSD( ArbCompatActivity act, Intent Data) {
        try {
            Bitmap BM;
            String FilePC = Data.getData().getPath();
            // The Uri path is tried as a file first; if nothing exists there, the path is looked
            // up through the content provider.
            if (new File(FilePC).exists()) {
                BM = decodeFile(FilePC);
            } else {
                BM = loadImageUrl(Data.getData(), act);
            }
            return BM;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard027", e);
            return null;
        }
    }

    public static Bitmap decodeFile(String FilePCS ) {
        return decodeFile(FilePCS, 0);
    }

    /**
     * A Size of 0 keeps the decoded size; any other value is passed to getResizedBitmap before
     * rotation.
     */
    public static Bitmap decodeFile(String FilePCS , float Size) {
        try {
            Bitmap BmpT, BM;
            int I, orientation = -1;
            ExifInterface exif = new ExifInterface(FilePCS);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            // Only the three plain rotation tags yield an angle; normal, missing (-1) and mirrored
            // orientations all leave the image unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    I = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    I = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    I = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    I = 0;
                    break;
                default:
                    I = 0;
                    break;
            }
            BmpT = BitmapFactory.decodeFile(FilePCS);
            if (Size != 0) {
                BM = ArbImage.getResizedBitmap(BmpT, Size);
            } else {
                BM = BmpT;
            }
            if (I != 0) {
                BmpT = ArbImage.rotateBmp(BM, I, false);
                // The pre-rotation bitmap is released only when a rotation was applied.
                ArbImage.freeBitmap(BM);
            } else {
                BmpT = BM;
            }
            return BmpT;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard027", e);
            return null;
        }
    }

    public static Bitmap loadImageUrl(Uri SelectedImageUri, ArbCompatActivity A) {
        String ImagePath;
        try {
            ContentResolver cr;
            String[] Filpath;
            Cursor C;
            Filpath = new String[1];
            // Only the "_data" column, which holds the file path, is requested.
            Filpath[0] = "_data";
            cr = A.getContentResolver();
            C = cr.query(SelectedImageUri, Filpath, null, null, null);
            try {
                // If the query returned null this call throws, and the outer catch logs it and
                // returns null.
                if (C.moveToFirst()) {
                    ImagePath = C.getString(C.getColumnIndexOrThrow("_data"));
                } else {
                    ImagePath = "";
                }
            } finally {
                C.close();
            }
            if (ImagePath.equals(""))
                return null;
            Bitmap AdjustedBitmap;
            Bitmap bmp = BitmapFactory.decodeFile(ImagePath);
            if (bmp == null) {
                AdjustedBitmap = null;
            } else {
                int newWidth = 500;
                // A width over 600 is divided by the integer factor width / 500: 1200 gives Div 2
                // and a 600-wide result at half height, 900 gives Div 1 and no change, and 1600
                // gives Div 3 and width 533.
                if (bmp.getWidth() > 600) {
                    int Div = bmp.getWidth() / newWidth;
                    AdjustedBitmap = ArbImage.getResizedBitmap(bmp, bmp.getWidth() / Div, bmp.getHeight() / Div);
                } else {
                    AdjustedBitmap = bmp;
                }
            }
            return AdjustedBitmap;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard029", e);
            return null;
        }
    }

    public static String saveBitmap(File idir, Bitmap bitmap, String DirNameS, String fileNameS){
        return saveBitmap(idir ,bitmap ,DirNameS , fileNameS , 85);
    }

    public static String saveBitmap(File idir, Bitmap bitmap, String DirNameS, String fileNameS , int quality_Int){
        try {
            if (bitmap==null) return "";
            if (bitmap.isRecycled()) return "";
            File tempFile;
            FileOutputStream outStream;
            BufferedOutputStream bout;
            // Joined as a path under idir, e.g. DirNameS "/pic.jpg" with an empty fileNameS gives
            // idir/pic.jpg.
            String DirNameSD = DirNameS + fileNameS;
            tempFile = new File(idir , DirNameSD);
            if (!tempFile.exists() && !tempFile.getParentFile().exists()) {
                ArbGlobal.addMes("saveBitmap: " + tempFile.getParentFile().getPath());
                tempFile.getParentFile().mkdirs();
            }
            // An existing file is removed first so the new bytes replace it.
            if (tempFile.exists()) tempFile.delete();
            outStream = new FileOutputStream(tempFile);
            bout = new BufferedOutputStream(outStream);
            try {
                // Always JPEG, whatever the name says; the short overload uses quality 85.
                bitmap.compress(Bitmap.CompressFormat.JPEG , quality_Int, bout);
                bout.flush();
            } finally {
                bout.close();
            }

            // Returns the written path, or "" for a null or recycled bitmap or any failure.
            return tempFile.getPath();
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard075", e);
        }
        return "";
    }

    public static boolean uploadFile(File idir , Bitmap bitmap, String nameFileS, String UploadServerUrlS ){
        try {
            String SaveDir ;
            // The bitmap is resized with a limit of 2400 before saving; saveBitmap's result is not
            // checked, and a missing file makes the path overload return false.
            bitmap = ArbImage.getResizedBitmap(bitmap, 2400.0F);
            SaveDir = "/" + nameFileS + ".jpg";
            saveBitmap(idir , bitmap, SaveDir, "");
            boolean isSend = uploadFile(idir.getPath() + SaveDir, UploadServerUrlS);
            String FilePathS = idir.getPath() + SaveDir ;
            File TempFile = new File(FilePathS);
            // The temporary file is deleted whether or not the upload succeeded.
            if (TempFile.exists()) TempFile.delete();
            return isSend;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard024", e);
            return false;
        }
    }

    public static boolean uploadFile(String ImagePathS, String UploadServerUrlS ){
        FileInputStream myFile;
        DataOutputStream outputStream;
        // The body is one multipart part: an opening boundary line, a Content-Disposition naming
        // field "bill" with the full local path as filename, a blank line, the file bytes, then
        // the closing boundary "--*****--".
        String lineEnd = "\r\n";
        String boundary = "*****";
        String twoHyphens = "--" ;
        int bytesRead, bytesAvailable, bufferSize;
        byte[] bytesS;
        boolean isOk = true;
        try {
            File file = new File(ImagePathS);
            if ( !file.isFile() ) {
                return false;
            }
            int serverResponseCode;
            try {
                myFile  = new FileInputStream(file);
                HttpURLConnection connection = (HttpURLConnection) new URL(UploadServerUrlS).openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                connection.setRequestProperty("bill", ImagePathS );
                outputStream = new DataOutputStream( connection.getOutputStream() );
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"bill\";filename=\"" + ImagePathS   + "\"" + lineEnd);
                outputStream.writeBytes(lineEnd);

                bytesAvailable = myFile .available();
                // Chunks are at most 1 MiB, so a 2.5 MiB file goes out as 1 MiB, 1 MiB and 0.5 MiB
                // if available reports the remaining bytes; an empty file sends a zero-length
                // part.
                bufferSize = Math.min(bytesAvailable, 1048576);
                bytesS = new byte[bufferSize];

                // Read file
                bytesRead = myFile .read(bytesS, 0, bufferSize);

                // The loop stops once read returns 0 or -1, including when available reports 0 and
                // the requested length is 0.
                while (bytesRead > 0)
                {
                    outputStream.write(bytesS, 0, bytesRead);
                    bytesAvailable = myFile .available();
                    bufferSize = Math.min(bytesAvailable, 1048576);
                    bytesRead = myFile .read(bytesS, 0, bufferSize);
                }
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                // Responses from the server (code and message)
                serverResponseCode = connection.getResponseCode();
                // getResponseCode has already sent the request and read the status, and only 200
                // counts as success below.
                connection.getResponseMessage();
            } catch (Exception ex) {
                ArbGlobal.addError("ArbStandard025", ex);
                // Any failure while connecting or sending returns false.
                return false;
            }
            if (serverResponseCode != 200) {
                isOk = false;
            }
            // Streams are closed after the response; errors here are logged but do not change the
            // result.
            try {
                myFile .close();
                outputStream.flush();
                outputStream.close();
            } catch (Exception ex) {
                ArbGlobal.addError("ArbStandard025", ex);
            }
            return isOk;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard026", e);
            return false;
        }
    }

}
