/*
 * Keeps downloaded images keyed by a Guid in a caller-owned array of TBitmapField slots and shows
 * them in ImageViews; excute must run first to set the activity, base URL and save path.
 * getURLImage shows a cached bitmap or a placeholder, and on a miss it starts a thread that calls
 * setURLImage to fetch and decode the image into a slot. Back on the UI thread, saveImage writes
 * it to storage and the adapter is refreshed so the next bind finds it. CountDownload, shared
 * across these threads, limits concurrent downloads, and loadImageOffline reads saved files back
 * by Guid.
 */
package com.dalvevex.arbnetwork;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbImage;
import com.dalvevex.arbstandard.ArbInternet;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ArbDownloadImage {

    /**
     * One cache slot: Enable turns true once a download for Guid has finished, Bmp holds the
     * decoded image or null if decoding failed, and Retry marks that a not-yet-enabled slot has
     * already been seen once.
     */
    public class TBitmapField {
        public boolean Enable = false;
        public String Guid = "";
        public Bitmap Bmp = null;
        public boolean Retry = false;
    }

    public String pathSD = "" , appName = "";
    public boolean isSaveImage = true;
    private String imageURL = "";
    private ArbCompatActivity act;
    /**
     * defaultIco 0 selects the hourglass placeholder, 1 the cart, and any other value is used
     * directly as a drawable resource id.
     */
    public int  maxDownload = 5 , defaultIco = 0;
    private final String typeFile = "";
    public String typeFileWeb = ".jpg";
    private final String Mes000 = "UpIm000" , Mes001 = "UpIm001" , Mes002 = "UpIm002" , Mes003 = "UpIm003" , Mes004 = "UpIm004";
    private final AtomicInteger CountDownload = new AtomicInteger();

    private String getStorageDirectoryDef( ) {
        try {
            return act.getFilesDir().toString();
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard066", e);
            return "";
        }
    }

    public void excute(ArbCompatActivity ActO , String WebAddressImageS, String DefaultFolderS, String AppName) {
        try {
            appName = AppName;
            act = ActO;
            imageURL = WebAddressImageS;
            if (isSaveImage) {
                // With DefaultFolderS "img" and AppName "demo" this gives "//img//demo//", which
                // is appended to base paths when saving, loading and deleting.
                pathSD = "//" + DefaultFolderS + "//" + appName + "//";
                ArbDirctory.createDir(ArbDirctory.getStorageDef(ActO), pathSD );
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard066", e);
        }
    }

    private String getURLString(String GuidS ) {
        // For a base of "base/" and Guid "a1" with the default extension this yields
        // "base/a1.jpg".
        return imageURL + GuidS + typeFileWeb;
    }

    public void getURLImage(final TBitmapField[] BmpImg ,final ImageView ImgV, final String Guid , final BaseAdapter Adpt){
        int I;
        try{
            // A matching enabled slot shows its bitmap and ends the call. A matching slot that is
            // not enabled gets one more download the first time it is seen, because Retry is set
            // and the loop goes on; the second time only the placeholder is shown.
            for(I =0 ; I < BmpImg.length ; I++){
                if (BmpImg[I] != null){
                    if (BmpImg[I].Guid.equals(Guid)) {
                        if (BmpImg[I].Enable){
                            if ((BmpImg[I].Bmp != null)&&(!BmpImg[I].Bmp.isRecycled())) {
                                ImgV.setImageBitmap(BmpImg[I].Bmp);
                            }
                            return;
                        } else {
                            if (!BmpImg[I].Retry) {
                                BmpImg[I].Retry = true;
                            } else {
                                if (defaultIco == 0) {
                                    ImgV.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_hourglass);
                                } else if (defaultIco == 1){
                                    ImgV.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_cart);
                                } else {
                                    ImgV.setImageResource(defaultIco);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard044", e);
        }

        try {
            if (defaultIco == 0) {
                ImgV.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_hourglass);
            } else if (defaultIco == 1){
                ImgV.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_cart);
            } else {
                ImgV.setImageResource(defaultIco);
            }
            // With no network the placeholder stays and nothing is fetched.
            if (ArbInternet.isNetworkAvailable(act)) {
                downloadImage(BmpImg , ImgV, Guid , Adpt);
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard067", e);
        }
    }

    public boolean loadImageOffline(final ImageView ImgV ,final String Guid){
        if (!isSaveImage) {
            return false;
        }
        try {
            File BaseDirSD = new File(getStorageDirectoryDef());
            if (!BaseDirSD.canRead()) {
                return false;
            }
            final String FileNameS = BaseDirSD.getAbsolutePath() + pathSD + Guid;
            File TempFile = new File(FileNameS);
            if (TempFile.exists() ){
                // Files under 1000 bytes are treated as unusable, so false tells the caller to
                // fetch the image instead.
                if (TempFile.length() < 1000 ) {
                    return false;
                }else{
                    Bitmap BmpTemp = BitmapFactory.decodeFile( FileNameS);
                    ImgV.setImageBitmap( BmpTemp);
                    return true;
                }
            }else{
                return false;
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard067", e);
            return false;
        }
    }

    /**
     * Unlike the ImageView overload, any existing file is decoded regardless of size; null comes
     * back when the file is missing or cannot be decoded.
     */
    public Bitmap loadImageOffline(final String Guid ) {
        if (!isSaveImage) {
            return null;
        }
        try {
            File BaseDirSD = new File(getStorageDirectoryDef() );
            if (!BaseDirSD.canRead()) {
                return null;
            }
            final String FileNameS = BaseDirSD.getAbsolutePath() + pathSD + Guid;
            File TempFile = new File(FileNameS);
            if (TempFile.exists() ){
                return BitmapFactory.decodeFile(FileNameS);
            }else{
                return null;
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard046", e);
            return null;
        }
    }

    private void saveImage(final TBitmapField[] BmpImg , final int Count , final String Guid ) {
        // A Count of -1 means setURLImage refused or failed the download, so nothing is saved.
        if (Count < 0) return;
        if (!isSaveImage) {
            return;
        }
        try {
            if (BmpImg[Count] != null) {
                ArbImage.saveBitmapSystem(act, BmpImg[Count].Bmp, pathSD + Guid, typeFile);
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard068", e);
        }
    }

    private void downloadImage(final TBitmapField[] BmpImg ,final ImageView ImgV, final String Guid ,final BaseAdapter Adpt) {
        // The download runs off the UI thread, while saving and notifyDataSetChanged are posted
        // back to it; the refresh makes the list rebind so getURLImage finds the enabled slot.
        Thread ThreadO = new Thread(){
            public void run(){
                try {
                    ArbGlobal.sleepThread(1);
                    final int Count = setURLImage(BmpImg , Guid );
                    ArbGlobal.sleepThread(1);
                    act.runOnUiThread(new Runnable(){
                        public void run(){
                            try {
                                saveImage(BmpImg , Count , Guid );
                                if (Adpt != null) {
                                    Adpt.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                ArbGlobal.addError("ArbStandard057", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    ArbGlobal.addError("ArbStandard056", e);
                }
            }
        };
        ThreadO.start();
    }

    private int setURLImage(TBitmapField[] BmpImg , String Guid ){
        try {
            String imageUrlS;
            URL url;
            int Count = 0 , cc = 0;
            // The check is strictly greater, so with maxDownload 5 a download still starts when 5
            // are running, raising the count to 6.
            if (CountDownload.get() > maxDownload) {
                return -1;
            }
            CountDownload.incrementAndGet();
            imageUrlS = getURLString(Guid);
            url = new URL(imageUrlS);
            // Finds the first empty slot or the slot already holding this Guid; if the array is
            // full with no match, cc ends at the length and wraps to slot 0, which is then reused.
            for (cc = 0; cc < BmpImg.length; cc++) {
                if (BmpImg[cc] == null) {
                    break;
                }
                if (BmpImg[cc].Guid.equals(Guid)) {
                    break;
                }
            }
            if (cc == BmpImg.length) {
                cc = 0;
            }
            // Clears the slot after the chosen one, wrapping to slot 0 at the end, so a later
            // search stops there; with 3 slots and cc 2, slot 0 is cleared.
            if (cc + 1 < BmpImg.length) {
                BmpImg[cc + 1] = null;
            } else {
                BmpImg[0] = null;
            }
            if (BmpImg[cc] == null || !BmpImg[cc].Guid.equals(Guid)) {
                BmpImg[cc] = new TBitmapField();
            }
            BmpImg[cc].Guid = Guid;
            try (InputStream in = url.openConnection().getInputStream()) {
                BmpImg[cc].Bmp = BitmapFactory.decodeStream(in);
            }
            if (BmpImg[cc] != null) {
                // Set even when decodeStream returned null; getURLImage checks Bmp first, so it
                // then leaves the view as it is.
                BmpImg[cc].Enable = true;
            }
            Count = cc;
            CountDownload.decrementAndGet();
            return Count;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard076", e);
            // The counter is released on failure too, so a failed fetch does not keep holding a
            // download place.
            CountDownload.decrementAndGet();
            return -1;
        }
    }

    /**
     * Fetches and decodes without the cache or the download limit, blocking until done, so it
     * belongs off the UI thread.
     */
    public Bitmap setURLBitmap(String Guid ){
        try {
            String imageUrlS;
            URL url;
            imageUrlS = getURLString(Guid);
            url = new URL(imageUrlS);
            try (InputStream in = url.openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard069", e);
            return null;
        }
    }

    public void deleteImage(String Guid ) {
        try {
            File BaseDirSD = new File(getStorageDirectoryDef());
            final File TempFile;
            if (!BaseDirSD.canRead()) {
                return;
            }
            final String FileNameS = BaseDirSD.getAbsolutePath() + pathSD + Guid;
            TempFile = new File(FileNameS);
            if (TempFile.exists()) {
                // The file is deleted later on the UI thread, after this method has returned.
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ArbGlobal.addMes("deleteImage:" + FileNameS);
                            TempFile.delete();
                        } catch (Exception e) {
                            ArbGlobal.addError("ArbStandard073", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard074", e);
        }
    }

}
