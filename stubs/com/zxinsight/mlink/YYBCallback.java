/*
 * Stand-in for MagicWindow's YYBCallback (the SDK can't be had here): told by MLink.checkYYB that
 * no deferred link waits from an app-store install.
 */
package com.zxinsight.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);
}
