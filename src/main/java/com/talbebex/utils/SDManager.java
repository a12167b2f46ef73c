package com.talbebex.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on external storage ("suiyue", as FilterVideoCompress and the compressor use)
 * and what is kept in it: recordings, downloads, share images, upload records.
 */
public class SDManager {

    public static String getFile() {
        return Environment.getExternalStorageDirectory() + File.separator + "suiyue";
    }

    /**
     * Creates the app folder if it is missing.
     */
    public static void checkAndMakeFile() {
        File dir = new File(getFile());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Usable space of external storage in MB.
     */
    public static Double getUsableSpaceSize() {
        File root = Environment.getExternalStorageDirectory();
        return root.getUsableSpace() / 1024.0 / 1024.0;
    }

    /**
     * Deletes the file at path if there is one.
     */
    public static void checkAndRemove(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap as PNG to the app folder under the given name, replacing an older file.
     */
    public static void saveBitmap(String name, Bitmap bitmap) {
        checkAndMakeFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(getFile(), name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Debug.log("saveBitmap->" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Debug.log("saveBitmap->" + e.getMessage());
                }
            }
        }
    }

    /**
     * Local file for a download URL: the app's download folder, one file per URL, keeping the
     * URL's file extension.
     */
    public static String getDownloadPath(String url) {
        File dir = new File(getFile(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Uri.parse(url).getLastPathSegment();
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        return new File(dir, Integer.toHexString(url.hashCode()) + ext).getAbsolutePath();
    }
}
