/*
 * Opens Feed2Activity with the required method and title keys. r is added only when non-empty, so
 * the extra is absent rather than blank, and a missing key aborts silently.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.feed2.Feed2Activity;

import org.json.JSONObject;

public class Feed2SchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String method = paramObj.getString("method");
            String title = paramObj.getString("title");

            Intent intent = new Intent(context, Feed2Activity.class);
            intent.putExtra("method", method);
            intent.putExtra("title", title);

            if (!TextUtils.isEmpty(r)){
                intent.putExtra("r", r);
            }

            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
