/*
 * Opens QuestionDetailActivity for the question_id in the params, passed as the id extra along
 * with r, with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.profile.QuestionDetialActivity;

import org.json.JSONObject;

public class QuestionDetailSchema implements SchemeFilter {

    @Override
    public void process(Context context, JSONObject paramObj,  String r) {
        try {
            // getString throws when question_id is absent or paramObj is null, and the empty catch
            // then ends the call. An empty id also starts nothing, because of the check below.
            String questionId = paramObj.getString("question_id");
            if(!TextUtils.isEmpty(questionId)){
                Intent mIntent = new Intent(context, QuestionDetialActivity.class);
                mIntent.putExtra("id",questionId);
                mIntent.putExtra("r",r);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }
    }
}
