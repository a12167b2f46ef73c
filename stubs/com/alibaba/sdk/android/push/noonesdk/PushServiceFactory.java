/*
 * Stand-in for Aliyun push's PushServiceFactory (the push service can't be had here; no network).
 * Its one CloudPushService answers register with onSuccess, posted to the main thread as the real
 * registration comes back later. The device id is a random UUID (32 hex digits) made once and kept
 * in the preferences file "push_stand_in", so it stays the same across launches. bindAccount and
 * unbindAccount keep or clear the account locally and answer onSuccess the same way.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final StandInPushService SERVICE = new StandInPushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class StandInPushService implements CloudPushService {
        private String deviceId;
        private String account;

        @Override
        public void register(Context context, final CommonCallback callback) {
            SharedPreferences prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            answer(callback, id);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            answer(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String old = account;
            account = null;
            answer(callback, old);
        }

        private void answer(final CommonCallback callback, final String response) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }
}
