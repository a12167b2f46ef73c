/*
 * Wraps the detail-screen HTTP endpoints behind one lazily created shared object. Each method
 * copies its arguments into a HashMap of string parameters and hands that map, the typed
 * RequestListener and a relative endpoint path to the BaseApi singleton's get or post. Some calls
 * also pass an id as an extra argument after the path instead of putting it in the map. Optional
 * values are added only when non-empty, and results come back through the listener as the model
 * type named in its generic parameter.
 */
package com.talbebex.detail;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommentModel;
import com.talbebex.detail.model.DanmakuModel;
import com.talbebex.detail.model.DetailCommentModel;
import com.talbebex.detail.model.DetailRecommendModel;
import com.talbebex.detail.model.GiftDanmakuModel;
import com.talbebex.detail.model.RecommendDetailModel;
import com.talbebex.detail.model.RecommentCommentModel;
import com.talbebex.detail.model.SpecialDanmaku;
import com.talbebex.detail.model.TutorCommentModel;
import com.talbebex.detail.model.UserReplyModel;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.detail.model.WorksScoreResModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.varietyDetail.model.ResultModel;

import java.util.HashMap;

public class DetailApi {
    /**
     * Shared instance, created on the first getInstance call; the class keeps no other state, so
     * every caller shares the same request builder.
     */
    private static DetailApi instance;

    /**
     * Creates the instance only when none exists yet and returns that same object on every later
     * call.
     */
    public static DetailApi getInstance() {
        if (instance == null) {
            instance = new DetailApi();
        }
        return instance;
    }

    /**
     * 音乐详情加载评论
     *
     * @param mActivity
     * @param commentId
     * @param limit
     * @param workId
     * @param listener
     */
    public void getWorksComment(Activity mActivity, String commentId, String limit, String workId, String r, RequestListener<UserReplyModel> listener) {
        // comment_id and limit are always put, even if null, while r is added only when non-empty;
        // workId is not a map entry but is passed to BaseApi after the path.
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, listener, "works/comment/general", workId);
    }

    /**
     * 获取弹幕信息
     *
     * @param mActivity
     * @param workId
     * @param listener
     */
    public void getDanmakuList(Activity mActivity, String workId, RequestListener<DanmakuModel> listener) {
        // Passes null instead of a parameter map; the work id is the only value sent besides the
        // path.
        BaseApi.getInstance().get(mActivity, null, listener, "works/comment/danmaku", workId);
    }

    /**
     * 获取礼物弹幕
     */
    public void getWorkGiftDanmaku(Activity context, String workId, RequestListener<GiftDanmakuModel> listener) {
        // Same shape as getDanmakuList but with the gift path: there is no parameter map and the
        // work id is passed after the path.
        BaseApi.getInstance().get(context, null, listener, "works/gift/danmaku", workId);
    }

    /**
     * 发弹幕
     *
     * @param mActivity
     * @param worksId
     * @param content
     * @param playTime
     * @param danmakuId
     * @param orderNo
     * @param listener
     */
    public void actionDanmaku(Activity mActivity, String worksId, String content, int playTime, String danmakuId, String orderNo, RequestListener<DetailCommentModel> listener) {
        // play_time is turned from an int into its decimal string, so 75 is sent as "75".
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", worksId);
        params.put("words", content);
        params.put("play_time", String.valueOf(playTime));
        // danmaku_id and order_no are sent only as a pair: if either is empty, neither is added
        // and the post carries only works_id, words and play_time.
        if (!TextUtils.isEmpty(danmakuId) && !TextUtils.isEmpty(orderNo)) {
            params.put("danmaku_id", danmakuId);
            params.put("order_no", orderNo);
        }

        BaseApi.getInstance().post(mActivity, params, listener, "works/comment/danmaku");
    }


    /**
     * 获取特殊弹幕
     *
     * @param context
     * @param listener
     */
    public void specialDanmaku(Activity context, RequestListener<SpecialDanmaku> listener) {
        // An empty map is passed rather than null as in getDanmakuList, so the request has a
        // parameter map with no entries.
        HashMap<String, String> maps = new HashMap<>();
        BaseApi.getInstance().get(context, maps, listener, "goods/danmaku");
    }


    /**
     * 音乐详情发送评论
     *
     * @param mActivity
     * @param worksId
     * @param content
     * @param originId
     * @param listener
     */
    public void actionComment(Activity mActivity, String worksId, String content, String originId, RequestListener<DetailCommentModel> listener) {
        // works_id and words are always sent; origin_id is added only when the caller supplies a
        // non-empty one.
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", worksId);
        params.put("words", content);
        if (!TextUtils.isEmpty(originId)) {
            params.put("origin_id", originId);
        }
        BaseApi.getInstance().post(mActivity, params, listener, "works/comment/general");
    }

    /**
     * @param mActivity
     * @param works_id
     * @param file
     * @param file_long
     * @param mood
     * @param listener
     */
    public void tutorComment(Activity mActivity, String works_id, String file, final String file_long, String mood, String r, final RequestListener<TutorCommentModel> listener) {
        // All five values go into the map without checks. Unlike most methods here, r is always
        // included, even when empty or null.
        final HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        params.put("file", file);
        params.put("file_long", file_long);
        params.put("mood", mood);
        params.put("r", r);
        BaseApi.getInstance().post(mActivity, params, listener, "works/recommend");
    }


    /**
     * 加入圈子
     *
     * @param mActivity
     * @param group_id
     * @param r
     * @param listener
     */
    public void joinGroup(Activity mActivity, String group_id, String r, RequestListener<ResultModel> listener) {
        // group_id and r are both put unconditionally; the result type is ResultModel from another
        // package.
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("r", r);
        BaseApi.getInstance().post(mActivity, params, listener, "group/join");
    }

    /**
     * 获取音乐详情
     *
     * @param context
     * @param workId
     * @param baseUrl
     * @param listener
     */
    public void detailAllInfo(Activity context, String workId, String baseUrl, String r, RequestListener<WorkDetailModel> listener) {
        // The endpoint path comes from the caller's baseUrl, so one method can serve any detail
        // route. When r is empty, the map is sent with no entries and workId travels after the
        // path.
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }

        BaseApi.getInstance().get(context, params, listener, baseUrl, workId);
    }

    /**
     * 举报
     *
     * @param context
     * @param id
     * @param type
     * @param concat  电话号码
     * @param listener
     */
    public void postFeedBack(Activity context, String id, String type, String report_reason, String report_detail, String concat, RequestListener<BaseStatuModel> listener) {

        // id and type name the reported item, report_reason carries the joined reason text, and
        // concat is the contact number. Only report_detail is left out when it is empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("report_reason", report_reason);
        if (!TextUtils.isEmpty(report_detail)) {
            params.put("report_detail", report_detail);
        }
        params.put("concat", concat);
        BaseApi.getInstance().post(context, params, listener, "report");
    }


    /**
     * 获取论道的回复列表
     *
     * @param mActivity
     * @param recommendId
     * @param page
     * @param limit
     * @param last_id
     * @param listener
     */
    public void getRecommendComment(Activity mActivity, String recommendId, String page, String limit, String last_id, RequestListener<RecommentCommentModel> listener) {
        // page, limit and last_id are all sent on every call along with recommend_id, even if the
        // caller leaves some of them null.
        HashMap<String, String> params = new HashMap<>();
        params.put("recommend_id", recommendId);
        params.put("page", page);
        params.put("limit", limit);
        params.put("last_id", last_id);
        BaseApi.getInstance().get(mActivity, params, listener, "recommend/comment");
    }

    /**
     * 发布论道评论或回复
     *
     * @param mActivity
     * @param words
     * @param recommendId
     * @param originId
     * @param listener
     */
    public void postRecommendComment(Activity mActivity, String words, String recommendId, String originId, RequestListener<CommentModel> listener) {
        // Posts to the same recommend/comment path that getRecommendComment reads from; origin_id
        // is added only when it is non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("words", words);
        params.put("recommend_id", recommendId);
        if (!TextUtils.isEmpty(originId)) {
            params.put("origin_id", originId);
        }
        BaseApi.getInstance().post(mActivity, params, listener, "recommend/comment");

    }

    /**
     * 获取论道详情
     *
     * @param mActivity
     * @param recommendId
     * @param listener
     */
    public void getRecommendDetail(Activity mActivity, String recommendId, String r, RequestListener<RecommendDetailModel> listener) {
        // recommend_id is always sent and r only when non-empty, the same optional-r rule as
        // detailAllInfo and getWorksComment.
        HashMap<String, String> params = new HashMap<>();
        params.put("recommend_id", recommendId);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, listener, "recommend/detail");
    }

    /**
     * Posts a score for a work; both values are passed as strings exactly as given, with no range
     * check here.
     */
    public void postScore(Activity context, String score, String works_id, RequestListener<WorksScoreResModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("score", score);
        params.put("works_id", works_id);
        BaseApi.getInstance().post(context, params, listener, "works/score");
    }

    /**
     * 删除评论
     *
     * @param id
     * @param listener
     */
    public void postDeleteComment(Activity context, String id, RequestListener<BaseStatuModel> listener) {
        // Sends no parameter map; the comment id goes after the path. Compare delRecommendComment,
        // which sends its id as a map entry.
        BaseApi.getInstance().post(context, null, listener, "works/comment/del", id);
    }

    /**
     * 用户评论点赞
     *
     * @param type
     * @param id
     * @param listener
     */
    public void postVote(Activity context, String type, String id, String act, RequestListener<LikeModel> listener) {
        // type, id and act are passed through unchecked; this method does not decide what act
        // means, so a like and an unlike differ only in the act value the caller gives.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("act", act);
        BaseApi.getInstance().post(context, params, listener, "like");
    }

    /**
     * 获取作品相关推荐论道列表
     *
     * @param context
     * @param worksId
     * @param page
     * @param listener
     */
    public void getRecommendList(Activity context, String worksId, String page,
                                 RequestListener<DetailRecommendModel> listener) {
        // limit is fixed at "5" and only page comes from the caller; worksId is passed after the
        // path rather than in the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", "5");
        BaseApi.getInstance().get(context, params, listener, "works/recommend", worksId);
    }

    /**
     * 删除论道评论
     *
     * @param context
     * @param commentId
     * @param listener
     */
    public void delRecommendComment(Activity context, String commentId, RequestListener<BaseStatuModel> listener) {

        // Unlike postDeleteComment, the id travels in the map as comment_id, and the path is
        // fixed.
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);

        BaseApi.getInstance().post(context, params, listener, "recommend/delcomment");
    }

}
