/*
 * The call that every filter built from the scheme table runs. paramObj can be null when the URL
 * has no params value.
 */
package com.talbebex.schema;

import android.content.Context;

import org.json.JSONObject;

public interface SchemeFilter {
    void process(Context context, JSONObject paramObj,String r);
}
