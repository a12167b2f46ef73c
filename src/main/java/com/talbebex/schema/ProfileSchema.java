/*
 * Opens ProfileActivity for a non-empty user_id and forwards r. An empty id opens nothing, and a
 * missing user_id throws inside the try and is swallowed silently.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.profile.ProfileActivity;

import org.json.JSONObject;

/**
 * @class 用户详情
 */
public class ProfileSchema implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String uid = paramObj.getString("user_id");

            if (!TextUtils.isEmpty(uid)) {
                Intent mIntent = new Intent(context, ProfileActivity.class);
                mIntent.putExtra("user_id", uid);
                mIntent.putExtra("r", r);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }

    }
}
