/*
 * Stand-in for the Weibo SDK's AuthInfo (Weibo can't be had here): keeps the app key, redirect
 * address and scope as given; the stand-in SsoHandler signs in for its app key.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
