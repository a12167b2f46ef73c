/*
 * Opens FeedMoreGridActivity with style, title and scheme, all three required by getString, and
 * only when scheme is non-empty. r is attached only when non-empty, and any exception is
 * swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.feed_more.FeedMoreGridActivity;

import org.json.JSONObject;

public class FeedGridSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // The JSON style value is held in a variable named method but sent as the style extra.
            String method = paramObj.getString("style");
            String title = paramObj.getString("title");
            String schema = paramObj.getString("scheme");

            if (!TextUtils.isEmpty(schema)) {

                Intent intent = new Intent(context, FeedMoreGridActivity.class);
                intent.putExtra("style", method);
                intent.putExtra("title", title);
                intent.putExtra("scheme", schema);

                if (!TextUtils.isEmpty(r)) {
                    intent.putExtra("r", r);
                }

                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
