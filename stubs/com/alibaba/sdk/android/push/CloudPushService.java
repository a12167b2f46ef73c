/*
 * Stand-in for Aliyun push's CloudPushService (the push service can't be had here). The instance
 * from PushServiceFactory registers without network and answers onSuccess later on the main
 * thread; see PushServiceFactory for the device id. No push message ever arrives.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
