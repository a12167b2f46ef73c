/*
 * Opens TopicDetailActivity for a non-empty topic_id from the params, passed under the same extra
 * name, with no clear-top flag.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.topic.TopicDetailActivity;

import org.json.JSONObject;

public class TopicDetailScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String topicId = paramObj.getString("topic_id");
            if (!TextUtils.isEmpty(topicId)) {
                Intent mIntent = new Intent(context, TopicDetailActivity.class);
                mIntent.putExtra("topic_id", topicId);
                // r is added only when non-empty. A null r from filtUrl's two-argument form
                // therefore leaves the extra out instead of storing null.
                if(!TextUtils.isEmpty(r)){
                    mIntent.putExtra("r",r);
                }
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }
    }
}
