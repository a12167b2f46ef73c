/*
 * Wraps the message endpoints as calls on one shared instance. Each method packs its arguments
 * into a string map and hands it to BaseApi with a path, and results reach the caller through the
 * given RequestListener. The list calls go out as GET and posting a comment goes out as POST.
 */
package com.talbebex.message;

import android.app.Activity;

import com.talbebex.message.model.CommentModel;
import com.talbebex.message.model.UnifyCommentModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class MessageApi {
    private static MessageApi instance;

    /**
     * Created on first call; every later call returns that same object.
     */
    public static MessageApi getInstance() {
        if (instance == null) {
            instance = new MessageApi();
        }
        return instance;
    }

    /**
     * 消息列表接口
     * @param page 页码
     */
    public void getMessageList(Activity context, String type, String page, RequestListener<com.talbebex.message.model.MessageModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // The type argument is passed to BaseApi unchanged after the path and never goes into the
        // query map.
        BaseApi.getInstance().get(context, params, listener, "message/list", type);
    }


    /**
     * 评论列表
     */
    public void getCommentList(Activity context, String page, String limit, RequestListener<CommentModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(context, params, listener, "message/comment");
    }


    /**
     * 发表评论
     */
    public void comment(Activity context, String id, String type, String originId, String words, RequestListener<UnifyCommentModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("origin_id", originId);
        params.put("words", words);
        BaseApi.getInstance().post(context, params, listener, "comment");
    }


}
