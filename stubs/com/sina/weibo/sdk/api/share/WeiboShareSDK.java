/*
 * Stand-in for the old Weibo share API factory (Weibo can't be had here): its IWeiboShareAPI
 * answers registerApp with false, as with no Weibo client installed.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }
        };
    }
}
