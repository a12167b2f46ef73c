/*
 * Builds the request parameters for each profile, question and follow endpoint and hands them to
 * the BaseApi singleton's get or post. Each method pairs a fixed relative path (or, in
 * getQuestionList, one the caller supplies) with a HashMap of string parameters. The caller's
 * typed RequestListener is passed straight through, so results and failures reach the caller only
 * through that listener. The class keeps no state of its own beyond its lazily created instance.
 */
package com.talbebex.profile;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.home.model.FeedModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.model.FollowDiscoverModel;
import com.talbebex.profile.model.FollowStatus;
import com.talbebex.profile.model.FollowersModel;
import com.talbebex.profile.model.FollowingModel;
import com.talbebex.profile.model.ProfileModel;
import com.talbebex.profile.model.ProfileMusicMenuListModel;
import com.talbebex.profile.model.QuestionModel;

import java.util.HashMap;

public class ProfileApi {
    /**
     * Shared instance handed out by getInstance; it is null until the first call.
     */
    public static ProfileApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProfileApi getInstance() {
        if (instance == null) {
            instance = new ProfileApi();
        }
        return instance;
    }

    /**
     * 获取提问列表
     *
     * @param mActivity
     * @param page
     * @param limit
     * @param status
     * @param r
     * @param listener
     * @param method
     */
    public void getQuestionList(Activity mActivity, String page, String limit, String status, String r, RequestListener<QuestionModel> listener, String method) {
        // Unlike the other methods, the endpoint path comes from the caller through method. page
        // and limit are always put, even when null. r and status are left out of the map when null
        // or empty, so the server sees them as absent rather than blank.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        BaseApi.getInstance().get(mActivity, params, listener, method);
    }

    /**
     * 取消提问问题
     *
     * @param context
     * @param questionId
     * @param listener
     */
    public void postCancelQuestion(Activity context, String questionId, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The question id is sent as question_id in a POST to question/cancel, and the listener
        // receives the generic status model.
        params.put("question_id", questionId);
        BaseApi.getInstance().post(context, params, listener, "question/cancel");

    }

    /**
     * 获取问答列表
     *
     * @param context
     * @param page
     * @param r
     * @param listener
     */
    public void getVoteList(Activity context, String page, String r, RequestListener<QuestionModel> listener) {
        // Sends no limit parameter, unlike getQuestionList. r is dropped when empty, as in the
        // other methods here.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(context, params, listener, "question/vote");
    }

    /**
     * 获取某个用户json信息
     *
     * @param mActivity
     * @param uid
     * @param hasQuestion 是否包含提问数据
     * @param r
     * @param listener
     */
    public void getOtherUserInfo(Activity mActivity, String uid, String hasQuestion, String r, RequestListener<ProfileModel> listener) {
        // uid is not put into the map. It goes to BaseApi.get as an extra argument after the path
        // "user". Only the optional r and has_question flags travel as parameters.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        if (!TextUtils.isEmpty(hasQuestion)) {
            params.put("has_question", hasQuestion);
        }
        BaseApi.getInstance().get(mActivity, params, listener, "user", uid);
    }

    /**
     * "我的喜欢"列表
     *
     * @param context
     * @param page
     * @param listener
     */
    public void getProfileLikeList(Activity context, String page, RequestListener<MyWorksModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Only the page number is sent. The user is not named in the request, unlike the works and
        // follow lists.
        params.put("page", page);
        BaseApi.getInstance().get(context, params, listener, "user/like");
    }

    /**
     * 已购列表
     *
     * @param context
     * @param page
     * @param listener
     */
    public void getProfilePaiedList(Activity context, String page, RequestListener<MyWorksModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        BaseApi.getInstance().get(context, params, listener, "user/buy");
    }

    /**
     * 获取作品列表
     *
     * @param context
     * @param userId
     * @param page
     * @param limit
     * @param listener
     */
    public void getProfileWorksList(Activity context, String userId, String page, String limit, RequestListener<FeedModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // type is always the fixed string "0"; callers have no way to choose another value.
        params.put("type", "0");
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(context, params, listener, "feed/profile");
    }

    /**
     * 获取音乐菜单列表
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void getProfileMusicMenuList(Activity context, String userId, RequestListener<ProfileMusicMenuListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The playlist request is not paged: user_id is the only parameter.
        params.put("user_id", userId);
        BaseApi.getInstance().get(context, params, listener, "playlist");
    }

    /**
     * 关注
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void postFollow(Activity context, String userId, RequestListener<FollowStatus> listener) {
        HashMap<String, String> params = new HashMap<>();
        // postFollow and postUnFollow send the same single user_id parameter and differ only in
        // path. Both report back as FollowStatus.
        params.put("user_id", userId);
        BaseApi.getInstance().post(context, params, listener, "user/follow");
    }

    /**
     * 取消关注
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void postUnFollow(Activity context, String userId, RequestListener<FollowStatus> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        BaseApi.getInstance().post(context, params, listener, "user/unfollow");
    }

    /**
     * 获取推荐关注人
     *
     * @param context
     * @param page
     * @param listener
     */
    public void getRecommendFollow(Activity context, String page, RequestListener<FollowDiscoverModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the page, with no user id.
        params.put("page", page);
        BaseApi.getInstance().get(context, params, listener, "follow/discover");
    }

    /**
     * 获取用户关注列表
     *
     * @param context
     * @param userId
     * @param page
     * @param listener
     */
    public void getFollowing(Activity context, String userId, String page, RequestListener<FollowingModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // user_id is left out when null or empty. ProfileFansActivity turns an empty id into null
        // for this call, so such a request carries only page.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        BaseApi.getInstance().get(context, params, listener, "user/following");
    }

    /**
     * 获取用户粉丝列表
     *
     * @param context
     * @param userId
     * @param page
     * @param listener
     */
    public void getFollowers(Activity context, String userId, String page, RequestListener<FollowersModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // Unlike getFollowing, user_id is put even when it is null or empty.
        params.put("user_id", userId);
        BaseApi.getInstance().get(context, params, listener, "user/followers");
    }


    public void getProfileChannel(Activity context, String userId, RequestListener<FeedModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only user_id, with no paging parameter, and reports back through the same
        // FeedModel listener type as the works list.
        params.put("user_id", userId);
        BaseApi.getInstance().get(context, params, listener, "feed/channel/profile");
    }

    public void delQuestionComment(Activity context, String commentId, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The comment is deleted with a POST to question/delcomment, with its id sent as
        // comment_id.
        params.put("comment_id", commentId);
        BaseApi.getInstance().post(context, params, listener, "question/delcomment");
    }
}
