/*
 * Opens QuestionListActivity from inside an afterLogin callback given to LoginActivity.needLogin,
 * so the list starts only when that callback runs. The params must hold a non-empty type. Type "2"
 * also adds FLAG_ACTIVITY_CLEAR_TOP and the to extra "to_my_asker".
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.profile.QuestionListActivity;
import com.talbebex.user.login.LoginActivity;

import org.json.JSONObject;

public class QuestionSchema implements SchemeFilter {
    @Override
    public void process(final Context context, final JSONObject paramObj, final String r) {
        LoginActivity.needLogin(context,new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                try {
                    String type = paramObj.getString("type");
                    if(!TextUtils.isEmpty(type)){
                        Intent mIntent = new Intent(context,QuestionListActivity.class);
                        // Any other non-empty type, e.g. "1", opens the list with only the r
                        // extra.
                        if(TextUtils.equals(type,"2"))
                        {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.putExtra("to","to_my_asker");
                        }
                        mIntent.putExtra("r",r);
                        context.startActivity(mIntent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
