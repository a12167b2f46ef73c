/*
 * Stand-in for the Weibo SDK's WbSdk (Weibo can't be had here): install has nothing to set up and
 * isWbInstall always answers false, so the app takes its "install the Weibo client" path.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
