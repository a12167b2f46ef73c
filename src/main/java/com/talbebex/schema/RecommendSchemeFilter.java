/*
 * Opens RecommentDetailActivity for a non-empty recommend_id from the params, passing it and r as
 * extras.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.detail.RecommentDetailActivity;

import org.json.JSONObject;

public class RecommendSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // No clear-top flag is set here. A missing key or a null paramObj throws, and the
            // empty catch drops the request.
            String recommendId = paramObj.getString("recommend_id");
            if(!TextUtils.isEmpty(recommendId)){
                Intent mIntent = new Intent(context, RecommentDetailActivity.class);
                mIntent.putExtra("recommend_id",recommendId);
                mIntent.putExtra("r",r);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }
    }
}
