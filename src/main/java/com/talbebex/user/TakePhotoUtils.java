/*
 * Builds File objects for camera captures inside the app's cache directory. Encoding type 0 gives
 * a .jpg name, type 1 gives a .png name, and any other value throws IllegalArgumentException.
 * createCaptureFile reuses one fixed hidden name, so each capture replaces the previous file,
 * while createCaptureFile2 names the file by the current time in milliseconds. Both get their
 * directory from getTempDirectoryPath, which prefers external cache when storage is mounted.
 */
package com.talbebex.user;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class TakePhotoUtils {

    public static File createCaptureFile(int encodingType, Context ctx) {
        File photo = null;
        if (encodingType == 0) {
            photo = new File(getTempDirectoryPath(ctx), ".Pic2.jpg");
        } else if (encodingType == 1) {
            photo = new File(getTempDirectoryPath(ctx), ".Pic2.png");
        } else {
            throw new IllegalArgumentException("Invalid Encoding Type: " + encodingType);
        }
        return photo;
    }
    public static File createCaptureFile2(int encodingType, Context ctx) {
        File photo = null;
        // A value of 12345 with type 1 gives 12345.png; two calls within the same millisecond get
        // the same name.
        String ex = String.valueOf(System.currentTimeMillis());
        if (encodingType == 0) {
            photo = new File(getTempDirectoryPath(ctx), ex+".jpg");
        } else if (encodingType == 1) {
            photo = new File(getTempDirectoryPath(ctx), ex+".png");
        } else {
            throw new IllegalArgumentException("Invalid Encoding Type: " + encodingType);
        }
        return photo;
    }

    public static String getTempDirectoryPath(Context ctx) {
        File cache = null;
        // SD Card Mounted
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cache = new File("" + ctx.getExternalCacheDir());
        }
        // Use internal storage
        else {
            cache = ctx.getCacheDir();
        }
        // Create the cache directory if it doesn't exist
        cache.mkdirs();
        return cache.getAbsolutePath();
    }

}
