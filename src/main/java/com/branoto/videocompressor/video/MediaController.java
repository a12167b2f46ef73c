/*
 * Gives a single, lazily created MediaController shared by the process. It also declares a native
 * routine that converts a video frame from a source buffer into a destination buffer, given a
 * format, width, height, padding and a swap flag.
 */
package com.branoto.videocompressor.video;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MediaController {

    private static volatile MediaController Instance = null;
    public static native int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);
    private boolean videoConvertFirstWrite = true;
    private String cachePath = "";

    public String getCachePath() {
        return cachePath;
    }

    private String sbBrand = "Xiaomi";

    public static MediaController getInstance() {
        // The volatile field is read once into a local. A second read inside the lock stops two
        // threads that both saw null from creating two instances.
        MediaController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MediaController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MediaController();
                }
            }
        }
        return localInstance;
    }


}
