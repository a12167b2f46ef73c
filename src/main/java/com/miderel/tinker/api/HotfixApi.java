/*
 * Asks the server's "hotfix" endpoint for patch details through the shared BaseApi client and
 * hands the parsed HotfixModel to the caller's listener.
 */
package com.miderel.tinker.api;

import android.app.Activity;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

public class HotfixApi {
    private static HotfixApi instance;

    /**
     * Creates the single instance on first call and returns that same one afterward.
     */
    public static HotfixApi getInstance() {
        if (instance == null) {
            instance = new HotfixApi();
        }
        return instance;
    }

    public void checkPatch(Activity mActivity, RequestListener<HotfixModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "hotfix");
    }
}
