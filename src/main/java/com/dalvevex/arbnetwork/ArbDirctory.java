/*
 * Picks a base directory for app files, preferring external storage when it is a writable
 * directory and otherwise the app's private files directory. It also offers helpers to create a
 * subdirectory under a base and to remove a directory's files.
 */
package com.dalvevex.arbnetwork;

import android.content.Context;
import android.os.Environment;

import com.dalvevex.arbstandard.ArbGlobal;

import java.io.File;

public class ArbDirctory {

    public static File getStorageDef(Context ContxtO) {
        File Result = null;
        try {
            Result = Environment.getExternalStorageDirectory();
            if (!Result.isDirectory()) {
                Result = null;
            }
            if (Result != null) {
                if (!Result.canWrite()) {
                    Result = null;
                }
            }
        } catch (Exception e) {
            Result = null;
            ArbGlobal.addError("ArbStandard066", e);
        }
        try {
            if (Result == null) {
                // Reached when external storage is missing, not a directory, not writable or
                // threw; null is returned only if this also fails.
                Result = ContxtO.getFilesDir();
            }
        } catch (Exception e) {
            Result = null;
            ArbGlobal.addError("ArbStandard066", e);
        }
        return Result;
    }

    public static boolean createDir(File FileO, String Du) {
        try {
            File DirPath = new File(FileO, Du);
            if (!DirPath.isDirectory()) {
                DirPath.mkdirs();
            }
            // True means no exception occurred; the result of mkdirs is not checked.
            return true;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard007", e);
            return false;
        }
    }

    public static boolean deleteDir(String PathName) {
        try {
            File FileO;
            File[] ChildrenO;
            int I;
            FileO = new File(PathName);
            ChildrenO = FileO.listFiles();
            // listFiles gives null when the path is not a readable directory, so the path is
            // deleted as a single file.
            if (ChildrenO == null) {
                FileO.delete();
                return true;
            }
            for (I = 0; I < ChildrenO.length; I++) {
                // Subdirectories are skipped, so the final delete removes the directory only if it
                // held none.
                if (!ChildrenO[I].isDirectory()) {
                    ChildrenO[I].delete();
                }
            }
            FileO.delete();
            return true;
        } catch (Exception e) {
            ArbGlobal.addError("ArbStandard007", e);
            return false;
        }
    }

}
