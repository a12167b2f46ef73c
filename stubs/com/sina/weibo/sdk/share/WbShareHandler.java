/*
 * Stand-in for the Weibo SDK's WbShareHandler (Weibo can't be had here, and nothing is shared):
 * registerApp answers false; shareMessage answers "cancelled" to the sharing activity when it is a
 * WbShareCallback. No result ever comes back from Weibo, so doResultIntent delivers nothing.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareCancel();
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
