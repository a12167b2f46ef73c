/*
 * Stand-in for the Weibo SDK's WbSdk (Weibo can't be had here): install keeps the AuthInfo, whose
 * app key the stand-in SsoHandler signs in for; isWbInstall always answers false (no Weibo client;
 * sign-in goes through the SDK's web page), so the app takes its "install the Weibo client" path
 * for sharing.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static AuthInfo installed;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
        installed = authInfo;
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }

    /** The AuthInfo given to install, or null before it. */
    public static AuthInfo authInfo() {
        return installed;
    }
}
