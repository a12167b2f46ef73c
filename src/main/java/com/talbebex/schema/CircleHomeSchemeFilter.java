/*
 * Opens CircleHomeActivity for group_id through its launch helper. r is not forwarded, and a
 * missing group_id is swallowed silently.
 */
package com.talbebex.schema;

import android.content.Context;

import com.talbebex.circle.CircleHomeActivity;

import org.json.JSONObject;

/**
 * 圈子主页
 */
public class CircleHomeSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String groupId = paramObj.getString("group_id");
            CircleHomeActivity.launch(context, groupId);
        } catch (Exception e) {
        }

    }
}
