/*
 * Starts PlushProductionActivity with no extras and ignores both the params and r, so it runs even
 * when paramObj is null.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.production.PlushProductionActivity;

import org.json.JSONObject;

public class UploadSchema implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        Intent mIntent = new Intent(context, PlushProductionActivity.class);
        context.startActivity(mIntent);
    }
}
