/*
 * Opens RankListActivity with the params' scheme and title values, put under the extras schema and
 * title.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.home.RankListActivity;

import org.json.JSONObject;

public class RankScheme implements SchemeFilter {

    @Override
    public void process(Context context, JSONObject paramObj,  String r) {
        try {
            // Both keys are required: getString throws if either is missing, and the catch prints
            // the trace instead of starting the screen. r is not used.
            String schema = paramObj.getString("scheme");
            String title = paramObj.getString("title");
            Intent mIntent = new Intent(context,RankListActivity.class);
            mIntent.putExtra("schema",schema);
            mIntent.putExtra("title",title);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
