/*
 * Opens VarietyDetailActivity for a non-empty works_id, sent as the id extra with r and
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.varietyDetail.VarietyDetailActivity;

import org.json.JSONObject;

public class WorkDetailSchema implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // Uses the same key and activity as VarietyShowSchemeFilter, but through an explicit
            // Intent. A missing key throws, and the empty catch starts nothing.
            String workId = paramObj.getString("works_id");
            if(!TextUtils.isEmpty(workId)){
                Intent mIntent = new Intent(context, VarietyDetailActivity.class);
                mIntent.putExtra("id",workId);
                mIntent.putExtra("r",r);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }
    }
}
