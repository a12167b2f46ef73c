/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (Weibo can't be had here): a token holder that
 * keeps the values it is given. parseAccessToken reads them from a sign-in result bundle
 * ("access_token", "expires_in" in seconds, "uid", "refresh_token"); the expiry is kept as the
 * time in milliseconds when the token runs out. The stand-in SsoHandler's sign-in is read this way.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token;
    private long expiresTime;
    private String uid;
    private String refreshToken;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = bundle.getString("access_token");
        accessToken.uid = bundle.getString("uid");
        accessToken.refreshToken = bundle.getString("refresh_token");
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
