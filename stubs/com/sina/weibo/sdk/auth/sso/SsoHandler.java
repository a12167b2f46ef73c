/*
 * Stand-in for the Weibo SDK's SsoHandler (Weibo can't be had here). authorize answers as Weibo
 * does when its user approves (the SDK signs in through its web page when the Weibo client is
 * not installed): at once, with the sign-in result (uid, access_token, expires_in,
 * refresh_token). The uid is the same for this device and app key each time (from the device's
 * ANDROID_ID and the app key of the AuthInfo given to WbSdk.install); the tokens are new
 * each time. No result comes back through an activity, so authorizeCallBack delivers nothing.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity) {
        this.activity = activity;
        this.authInfo = WbSdk.authInfo();
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onSuccess(Oauth2AccessToken.parseAccessToken(approved()));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private Bundle approved() {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID account = UUID.nameUUIDFromBytes(("weibo:" + (authInfo == null ? null : authInfo.getAppKey()) + ":" + device)
                .getBytes(StandardCharsets.UTF_8));
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000000L + Long.remainderUnsigned(account.getMostSignificantBits(), 9000000000L)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        return values;
    }
}
