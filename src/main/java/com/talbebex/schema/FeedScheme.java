/*
 * Opens FeedActivity when scheme is non-empty, passing it under the extra name schema together
 * with title. r is not forwarded, and a missing scheme or title key is swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.home.FeedActivity;

import org.json.JSONObject;

public class FeedScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String schema = paramObj.getString("scheme");
            String title = paramObj.getString("title");

            if (!TextUtils.isEmpty(schema)) {
                Intent intent = new Intent(context, FeedActivity.class);
                intent.putExtra("schema", schema);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
