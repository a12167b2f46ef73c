/*
 * Wraps the question endpoints. Each method builds a string parameter map and hands it, with an
 * endpoint path, to BaseApi's get or post. Results reach the caller's RequestListener, typed by
 * the model it expects. A single shared instance is created on first use.
 */
package com.talbebex.profile;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.detail.model.CommentModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.model.QuestionCommentModel;
import com.talbebex.profile.model.QuestionDetialModel;

import java.util.HashMap;

public class ProfileQuestionApi {

    public static ProfileQuestionApi instance;

    public static ProfileQuestionApi getInstance() {
        if (instance == null) {
            instance = new ProfileQuestionApi();
        }
        return instance;
    }

    public void getQuestionList(Activity mActivity, String question_id, String r, RequestListener<QuestionDetialModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(r)){
            params.put("r", r);
        }
        // question_id is passed as an extra argument after the path rather than as a parameter.
        // "r" is sent only when non-empty, so a null or "" value leaves it out.
        BaseApi.getInstance().get(mActivity, params, listener, "question/details", question_id);
    }

    public void getQuestionComment(Activity mActivity, String question_id, String page, String limit, String last_id, RequestListener<QuestionCommentModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // All four values are put unconditionally, so null arguments end up in the map as null
        // values.
        params.put("question_id", question_id);
        params.put("page", page);
        params.put("limit", limit);
        params.put("last_id", last_id);
        BaseApi.getInstance().get(mActivity, params, listener, "question/comment");
    }

    public void postQuestionComment(Activity mActivity, String question_id, String words, String originId, RequestListener<CommentModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", question_id);
        params.put("words", words);
        // origin_id is included only when non-empty. The call posts to the same "question/comment"
        // path that getQuestionComment reads with GET.
        if (!TextUtils.isEmpty(originId)) {
            params.put("origin_id", originId);
        }
        BaseApi.getInstance().post(mActivity, params, listener, "question/comment");
    }
}
