/*
 * Opens InviteTutorCommentActivity for the user in to_user_id, forwarding the optional work fields
 * and r. Each key is optional and defaults to an empty string, but nothing opens unless to_user_id
 * is non-empty.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.question.InviteTutorCommentActivity;

import org.json.JSONObject;

/**
 * @class 服务页面
 */
public class AskSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String workId = "";
            if (paramObj.has("works_id")) {
                workId = paramObj.getString("works_id");
            }
            String toUserId = "";
            if (paramObj.has("to_user_id")) {
                toUserId = paramObj.getString("to_user_id");
            }
            String worksAuthor = "";
            if (paramObj.has("works_author")) {
                worksAuthor = paramObj.getString("works_author");
            }

            String worksName = "";
            if (paramObj.has("works_name")) {
                worksName = paramObj.getString("works_name");
            }

            // The extras are named work_author and work_name, while the JSON keys they come from
            // are works_author and works_name.
            if (!TextUtils.isEmpty(toUserId)) {
                Intent mIntent = new Intent(context, InviteTutorCommentActivity.class);
                mIntent.putExtra("work_author", worksAuthor);
                mIntent.putExtra("work_name", worksName);
                mIntent.putExtra("to_user_id", toUserId);
                mIntent.putExtra("r", r);
                // Without a works_id, the screen is marked as coming from a profile. For example,
                // {"to_user_id":"7"} sends from=from_profile and no work_id extra.
                if(TextUtils.isEmpty(workId)) {
                    mIntent.putExtra("from", "from_profile");
                } else {
                    mIntent.putExtra("work_id", workId);
                }
                context.startActivity(mIntent);
            }

        } catch (Exception e) {
        }

    }
}
