/*
 * Opens MessageActivity, sending the JSON dest value as the type extra along with r. A missing
 * dest throws, and the exception is caught and printed so nothing opens.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.message.MessageActivity;

import org.json.JSONObject;

/**
 * @class 消息页面
 */
public class MessageScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String type = paramObj.getString("dest");

            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("r", r);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
