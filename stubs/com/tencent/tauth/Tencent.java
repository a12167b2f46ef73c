/*
 * Stand-in for the QQ SDK's Tencent (QQ can't be had here). login answers as an installed QQ
 * whose user approves: onComplete at once with QQ's sign-in answer (ret, openid, access_token,
 * expires_in). The openid is the same for this device and app id each time (from the device's
 * ANDROID_ID and the app id); the token is new each time. shareToQQ and shareToQzone answer
 * onCancel (nothing is shared). No result comes back through an activity, so
 * onActivityResultData and handleResultData deliver nothing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) {
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = UUID.nameUUIDFromBytes(("qq:" + appId + ":" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase()).put("expires_in", "7776000"));
        } catch (JSONException e) {
            listener.onError(new UiError());
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
