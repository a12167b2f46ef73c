/*
 * Stand-in for Aliyun push's Xiaomi system-notification activity (the push service can't be had
 * here): the base of the app's XiaomiPushEntryActivity. No vendor notification ever arrives, so
 * onMiPushSysNoticeOpened is never called.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
