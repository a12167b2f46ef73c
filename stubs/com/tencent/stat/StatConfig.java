/*
 * Stand-in for Tencent MTA's StatConfig (the analytics service can't be had here): the install
 * channel is accepted and ignored.
 */
package com.tencent.stat;

import android.content.Context;

public final class StatConfig {

    private StatConfig() {
    }

    public static void setInstallChannel(Context context, String channel) {
    }
}
