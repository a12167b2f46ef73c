/*
 * Opens PersonInfoActivity from inside an afterLogin callback handed to LoginActivity.needLogin,
 * so the screen starts only when that callback runs.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.user.PersonInfoActivity;
import com.talbebex.user.login.LoginActivity;

import org.json.JSONObject;

public class ProfileSettingSchema implements SchemeFilter {
    @Override
    public void process(final Context context, final JSONObject paramObj, final String r) {
        LoginActivity.needLogin(context,new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                try {
                    Intent mIntent = new Intent(context, PersonInfoActivity.class);
                    // The user_id and r extras are added only when the params hold user_id.
                    // Without that key, the screen opens with neither extra. A null paramObj
                    // throws here, and the catch then starts nothing.
                    if (paramObj.has("user_id")){
                        mIntent.putExtra("user_id", paramObj.getString("user_id"));
                        mIntent.putExtra("r",r);
                    }
                    context.startActivity(mIntent);
                } catch (Exception e) {
                }
            }
        });
    }
}
