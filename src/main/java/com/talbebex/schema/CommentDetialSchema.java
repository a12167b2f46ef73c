/*
 * Opens CommentDetialActivity for a topic comment, but only through LoginActivity.needLogin, so
 * the page is launched from the afterLogin callback.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.topic.CommentDetialActivity;
import com.talbebex.user.login.LoginActivity;

import org.json.JSONObject;

/**
 * @class 话题评论详情
 */
public class CommentDetialSchema implements SchemeFilter {

    @Override
    public void process(final Context context, final JSONObject paramObj, final String r) {

        LoginActivity.needLogin(context, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // subject_id is read only inside the callback. A missing key therefore
                    // surfaces after the login step, and the page simply does not open.
                    String subjectId = paramObj.getString("subject_id");

                    Intent mIntent = new Intent(context, CommentDetialActivity.class);
                    mIntent.putExtra("type", "2");
                    mIntent.putExtra("id", subjectId);
                    mIntent.putExtra("r", r);
                    context.startActivity(mIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
