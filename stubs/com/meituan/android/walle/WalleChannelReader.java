/*
 * Stand-in for Walle's channel reader (the library can't be had here). No channel is written into
 * this build's APK, so the channel read is null and getChannel answers the caller's default.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
