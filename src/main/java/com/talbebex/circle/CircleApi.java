/*
 * Builds the request parameters for the group endpoints and hands each call to BaseApi along with
 * the activity, the typed listener and an endpoint path. Most methods put string values into a
 * HashMap and choose get or post. The list methods share the paging keys page, limit, last_id and
 * first_id, which are passed on exactly as the caller gives them. publishArticle instead
 * serialises a JSONObject and posts it as a JSON body. Results come back to the caller through the
 * listener.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.circle.model.AllMemberModel;
import com.talbebex.circle.model.ArticleDetailModel;
import com.talbebex.circle.model.CircleCategoryModel;
import com.talbebex.circle.model.CircleCommentModel;
import com.talbebex.circle.model.CircleDetialModel;
import com.talbebex.circle.model.CircleListModel;
import com.talbebex.circle.model.DiscoverModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.circle.model.GroupFeedStickModel;
import com.talbebex.circle.model.GroupHotModel;
import com.talbebex.circle.model.GroupRoleModel;
import com.talbebex.circle.model.GroupUnreadModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleApi {
    /**
     * Shared instance created lazily by getInstance. The class keeps no other state, so each
     * method's request depends only on its arguments.
     */
    private static CircleApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CircleApi getInstance() {
        if (instance == null) {
            instance = new CircleApi();
        }

        return instance;
    }

    /**
     * Passes a null map, so group/category is requested with no parameters.
     */
    public void getCicleCategory(Activity activity, RequestListener<CircleCategoryModel> requestListener) {
        BaseApi.getInstance().get(activity, null, requestListener, "group/category");
    }

    /**
     * category_id narrows group/all, and the four paging values are sent unchanged; the caller
     * decides what a first page uses for the cursors.
     */
    public void getCircleList(Activity activity, String categoryID, String page, String limit, String lastId, String firstId, RequestListener<CircleListModel> requestListener) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("category_id", categoryID);
        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        paramsMap.put("last_id", lastId);
        paramsMap.put("first_id", firstId);
        BaseApi.getInstance().get(activity, paramsMap, requestListener, "group/all");
    }

    /**
     * Uses the same paging keys as getCircleList but has no category, and targets group/rank.
     */
    public void getPopularityList(Activity activity, String page, String limit, String lastId, String firstId, RequestListener<CircleListModel> requestListener) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        paramsMap.put("last_id", lastId);
        paramsMap.put("first_id", firstId);
        BaseApi.getInstance().get(activity, paramsMap, requestListener, "group/rank");
    }

    public void getCircleDetial(Activity activity, String groupId, RequestListener<CircleDetialModel> listener) {
        HashMap map = new HashMap();
        map.put("group_id", groupId);
        BaseApi.getInstance().get(activity, map, listener, "group");
    }

    /**
     * Joining and eixtCircle both post only group_id and share the ExitCircleModel result type.
     */
    public void joinCircle(Activity activity, String groupID, RequestListener<ExitCircleModel> listener) {
        HashMap map = new HashMap();
        map.put("group_id", groupID);
        BaseApi.getInstance().post(activity, map, listener, "group/join");
    }

    public void eixtCircle(Activity activity, String groupID, RequestListener<ExitCircleModel> listener) {
        HashMap map = new HashMap();
        map.put("group_id", groupID);
        BaseApi.getInstance().post(activity, map, listener, "group/quit");
    }

    /**
     * AllMemberActivity calls this with its page state and with the card-id cursors taken from the
     * previous batch.
     */
    public void getCircleAllMembers(Activity activity, String groupID, String page, String limit, String lastId, String firstId, RequestListener<AllMemberModel> listener) {
        HashMap map = new HashMap();
        map.put("group_id", groupID);
        map.put("page", page);
        map.put("limit", limit);
        map.put("last_id", lastId);
        map.put("first_id", firstId);
        BaseApi.getInstance().get(activity, map, listener, "group/members");
    }

    /**
     * r is added only when it is non-empty, so both null and "" omit the key instead of sending an
     * empty value.
     */
    public void getArticleDetail(Activity activity, String articleId, String r, RequestListener<ArticleDetailModel> listener) {
        HashMap map = new HashMap();
        map.put("article_id", articleId);
        if (!TextUtils.isEmpty(r)) {
            map.put("r", r);
        }

        BaseApi.getInstance().get(activity, map, listener, "group/article");
    }

    /**
     * Only content and group_id are always written into the JSON body; every other field is
     * written only when its string is non-empty.
     */
    public void publishArticle(Activity activity, String title, String content, String groupId, String file, String persistentId, String photos, JSONArray photo_size, String location, String lat, String lon, RequestListener<ArticleDetailModel> listener) {
        JSONObject json = new JSONObject();

        try {
            if (!TextUtils.isEmpty(title)) {
                json.put("title", title);
            }

            // These two go in unconditionally. JSONObject.put with a null value removes or omits
            // the key instead of storing null.
            json.put("content", content);
            json.put("group_id", groupId);
            if (!TextUtils.isEmpty(file)) {
                json.put("file", file);
            }

            if (!TextUtils.isEmpty(persistentId)) {
                json.put("persistent_id", persistentId);
            }

            // Whether photo_size is included depends on photos being non-empty, not on the array
            // itself, so a size array sent without photos is dropped.
            if (!TextUtils.isEmpty(photos)) {
                json.put("photos", photos);
                json.put("photo_size", photo_size);
            }

            if (!TextUtils.isEmpty(location)) {
                json.put("location", location);
            }

            if (!TextUtils.isEmpty(lat)) {
                json.put("lat", lat);
            }

            if (!TextUtils.isEmpty(lon)) {
                json.put("lon", lon);
            }

            BaseApi.getInstance().postJson(activity, json.toString(), listener, "group/article");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The endpoint comes from the caller, so one method can serve several comment lists; only page
     * and limit are sent.
     */
    public void getReceivedSendComment(Activity activity, String page, String limit, String url, RequestListener<CircleCommentModel> listener) {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("limit", limit);
        BaseApi.getInstance().get(activity, map, listener, url);
    }

    public void getJoinCircle(Activity activity, String page, String limit, String lastId, String firstId, String user_id, RequestListener<CircleListModel> listener) {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("limit", limit);
        map.put("last_id", lastId);
        map.put("first_id", firstId);
        // user_id is included only when it is non-empty; otherwise the request goes out without
        // that key.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }

        BaseApi.getInstance().get(activity, map, listener, "group/user/group");
    }

    /**
     * Same parameter shape as getPopularityList, aimed at group/maylike.
     */
    public void getMayLikeCircle(Activity activity, String page, String limit, String lastId, String firstId, RequestListener<CircleListModel> listener) {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("limit", limit);
        map.put("last_id", lastId);
        map.put("first_id", firstId);
        BaseApi.getInstance().get(activity, map, listener, "group/maylike");
    }

    /**
     * Posts only group_id to group/role.
     */
    public void getGroupRole(Activity activity, String groupId, RequestListener<GroupRoleModel> listener) {
        HashMap map = new HashMap();
        map.put("group_id", groupId);
        BaseApi.getInstance().post(activity, map, listener, "group/role");
    }

    /**
     * Stick, unstick and delete each post just article_id, each to a different path.
     */
    public void postArticleStick(Activity activity, String articleId, RequestListener<BaseStatuModel> listener) {
        HashMap map = new HashMap();
        map.put("article_id", articleId);
        BaseApi.getInstance().post(activity, map, listener, "group/article/stick");
    }

    public void postArticleUnStick(Activity activity, String articleId, RequestListener<BaseStatuModel> listener) {
        HashMap map = new HashMap();
        map.put("article_id", articleId);
        BaseApi.getInstance().post(activity, map, listener, "group/article/unstick");
    }

    public void postDeleteArticle(Activity activity, String articleId, RequestListener<BaseStatuModel> listener) {
        HashMap map = new HashMap();
        map.put("article_id", articleId);
        BaseApi.getInstance().post(activity, map, listener, "group/delarticle");
    }

    /**
     * method is used as the endpoint path itself, and unlike the other paged calls no limit is
     * sent.
     */
    public void getGroupHot(Activity activity, String method, String page, String firstId, String lastId, RequestListener<GroupHotModel> requestListener) {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("first_id", firstId);
        map.put("last_id", lastId);
        BaseApi.getInstance().get(activity, map, requestListener, method);
    }

    public void getDiscover(Activity activity, RequestListener<DiscoverModel> requestListener) {
        BaseApi.getInstance().get(activity, null, requestListener, "group/discover");
    }

    /**
     * Always requests page 1 with limit 15; callers cannot choose the paging.
     */
    public void getGroupFeedStick(Activity activity, String groupId, RequestListener<GroupFeedStickModel> requestListener) {
        HashMap map = new HashMap();
        map.put("group_id", groupId);
        map.put("page", "1");
        map.put("limit", "15");
        BaseApi.getInstance().get(activity, map, requestListener, "group/feed/stick");
    }

    /**
     * Makes a parameterless get for the group unread count.
     */
    public void getUnreadGroupNum(Activity activity, RequestListener<GroupUnreadModel> requestListener){
        BaseApi.getInstance().get(activity, null, requestListener, "message/unread/group");

    }
}
