/*
 * Opens Topic2Activity for a non-empty topic_id, passed under the extra name topicId, with r and
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.topic2.Topic2Activity;

import org.json.JSONObject;

public class Topic2DetialScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj,  String r) {
        try {
            String topic_id = paramObj.getString("topic_id");
            if(!TextUtils.isEmpty(topic_id)){
                Intent mIntent = new Intent(context, Topic2Activity.class);
                // The extra key is camel-cased here, unlike the topic_id extra that
                // TopicDetailScheme sends for the same params key.
                mIntent.putExtra("topicId",topic_id);
                mIntent.putExtra("r",r);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {

        }
    }
}
