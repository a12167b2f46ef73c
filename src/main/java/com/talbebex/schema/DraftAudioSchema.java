/*
 * Opens DraftInfoActivity with type 1 for the user in id and the draft in draft_id, forwarding r.
 * Both keys are required, and any failure is logged as a warning.
 */
package com.talbebex.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talbebex.production.DraftInfoActivity;

import org.json.JSONObject;

/**
 * @功能描述 暂存音频数据
 */
public class DraftAudioSchema implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {

        try {
            String uid = paramObj.getString("id");
            String draftId = paramObj.getString("draft_id");

            Intent mIntent;
            // From an Activity, the caller's own Intent is retargeted and reused, so its existing
            // extras travel along and that Activity's Intent object is changed in place. Any other
            // context gets a fresh Intent.
            if(context instanceof Activity) {
                Activity  mActivity = ((Activity) context);
                mIntent = mActivity.getIntent();
                mIntent.setClass(mActivity, DraftInfoActivity.class);
            } else {
                mIntent = new Intent(context, DraftInfoActivity.class);
            }

            mIntent.putExtra("type", "1");
            mIntent.putExtra("user_id", uid);
            mIntent.putExtra("draft_id", draftId);
            mIntent.putExtra("r", r);
            context.startActivity(mIntent);
        } catch (Exception e) {
            Log.w("DraftAudioSchema", "Cannot open audio draft", e);
        }

    }
}
