/*
 * Stand-in for MagicWindow's MLinkCallback (the SDK can't be had here): what MLink.router calls
 * for a link's key, with the link's query parameters and the link itself.
 */
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> params, Uri uri, Context context);
}
