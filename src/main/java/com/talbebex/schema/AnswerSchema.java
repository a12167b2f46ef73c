/*
 * Opens AnswerActivity for question_id, passing the id and r as extras. A missing question_id
 * makes getString throw, and the exception is caught and printed so nothing opens.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.profile.AnswerActivity;

import org.json.JSONObject;

/**
 * @class 回答页面
 */
public class AnswerSchema implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {

        try {
            String questionId = paramObj.getString("question_id");
            Intent mIntent = new Intent(context, AnswerActivity.class);
            mIntent.putExtra("question_id", questionId);
            mIntent.putExtra("r", r);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
