/*
 * Sends one analytics event to three places: a POST through the app's API client, Tencent's
 * StatService as key-value properties, and Umeng's MobclickAgent. The caller's map is extended
 * first with the event name, the stored user id and device and app defaults. The defaults are
 * added last, so they overwrite any caller key of the same name.
 */
package com.talbebex.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.talbebex.net.BaseApi;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Properties;

/**
 * 统计事件类
 */
public class StatisticsEvent {

    /**
     * 统计事件
     *
     * @param mContext 上下文环境
     * @param event    事件ID
     * @param params   参数
     */
    public static void postEvent(Context mContext, String event,
                                 HashMap<String, String> params) {
        // A null map is replaced with a new one, but a non-null map is changed in place, so the
        // caller's map holds all these added keys afterwards.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("event", event);
        // Overwrites any user_id the caller built in, so the stored id is always the one sent.
        params.put("user_id", TalbeBexSharedPrefrence.getUserId(mContext));

        // putAll replaces caller keys such as "os" or "event_time" with the default values.
        params.putAll(defaultParams());

        Properties prop = new Properties();
        // Properties is a Hashtable, which throws on null values, so null and empty values are
        // skipped and only non-empty ones reach StatService.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                prop.put(key, params.get(key));
            }
        }

        // The server chosen in the settings screen takes the events too, as it takes the API calls
        // (its address ends in '/', the tracking base has none).
        String debugApi = TalbeBexSharedPrefrence.getDebugApiEnvirment(mContext);
        // The API post gets the full map, including the null or empty values left out of prop.
        BaseApi.getInstance().post(mContext,
                TextUtils.isEmpty(debugApi) ? "https://track.example" : debugApi.replaceAll("/+$", ""),
                null, params,
                null, "user_behavior");
        StatService.trackCustomKVEvent(mContext, event, prop);

        // Added only after the other two sends, so only MobclickAgent receives "event_id".
        params.put("event_id", event);
        MobclickAgent.onEvent(mContext, event, params);
    }


    /**
     * Built fresh on each call, so event_time is the moment of posting, formatted by
     * StringUtil.getUTCTime.
     */
    private static HashMap<String, String> defaultParams() {
        HashMap<String, String> dp = new HashMap<>();
        dp.put("os", "android OS");
        dp.put("osv", AppConstance.SDK_VERSION);
        dp.put("ostype", AppConstance.DEVICE_MODEL);
        dp.put("app", "sy");
        dp.put("appv", AppConstance.VERSION_NAME);
        dp.put("platform", "android");
        dp.put("udid", AppConstance.UUID);
        dp.put("brand", AppConstance.DEVICE_BRAND);
        dp.put("channel", AppConstance.CHANNEL_ID);
        dp.put("event_time", StringUtil.getUTCTime(System.currentTimeMillis()));
        dp.put("imei", AppConstance.IMEI);
        dp.put("net", AppConstance.netState);
        return dp;
    }

}
