/*
 * Hands a non-empty repost_id from the params, together with r, to
 * DynamicRepostDetailActivity.launch. A missing key or a null paramObj throws, and the empty catch
 * ends the call.
 */
package com.talbebex.schema;

import android.content.Context;
import android.text.TextUtils;

import com.talbebex.dynamic.DynamicRepostDetailActivity;

import org.json.JSONObject;

public class RepostDetailScheme implements SchemeFilter{
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String repostId = paramObj.getString("repost_id");
            if(!TextUtils.isEmpty(repostId)){
                DynamicRepostDetailActivity.launch(context,repostId,r);
            }
        } catch (Exception e) {
        }
    }
}
