/*
 * Stand-in for MagicWindow's MWConfiguration (the SDK can't be had here): accepts the settings and
 * ignores them, since the stand-in has no channel reporting, page tracking or sharing.
 */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    public MWConfiguration(Context context) {
    }

    public void setChannel(String channel) {
    }

    public void setDebugModel(boolean debugModel) {
    }

    public void setMLinkOpen() {
    }

    public void setPageTrackWithFragment(boolean pageTrackWithFragment) {
    }

    public void setSharePlatform(int sharePlatform) {
    }
}
