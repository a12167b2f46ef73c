/*
 * An activity opened from Xiaomi system notifications through the Alibaba push base class; it adds
 * nothing to creation and handles opened notices with an empty callback.
 */
package com.talbebex.xiaomi;

import android.os.Bundle;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;

import java.util.Map;

public class XiaomiPushEntryActivity extends MiPushSystemNotificationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onMiPushSysNoticeOpened(String s, String s1, Map<String, String> map) {

    }
}
