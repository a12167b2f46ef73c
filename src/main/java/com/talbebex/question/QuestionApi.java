/*
 * Lazy singleton that wraps two GET requests made through BaseApi: the recommended tutor list and
 * a user search. Each one builds a parameter map and adds r only when it is non-empty.
 */
package com.talbebex.question;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.question.model.TutorListModel;

import java.net.URLEncoder;
import java.util.HashMap;

public class QuestionApi {

    private static QuestionApi instance;

    public static QuestionApi getInstance() {
        // Creates the instance on first call, without locking.
        if (instance == null) {
            instance = new QuestionApi();
        }
        return instance;
    }

    /** 推荐答主列表 */
    public void getTutorList(Activity mActivity, String userId, String page, String r, RequestListener<TutorListModel> mRequestListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("page", page);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, mRequestListener, "tutors");
    }

    /** 搜索答主 */
    public void getSearchAuthorList(Activity context, String word, String page, String size, String r, RequestListener<TutorListModel> mRequestListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // The search word is URL-encoded as UTF-8 before it goes into the map; for example, a
            // space becomes +. If anything in this block throws, no request is sent and the
            // listener is never called.
            params.put("word", URLEncoder.encode(word, "utf-8"));
            params.put("page", page);
            params.put("size", size);
            if (!TextUtils.isEmpty(r)) {
                params.put("r", r);
            }
            BaseApi.getInstance().get(context, params, mRequestListener, "search_user_plus_v");
        } catch (Exception e) {
        }
    }
}
