/*
 * Stand-in for MagicWindow's SDK entry (the SDK can't be had here): initSDK has nothing to start;
 * getMLink hands out the in-process MLink router. No network, no page tracking.
 */
package com.zxinsight;

public final class MagicWindowSDK {

    private MagicWindowSDK() {
    }

    public static void initSDK(MWConfiguration config) {
    }

    public static MLink getMLink() {
        return MLink.getInstance(null);
    }
}
