/*
 * Opens FeedMorePagerActivity with scheme_hot and scheme_new, both required, adding r only when
 * non-empty. Neither value is checked for emptiness, and a missing key is printed rather than
 * silently swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.feed_more.FeedMorePagerActivity;

import org.json.JSONObject;

public class FeedTabSchemeFilter implements SchemeFilter {

    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String schemeHot = paramObj.getString("scheme_hot");
            String schemeNew = paramObj.getString("scheme_new");

            Intent intent = new Intent(context, FeedMorePagerActivity.class);
            intent.putExtra("scheme_hot", schemeHot);
            intent.putExtra("scheme_new", schemeNew);

            if (!TextUtils.isEmpty(r)){
                intent.putExtra("r", r);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
