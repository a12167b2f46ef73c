/*
 * Creates the app's folder tree on external storage: a suiyue folder with suiyue_compress and Temp
 * inside it. mkdirs makes any missing parent folders and leaves existing ones as they are.
 */
package com.branoto.videocompressor.file;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static void createApplicationFolder() {
        File f = new File(Environment.getExternalStorageDirectory(), File.separator + "suiyue");
        f.mkdirs();
        File mediae = new File(Environment.getExternalStorageDirectory(), File.separator + "suiyue/suiyue_compress/");
        mediae.mkdirs();
        File noMedia = new File(Environment.getExternalStorageDirectory(), File.separator + "suiyue/Temp/");
        noMedia.mkdirs();
    }
}
