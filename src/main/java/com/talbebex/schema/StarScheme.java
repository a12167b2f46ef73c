/*
 * Opens StarActivity with the params' scheme, put as the schema extra, and an optional title.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.home.StarActivity;

import org.json.JSONObject;

public class StarScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // scheme is required, and getString throws without it. optString gives an empty title
            // when that key is missing. r is not used.
            String schema = paramObj.getString("scheme");
            String title = paramObj.optString("title");
            if(!TextUtils.isEmpty(schema)){
                Intent mIntent = new Intent(context,StarActivity.class);
                mIntent.putExtra("schema",schema);
                mIntent.putExtra("title",title);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }

    }
}
