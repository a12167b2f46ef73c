/*
 * Opens RankDetialActivity for the type named in the params, passing type and r as extras and
 * setting FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.home.RankDetialActivity;

import org.json.JSONObject;

public class RankDetialScheme implements SchemeFilter {

    @Override
    public void process(final Context context, final JSONObject paramObj, final String r) {
        try {
            // A missing type key or a null paramObj throws here, and the empty catch ends the call
            // with no screen started.
            String type = paramObj.getString("type");
            if(!TextUtils.isEmpty(type)){
                Intent mIntent = new Intent(context,RankDetialActivity.class);
                mIntent.putExtra("type",type);
                mIntent.putExtra("r",r);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }

    }
}
