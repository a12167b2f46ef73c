/*
 * Opens ChannelIntroduceActivity for channel_id with r attached. getString throws when channel_id
 * is absent; that exception, like a failing startActivity, is caught and printed instead of
 * opening the page.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.channel.ChannelIntroduceActivity;

import org.json.JSONObject;

/**
 * @description 频道介绍页
 */
public class ChannelIntroduceScheme implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String channelId = paramObj.getString("channel_id");
            Intent intent = new Intent(context, ChannelIntroduceActivity.class);
            intent.putExtra("channel_id", channelId);
            intent.putExtra("r", r);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
