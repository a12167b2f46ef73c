/*
 * Stand-in for the old WeChat SDK's IWXAPI (WeChat can't be had here). The instance made by
 * WXAPIFactory reports WeChat as installed, approves a sign-in and cancels the other requests.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
