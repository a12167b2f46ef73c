/*
 * Stand-in for QuestMobile's Qt analytics entry (the analytics SDK can't be had here): every call
 * is accepted and nothing is recorded or uploaded.
 */
package com.q;

import android.content.Context;

import com.sijla.callback.QtCallBack;

public final class Qt {

    private Qt() {
    }

    public static void init(Context context, String channel, QtCallBack callBack) {
    }

    public static void setDeviceUniqueID(String deviceId) {
    }

    public static void appStart(Context context) {
    }

    public static void appHidden(Context context) {
    }
}
