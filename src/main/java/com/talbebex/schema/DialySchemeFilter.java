/*
 * Opens MusicDialyActivity unconditionally, ignoring the JSON parameters and r. With no try block,
 * a launch failure propagates to the caller.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.home.MusicDialyActivity;

import org.json.JSONObject;

public class DialySchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        Intent intent = new Intent(context, MusicDialyActivity.class);
        context.startActivity(intent);
    }
}
