/*
 * Opens MyChannelActivity, ignoring the JSON parameters and r. With no try block, any
 * startActivity failure propagates to the caller.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.channel.MyChannelActivity;

import org.json.JSONObject;

/**
 * @description 我的频道
 */
public class MyChannelListScheme implements SchemeFilter{
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        Intent intent = new Intent(context, MyChannelActivity.class);
        context.startActivity(intent);
    }
}
