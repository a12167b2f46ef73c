/*
 * Builds the request parameters for the home, feed, ranking, message and config screens and hands
 * each request to the shared BaseApi instance. Reads go through BaseApi.get. Liking, praise, token
 * checks, event deletion, chat checks and tag selection go through BaseApi.post. Results reach the
 * caller only through the supplied RequestListener, which is typed to the model for that endpoint.
 * Several methods take the endpoint path as an argument (type, scheme, method), so one parameter
 * shape serves several feeds. Optional values are put into the map only when non-empty, while page
 * and limit are put in unconditionally wherever a method takes them.
 */
package com.talbebex.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.chat.model.ChatPermissionModel;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.detail.model.PraiseModel;
import com.talbebex.feed.api.MainDataModel;
import com.talbebex.feed2.model.Feed2Model;
import com.talbebex.home.model.ConfigModel;
import com.talbebex.home.model.FeedModel;
import com.talbebex.home.model.InterestTagModel;
import com.talbebex.home.model.LatestItemModel;
import com.talbebex.home.model.MusicDialyModel;
import com.talbebex.home.model.NavigationModel;
import com.talbebex.home.model.PostTagModel;
import com.talbebex.home.model.RankHotOriginalModel;
import com.talbebex.home.model.RankListModel;
import com.talbebex.home.model.RankShoutModel;
import com.talbebex.home.model.SplashConfigModel;
import com.talbebex.home.model.StarShoutModel;
import com.talbebex.home.model.TokenStatuModel;
import com.talbebex.home.model.UntreatedQuestionModel;
import com.talbebex.income.RevenueModel;
import com.talbebex.message.MessageUnreadModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.Debug;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class HomeApi {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static HomeApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomeApi getInstance() {
        if (instance == null)
            instance = new HomeApi();
        return instance;
    }

    public HomeApi() {

    }

    /**
     * 获取主页数据
     *
     * @param mActivity
     * @param listener
     */
    public void getMainData(Activity mActivity,
                            RequestListener<MainDataModel> listener) {
        // No parameter map is built; null is handed to BaseApi in its place.
        BaseApi.getInstance().get(mActivity, null, listener, "homepage");
    }

    /**
     * 获取首页分类布局
     *
     * @param mActivity
     * @param listener
     */
    public void getNavigation(Activity mActivity,
                              RequestListener<NavigationModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "feed/navigation");
    }

    /**
     * 获取首页分类布局
     *
     * @param mActivity
     * @param listener
     */
    public void getNavigation(Activity mActivity, String position, RequestListener<NavigationModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // position is put in unconditionally, so a null position is stored as a null map value
        // rather than being skipped.
        params.put("position", position);
        BaseApi.getInstance().get(mActivity, params, listener, "feed/navigation");
    }

    public void getFeedMsg(Activity mActivity, String type, String limit, String page, String r, RequestListener<FeedModel> listener) {
        // Passes null for firstId, lastId and liveType, so the full overload sends only page,
        // limit and, when non-empty, r.
        getFeedMsg(mActivity, type, limit, page, null, null, r, null, listener);
    }

    /**
     * 获取feed
     *
     * @param mActivity
     * @param listener
     */
    public void getFeedMsg(Activity mActivity, String type, String limit, String page, String firstId,
                           String lastId, String r, String liveType, RequestListener<FeedModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        // The cursor ids are optional and are omitted when null or empty, so a first-page request
        // can carry just page and limit.
        if (!TextUtils.isEmpty(firstId)) {
            params.put("first_id", firstId);
        }
        if (!TextUtils.isEmpty(lastId)) {
            params.put("last_id", lastId);
        }
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        // liveType is sent under the key "type". The method's own type argument is never a
        // parameter; it is the endpoint path passed to BaseApi below.
        if (!TextUtils.isEmpty(liveType)) {
            params.put("type", liveType);
        }
        BaseApi.getInstance().get(mActivity, params, listener, type);
    }


    /**
     * Same endpoint-as-argument pattern as getFeedMsg, but without paging. An empty map, not null,
     * is passed when r is empty.
     */
    public void getFeed2Msg(Activity mActivity, String type, String r, RequestListener<Feed2Model> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, listener, type);
    }

    /**
     * 点赞
     *
     * @param context
     * @param workId
     * @param listener
     */
    public void actionLike(final Activity context, String workId, final RequestListener<LikeModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The work id is posted under the key works_id.
        params.put("works_id", workId);
        BaseApi.getInstance().post(context, params, listener, "works/like");
    }


    /**
     * 获取星推的数据
     *
     * @param context
     * @param page
     * @param limit
     * @param type
     * @param listener
     */
    public void getStarData(final Activity context, String page, String limit, String type, final RequestListener<StarShoutModel> listener) {
        // Same shape as getLatestData and getRankListData. page and limit are the only parameters,
        // and type chooses the endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(context, params, listener, type);
    }


    /**
     * 获取新冒头的数据
     *
     * @param context
     * @param page
     * @param limit
     * @param type
     * @param listener
     */
    public void getLatestData(final Activity context, String page, String limit, String type, final RequestListener<LatestItemModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(context, params, listener, type);
    }


    /**
     * 收益数据
     *
     * @param mActivity
     * @param listener
     */
    public void getRevenueInfo(Activity mActivity,
                               RequestListener<RevenueModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "revenue/limit");
    }

    /**
     * 消息数量
     *
     * @param mActivity
     * @param listener
     */
    public void getMessageUnread(Activity mActivity,
                                 RequestListener<MessageUnreadModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "message/unread");
    }

    /**
     * token检查
     *
     * @param context
     * @param listener
     */
    public void checkToken(final Activity context, final RequestListener<TokenStatuModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is read from shared preferences on every call, so the check always uses
        // whatever token is stored at that moment.
        params.put("token", TalbeBexSharedPrefrence.getToken(context));
        BaseApi.getInstance().post(context, params, listener, "token/check");
    }

    /**
     * 未处理的问题
     *
     * @param mActivity
     * @param listener
     */
    public void getUntreatedQuestion(Activity mActivity,
                                     RequestListener<UntreatedQuestionModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "question/untreated");
    }

    /**
     * 获取配置
     *
     * @param mActivity
     * @param listener
     */
    public void getConfMsg(Activity mActivity,
                           RequestListener<ConfigModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "config");
    }

    /**
     * 话题feed流
     *
     * @param mActivity
     * @param tag
     * @param page
     * @param listener
     */
    public void getHashFeed(Activity mActivity, String tag, String page, String r,
                            RequestListener<FeedModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // The tag is URL-encoded as UTF-8 before it goes into the map. A null tag makes the
            // encoder throw, which lands in the catch below.
            params.put("tag", URLEncoder.encode(tag, "utf-8"));
            params.put("page", page);
            if (!TextUtils.isEmpty(r)) {
                params.put("r", r);
            }

            // The request is sent inside the try. If any earlier step throws, nothing is sent and
            // the listener never receives a callback.
            BaseApi.getInstance().get(mActivity, params, listener, "feed/hash");
        } catch (Exception e) {
        }
    }

    /**
     * 话题feed流
     *
     * @param mActivity
     * @param tag
     * @param page
     * @param listener
     */
    public void getHashFeedWithOrder(Activity mActivity, String tag, String page, String limit, String order, String r, String scheme, String firstId, String lastId, Bundle b, RequestListener<FeedModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Unlike getHashFeed, the tag is optional here and is left out when empty.
            if (!TextUtils.isEmpty(tag))
                params.put("tag", URLEncoder.encode(tag, "utf-8"));
            params.put("page", page);
            params.put("limit", limit);
            if (!TextUtils.isEmpty(firstId))
                params.put("first_id", firstId);
            if (!TextUtils.isEmpty(lastId))
                params.put("last_id", lastId);
            if (!TextUtils.isEmpty(order))
                params.put("order", order);
            // The bundle entries are copied after the fixed fields, so a bundle key such as "page"
            // or "order" overwrites the value set above. For example, page "1" with a bundle
            // holding page "5" sends "5". Bundle.getString returns null for keys whose value is
            // not a String.
            if (b != null) {
                Set<String> ks = b.keySet();
                for (String key : ks) {
                    params.put(key, b.getString(key));
                }
            }
            // r is put in last, so a non-empty r replaces any bundle entry named "r". An empty r
            // leaves the bundle's value in place.
            if (!TextUtils.isEmpty(r))
                params.put("r", r);
            // scheme is the endpoint path, not a parameter.
            BaseApi.getInstance().get(mActivity, params, listener, scheme);
        } catch (Exception e) {
            // On any exception the message is only logged, no request is made and the listener
            // gets no callback.
            Debug.log("jql", e.getMessage());
        }
    }

    /**
     * 获取启动广告页面信息
     *
     * @param mActivity
     * @param listener
     */
    public void getConfigSplash(Activity mActivity,
                                RequestListener<SplashConfigModel> listener) {
        BaseApi.getInstance().get(mActivity, null, listener, "config/splash");
    }


    /**
     * 获取榜单的数据
     *
     * @param context
     * @param page
     * @param limit
     * @param type
     * @param listener
     */
    public void getRankListData(final Activity context, String page, String limit, String type, final RequestListener<RankListModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(context, params, listener, type);
    }

    /**
     * @param mActivity
     * @param type
     * @param id
     * @param act
     * @param listener
     */
    public void postPraise(Activity mActivity, String type, String id, String act, RequestListener<PraiseModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // type, id and act are posted exactly as given, with no empty checks.
        params.put("type", type);
        params.put("id", id);
        params.put("act", act);
        BaseApi.getInstance().post(mActivity, params, listener, "like");
    }

    /**
     * 删除用户动态
     *
     * @param act
     * @param id       动态ID
     * @param listener
     */
    public void deleteDynamic(Activity act, String id, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The event id is posted under the key user_event_id.
        params.put("user_event_id", id);
        BaseApi.getInstance().post(act, params, listener, "user/event/del");
    }

    /**
     * 获取Chat前校验
     *
     * @param act
     * @param userId
     * @param listener
     */
    public void checkChatPermission(Activity act, String userId, RequestListener<ChatPermissionModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The other user's id is posted under the key to_user_id.
        params.put("to_user_id", userId);
        BaseApi.getInstance().post(act, params, listener, "chat/check");
    }

    /**
     * 获取杂萃
     *
     * @param activity
     * @param listener
     */
    public void getDialyMsg(final Activity activity, String page, final RequestListener<MusicDialyModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        // The page size is fixed at 3. The caller supplies only the page number, which
        // MusicDialyActivity advances after each successful page.
        params.put("limit", "3");
        BaseApi.getInstance().get(activity, params, listener, "specialtopic");
    }

    /**
     * 获取热门、最新的原创
     *
     * @param activity
     * @param page
     * @param listener
     */
    public void getHotOriginList(final Activity activity, String page, String limit, String method, final RequestListener<RankHotOriginalModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        // method is the endpoint path, as type is in getRankListData.
        BaseApi.getInstance().get(activity, params, listener, method);
    }

    /**
     * 获取飚页面数据
     *
     * @param activity
     * @param page
     * @param limit
     * @param listener
     */
    public void getShoutList(final Activity activity, String page, String limit, final RequestListener<RankShoutModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        // Same paging shape as getRankListData, but with a fixed endpoint.
        BaseApi.getInstance().get(activity, params, listener, "feed/score_rank");
    }

    public void getIntenestTag(Activity context, RequestListener<InterestTagModel> listener) {
        BaseApi.getInstance().get(context, null, listener, "catetag");
    }

    public void postIntenestTag(Activity context, String catetags, RequestListener<PostTagModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // catetags is sent as one string; the caller chooses how several tags are joined into it.
        params.put("catetags", catetags);
        BaseApi.getInstance().post(context, params, listener, "catetag/set");
    }
}
