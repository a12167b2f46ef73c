/*
 * Opens LoginActivity directly, ignoring the JSON parameters and r. With no try block, a launch
 * failure reaches the caller.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.user.login.LoginActivity;

import org.json.JSONObject;

public class LoginScheme implements SchemeFilter{
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
