/*
 * Builds request parameters for user events, article comments and work reposts, and hands each map
 * with a fixed relative path to the shared BaseApi instance's get or post, along with the caller's
 * Activity and typed listener. Each method makes a fresh HashMap and puts required ids
 * unconditionally. Optional values go in only when TextUtils.isEmpty reports them non-empty, so
 * null and "" are both left out. No state is kept apart from the single DynamicApi instance, and
 * results reach the caller only through the listener it passes in.
 */
package com.talbebex.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.dynamic.model.DynamicDetailModel;
import com.talbebex.dynamic.model.DynamicPostCommentModel;
import com.talbebex.dynamic.model.DynamicReplyModel;
import com.talbebex.dynamic.model.DynamicRepostModel;
import com.talbebex.dynamic.model.PublishDynamicModel;
import com.talbebex.dynamic.model.RepostWorksModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class DynamicApi {

    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static DynamicApi instance;

    public static DynamicApi getInstance() {

        if (instance == null) {
            instance = new DynamicApi();
        }
        return instance;
    }

    /**
     * 发送动态
     */
    public void publishDynamic(Activity context, String content, String photo_ids,
                               String file, String ce_works_id, String location
            , String lon, String lat, RequestListener<PublishDynamicModel> listener) {
        // Every argument after context is optional and is added only when non-empty, so a call
        // with only text sends just content. Several keys differ from the argument names:
        // photo_ids is sent as photos and ce_works_id as persistent_id.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(photo_ids)) {
            params.put("photos", photo_ids);
        }
        if (!TextUtils.isEmpty(file)) {
            params.put("file", file);
        }
        if (!TextUtils.isEmpty(ce_works_id)) {
            params.put("persistent_id", ce_works_id);
        }
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(lon)) {
            params.put("lon", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        BaseApi.getInstance().post(context, params, listener, "user/event");
    }

    /**
     * 动态评论列表
     */
    public void getDynamicComments(Activity context, String user_event_id, String lastid,
                                   RequestListener<DynamicReplyModel> listener) {
        // Pages by cursor: lastid is put even when null or empty, and the page size is fixed at
        // the string "20". postDynamicReply uses the same path with post instead of get.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_event_id", user_event_id);
        params.put("lastid", lastid);
        params.put("limit", "20");
        BaseApi.getInstance().get(context, params, listener, "userevent/comment");
    }

    /**
     * Same paging as getDynamicComments but on the group/article/comment path, and the
     * user_event_id argument is sent under the key article_id.
     */
    public void getArticleComments(Activity context, String user_event_id, String lastid,
                                   RequestListener<DynamicReplyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", user_event_id);
        params.put("lastid", lastid);
        params.put("limit", "20");
        BaseApi.getInstance().get(context, params, listener, "group/article/comment");
    }


    /**
     * 评论动态
     */
    public void postDynamicReply(Activity context, String user_event_id, String words, String reply_id,
                                 RequestListener<DynamicPostCommentModel> listener) {
        // user_event_id and words are always put. A non-empty reply_id is sent as origin_id, and
        // leaving it empty sends no origin_id at all.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_event_id", user_event_id);
        params.put("words", words);
        if (!TextUtils.isEmpty(reply_id)) {
            params.put("origin_id", reply_id);
        }
        BaseApi.getInstance().post(context, params, listener, "userevent/comment");
    }


    /**
     *文章评论
     */
    public void postAritcleReply(Activity context, String user_event_id, String words, String reply_id,
                                 RequestListener<DynamicPostCommentModel> listener) {
        // Mirrors postDynamicReply for articles: user_event_id is sent as article_id, and a
        // non-empty reply_id as origin_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", user_event_id);
        params.put("words", words);
        if (!TextUtils.isEmpty(reply_id)) {
            params.put("origin_id", reply_id);
        }
        BaseApi.getInstance().post(context, params, listener, "group/article/comment");
    }

    /**
     * 动态详情
     */
    public void getDynamicDetail(Activity context, String user_event_id, String r,
                                 RequestListener<DynamicDetailModel> listener) {
        // r is forwarded unchanged only when non-empty and is not otherwise read here.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_event_id", user_event_id);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(context, params, listener, "userevent/detail");
    }

    /**
     * 删除动态评论
     */
    public void postDeleteReply(Activity context, String comment_id, RequestListener<BaseStatuModel> listener) {
        // Only the comment id is sent. Deleting article or repost comments uses the same key with
        // a different path.
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        BaseApi.getInstance().post(context, params, listener, "userevent/delcomment");
    }



    /**
     * 删除文章评论
     */
    public void postDeleteArticleReply(Activity context, String comment_id, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        BaseApi.getInstance().post(context, params, listener, "group/article/delcomment");
    }


    /**
     * 作品转发
     */
    public void repostWorks(Activity context, String works_id, String repost_text, RequestListener<RepostWorksModel> listener) {
        // The works/repost path serves both this post and getRepostDetail's get. repost_text is
        // left out when empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        if (!TextUtils.isEmpty(repost_text)) {
            params.put("repost_text", repost_text);
        }
        BaseApi.getInstance().post(context, params, listener, "works/repost");
    }

    /**
     * 作品转发详情
     */
    public void getRepostDetail(Activity context, String repost_id, String r, RequestListener<DynamicRepostModel> listener) {
        // Same optional r handling as getDynamicDetail, keyed by repost_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("repost_id", repost_id);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(context, params, listener, "works/repost");
    }

    /**
     * 转发作品的评论列表
     */
    public void getRepostComments(Activity context, String repost_id, String lastid, RequestListener<DynamicReplyModel> listener) {
        // Cursor paging as in getDynamicComments, with the same fixed limit of 20, keyed by
        // repost_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("repost_id", repost_id);
        params.put("lastid", lastid);
        params.put("limit", "20");
        BaseApi.getInstance().get(context, params, listener, "works/repost/comment");
    }


    /**
     * 转发作品评论
     */
    public void postRepostReply(Activity context, String repost_id, String words, String reply_id,
                                RequestListener<DynamicPostCommentModel> listener) {
        // Same rules as postDynamicReply: a non-empty reply_id becomes origin_id, and otherwise
        // that key is absent.
        HashMap<String, String> params = new HashMap<>();
        params.put("repost_id", repost_id);
        params.put("words", words);
        if (!TextUtils.isEmpty(reply_id)) {
            params.put("origin_id", reply_id);
        }
        BaseApi.getInstance().post(context, params, listener, "works/repost/comment");
    }

    /**
     * 删除转发作品评论
     */
    public void postDeleteRepostReply(Activity context, String comment_id, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        BaseApi.getInstance().post(context, params, listener, "works/repost/delcomment");
    }

    /**
     * 删除转发作品
     */
    public void postDeleteRepost(Activity context, String repost_id, RequestListener<BaseStatuModel> listener) {
        // Removes the repost itself, keyed by repost_id, unlike postDeleteRepostReply, which takes
        // a comment_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("repost_id", repost_id);
        BaseApi.getInstance().post(context, params, listener, "works/repost/del");
    }
}
