/*
 * Passes a non-empty works_id from the params, together with r, to VarietyDetailActivity.launch. A
 * missing key or a null paramObj throws, and the empty catch starts nothing.
 */
package com.talbebex.schema;

import android.content.Context;
import android.text.TextUtils;

import com.talbebex.varietyDetail.VarietyDetailActivity;

import org.json.JSONObject;

public class VarietyShowSchemeFilter implements SchemeFilter{
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String id = paramObj.getString("works_id");
            if(!TextUtils.isEmpty(id)){
                VarietyDetailActivity.launch(context,id,r);
            }
        } catch (Exception e) {
        }
    }
}
