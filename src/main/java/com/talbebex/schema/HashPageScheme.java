/*
 * Opens HashtagPageNewActivity for a non-empty title, forwarding r. An empty title opens nothing,
 * and a missing title key throws inside the try and is swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.home.HashtagPageNewActivity;

import org.json.JSONObject;

/**
 * @class 首页Hash页面
 */
public class HashPageScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String title = paramObj.getString("title");
            if (!TextUtils.isEmpty(title)) {
                Intent mIntent = new Intent(context, HashtagPageNewActivity.class);
                mIntent.putExtra("title", title);
                mIntent.putExtra("r", r);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }

    }
}
