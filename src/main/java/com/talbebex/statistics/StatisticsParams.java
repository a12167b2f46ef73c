/*
 * Builds the parameter maps for analytics events, one static factory per event kind, in the shape
 * StatisticsEvent.postEvent takes. Each factory returns a new mutable HashMap of string values,
 * with numbers turned to text by String.valueOf. Some factories store every argument even when it
 * is null, while others leave out empty strings or negative positions, so which keys appear
 * depends on the factory. Keys are shared across events: the shown object's id goes under item_id,
 * results and counts under event_result, and play durations under item_play_long.
 */
package com.talbebex.statistics;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 统计事件参数构造
 */
public class StatisticsParams {

    /**
     * 推荐卡片入口
     *
     * @param work_id    被展示作品的id
     * @param referer    来源
     * @param user_id    用户ID
     * @param display_position  这个卡片出现的位置
     * @param type  被展示作品的类型
     */
    public static HashMap<String, String> feedCardEntryParams(String work_id, String referer,
                                                              String user_id, int display_position, String type) {

        // Null arguments are stored as null values; postEvent keeps them out of the StatService
        // properties but still passes them to the API post. The work id goes under item_id, and a
        // position such as 3 is sent as "3".
        HashMap<String, String> params = new HashMap<>();

        params.put("item_id", work_id);
        params.put("referer", referer);
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("display_position", String.valueOf(display_position));

        return params;
    }

    /**
     * 推荐入口
     */
    public static HashMap<String, String> feedEntry(String referer, String user_id) {
        // Carries only the source and the user, with no item or position.
        HashMap<String, String> params = new HashMap<>();
        params.put("referer", referer);
        params.put("user_id", user_id);
        return params;
    }

    /**
     * Same keys as feedEntry, plus the tab that was clicked.
     */
    public static HashMap<String, String> tabClick(String referer, String user_id, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("referer", referer);
        params.put("user_id", user_id);
        params.put("tab", tab);
        return params;
    }

    /**
     * item_num 按每页20条计算
     */
    public static HashMap<String, String> feedOut(String referer,int page) {

        HashMap<String, String> params = new HashMap<>();
        // An empty or null referer leaves the key out instead of storing an empty value.
        if (!TextUtils.isEmpty(referer)) {
            params.put("referer", referer);
        }
        // Assumes 20 items per page: page 3 gives item_num "60" and page "3", and page 0 gives
        // "0".
        params.put("item_num", String.valueOf(page * 20));
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * 作品购买点击
     *
     * @param item_id 作品ID
     * @param button_result 点击结果
     * @param referer 从那个页面进入
     */
    public static HashMap<String, String> workPurchaseClickParams(String item_id,int button_result,String referer) {

        HashMap<String, String> params = new HashMap<>();

        params.put("item_id", item_id);
        // The click outcome goes under the shared event_result key, not under a button key.
        params.put("event_result", String.valueOf(button_result));
        params.put("referer", referer);
        return params;
    }

    /**
     * 搜索展现
     * @param item 搜索的内容
     * @param item_count 搜索结果
     */
    public static HashMap<String, String> searchDisplayParam(String item, int item_count) {

        HashMap<String, String> params = new HashMap<>();

        params.put("item", item);
        // The result count goes in event_result, so a search with no results sends "0".
        params.put("event_result", String.valueOf(item_count));
        return params;
    }

    /**
     * 点击切换播放
     * @param item_id 播放的对象ID
     * @param item_long 播放对象的长度
     * @param item_play_long 播放对象的播放长度
     */
    public static HashMap<String, String> switchPlayParam(String item_id,
                                                          String item_long,String item_play_long) {

        HashMap<String, String> params = new HashMap<>();

        // Both lengths pass through as the caller's strings, unparsed and in whatever unit the
        // caller used.
        params.put("item_id", item_id);
        params.put("item_long", item_long);
        params.put("item_play_long", item_play_long);
        return params;
    }

    /**
     * 设备激活
     * @param user_id 用户ID
     */
    public static HashMap<String, String> deviceActiveParam(String user_id) {

        HashMap<String, String> params = new HashMap<>();

        // postEvent overwrites this user_id with the stored one.
        params.put("user_id", user_id);
        return params;
    }

    /**
     * 猜你喜欢展现
     * @param user_id 用户的ID
     * @param referer 来源
     * @param item_id 猜你喜欢展现的id
     */
    public static HashMap<String, String> guessLikeParam(String user_id,
                                                         String referer,String item_id) {

        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", user_id);
        params.put("referer", referer);
        params.put("item_id", item_id);

        return params;
    }


    /**
     * 启屏
     */
    public static HashMap<String, String> splashParam(int result, String user_id, String url) {

        HashMap<String, String> params = new HashMap<>();

        // Both user_id and the url are optional and added only when non-empty, with the url sent
        // as item_id; event_result is always present.
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put("item_id", url);
        }
        params.put("event_result", String.valueOf(result));

        return params;
    }

    /**
     * banner点击
     */
    public static HashMap<String, String> bannerParams(String mUserId, String bannerUrl, int dischargingPosition) {

        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", mUserId);
        params.put("item_id", bannerUrl);
        // The position goes under display_position, unlike bannerParam, which uses index.
        params.put("display_position", String.valueOf(dischargingPosition));

        return params;
    }


    /**
     * 关注
     */
    public static HashMap<String, String> followParams(String item_id, String referer, String user_id, int page) {

        HashMap<String, String> params = new HashMap<>();

        params.put("item_id", item_id);
        params.put("referer", referer);
        params.put("user_id", user_id);
        // The page number is stored as text, with no bounds check.
        params.put("page", String.valueOf(page));
        return params;

    }

    /**
     * 展现位上的订阅行为统计
     */
    public static HashMap<String, String> channelSubscribeParam(String user_id, String referer, String item_id, int page) {

        HashMap<String, String> params = new HashMap<>();

        // Same key set as followParams.
        params.put("user_id", user_id);
        params.put("referer", referer);
        params.put("item_id", item_id);
        params.put("page", String.valueOf(page));
        return params;

    }

    /**
     * 分享
     */
    public static HashMap<String, String> workShare(String item_id, String referer, String user_id) {

        HashMap<String, String> params = new HashMap<>();

        // All three values are stored even when null.
        params.put("item_id", item_id);
        params.put("referer", referer);
        params.put("user_id", user_id);
        return params;

    }

    /**
     * Stores the item and the user unconditionally, like playVideoParam.
     */
    public static HashMap<String, String> answerParam(String item_id, String user_id) {

        HashMap<String, String> params = new HashMap<>();

        params.put("item_id", item_id);
        params.put("user_id", user_id);
        return params;

    }

    /**
     * 直播开始
     */
    public static HashMap<String, String> livingStart(String user_id, String living_id, String actor_id, String referer) {
        // Every key is conditional, so all-empty arguments give an empty map; the live id goes
        // under item_id.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);

        if (!TextUtils.isEmpty(living_id))
            params.put("item_id", living_id);

        if (!TextUtils.isEmpty(actor_id))
            params.put("actor_id", actor_id);

        if (!TextUtils.isEmpty(referer))
            params.put("referer", referer);
        return params;
    }

    /**
     * 直播结束
     */
    public static HashMap<String, String> livingEnd(String user_id, String living_id, String actor_id, String time_long, String referer) {
        HashMap<String, String> params = new HashMap<>();

        // The duration uses item_play_long, the same key switchPlayParam uses for play length.
        if (!TextUtils.isEmpty(time_long))
            params.put("item_play_long", time_long);

        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);

        if (!TextUtils.isEmpty(living_id))
            params.put("item_id", living_id);

        if (!TextUtils.isEmpty(actor_id))
            params.put("actor_id", actor_id);

        if (!TextUtils.isEmpty(referer))
            params.put("referer", referer);
        return params;
    }

    /**
     * 卡顿
     */
    public static HashMap<String, String> stuckParams(String item_id, String type) {

        HashMap<String, String> params = new HashMap<>();
        // The type goes under item_type, not under "type" as in feedCardEntryParams.
        params.put("item_id", item_id);
        params.put("item_type", type);
        return params;
    }

    /**
     * 播单播放
     */
    public static HashMap<String, String> playVideoParam(String user_id, String item_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("item_id", item_id);
        return params;
    }

    /**
     * @param index 位置，小于0时不上报
     */
    public static HashMap<String, String> fansCircleEntry(String user_id, String item_id, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("item_id", item_id);
        // A check of index > -1 means 0 is reported and only negative values are left out.
        if (index > -1) {
            params.put("index", String.valueOf(index));
        }
        return params;
    }

    /**
     * Uses "item" rather than item_id, so the value is the caller's raw text.
     */
    public static HashMap<String, String> fansCircleParam(String user_id, String item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("item", item);
        return params;
    }

    /**
     * Builds the same two keys as fansCircleParam.
     */
    public static HashMap<String, String> playBackParam(String user_id, String item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("item", item);
        return params;
    }

    /**
     * Sends only the type, under item_type, with no user or item.
     */
    public static HashMap<String, String> commentClickParam(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", type);
        return params;
    }

    /**
     * 位置index统计
     */
    public static HashMap<String, String> bannerParam(int index) {
        // Any int is stored, negatives included, unlike fansCircleEntry.
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        return params;
    }

}
