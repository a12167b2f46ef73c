/*
 * Stand-in for Aliyun push's Xiaomi channel registration (the vendor channel can't be had here):
 * accepts the call and registers nothing.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
