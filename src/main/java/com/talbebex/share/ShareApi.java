/*
 * Two static wrappers build a string parameter map and post it through the shared BaseApi
 * singleton to a named endpoint. Each passes the typed listener straight through, so the caller
 * receives the parsed model or the error callbacks.
 */
package com.talbebex.share;

import android.app.Activity;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class ShareApi {

    public static void cheer(Activity mContext, String id, RequestListener<ShareModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", id);
        BaseApi.getInstance().post(mContext, params, listener, "cheer");
    }

    public static void getShareContent(Activity mContext, String id, int type, int sharePlatformType, RequestListener<ShareContentModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's content type goes under type, and the platform code goes under mode.
        params.put("type", String.valueOf(type));
        params.put("mode", String.valueOf(sharePlatformType));
        params.put("id", id);
        BaseApi.getInstance().post(mContext, params, listener, "share");
    }

}
