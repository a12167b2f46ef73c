/*
 * Stand-in for QuPai's native application glue (the video SDK can't be had here): initialize
 * makes no native call and does nothing.
 */
package com.duanqu.qupai.jni;

import android.content.Context;

public final class ApplicationGlue {

    private ApplicationGlue() {
    }

    public static void initialize(Context context) {
    }
}
