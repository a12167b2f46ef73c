/*
 * Loads the native "compress" library when the class initializes and exposes its frame-conversion
 * function as a static method.
 */
package com.talbebex.videocompress;

import java.nio.ByteBuffer;

public class CovertUtil {
    static {
        System.loadLibrary("compress");
    }

    public native static int convertVideoFrame(ByteBuffer srcFrame, ByteBuffer dstFrame, int width, int height, int clrSrc, int clrDst, int swapUV);
}
