/*
 * Opens DynamicDetailActivity for event_id with r through its launch helper, skipping an empty id.
 * A missing event_id throws inside the try and is swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.text.TextUtils;

import com.talbebex.dynamic.DynamicDetailActivity;

import org.json.JSONObject;

/**
 * 动态详情
 */
public class DynamicDetailFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String eventId = paramObj.getString("event_id");
            if (!TextUtils.isEmpty(eventId)) {
                DynamicDetailActivity.launch(context, eventId,r);
            }
        } catch (Exception e) {
        }

    }
}
