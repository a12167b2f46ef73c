/*
 * Wraps the live-streaming server endpoints as thin methods. Each method builds a string parameter
 * map, or passes null when there is none, and hands it to the shared BaseApi singleton's get or
 * post together with a path. Some methods also pass an id as a trailing argument after the path.
 * Results reach the caller only through the RequestListener it supplies, typed to the expected
 * response model. The class keeps no state apart from its own instance.
 */
package com.talbebex.live.api;

import android.app.Activity;
import android.content.Context;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.live.model.LiveBlockModel;
import com.talbebex.live.model.LiveCreateModel;
import com.talbebex.live.model.LiveEndModel;
import com.talbebex.live.model.LiveListMoel;
import com.talbebex.live.model.LiveRankModel;
import com.talbebex.live.model.LiveRoomModel;
import com.talbebex.live.model.LiveUserCardModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class LiveApi {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static LiveApi instance;

    public static LiveApi getInstance() {
        if (instance == null) {
            instance = new LiveApi();
        }

        return instance;
    }

    /**
     * 直播房间详情
     */
    public void getLiveRoomInfo(Activity activity,String id,RequestListener<LiveRoomModel> listener) {
        // No query map is sent here; the room id is passed as an extra argument after the path
        // "live" instead.
        BaseApi.getInstance().get(activity,null,listener, "live", id);
    }


    /**
     * 直播间列表
     */
    public void getLiveList(Activity activity,String page, String first_id,  String last_id,RequestListener<LiveListMoel> listener) {
        // The list request uses the same "live" path as room details, but it sends page and the
        // first and last ids as parameters rather than an id argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("first_id",first_id);
        params.put("last_id",last_id);
        BaseApi.getInstance().get(activity,params,listener, "live");
    }


    /**
     * 创建直播
     */
    public void postCreateLive(Activity activity, String title, RequestListener<LiveCreateModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title",title);
        BaseApi.getInstance().post(activity,params,listener,"live");
    }


    /**
     * 直播结束
     */
    public void getLiveFinish(Activity activity,String liveId,RequestListener<LiveRoomModel> listener) {
        // Uses GET with the live id as a trailing argument, the same shape as liveEnd, with only
        // the path differing.
        BaseApi.getInstance().get(activity, null, listener, "live/finish", liveId);
    }


    /**
     * 关闭直播
     */
    public void getLiveClose(Context context, String liveId) {
        // This method takes a plain Context rather than an Activity. It sends the key as camelCase
        // "liveId", unlike the "live_id" used by the rank and user endpoints.
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId",liveId);
        // A null listener is passed, so the response is never delivered back to the caller.
        BaseApi.getInstance().post(context, params, null, "live/close");
    }

    /**
     * 在直播间与人聊天
     * @param chatroomId 房间ID
     * @param userId 聊天主播ID
     */
    public void postLiveChatGuys(Activity activity,String chatroomId,String userId,RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chatroomId",chatroomId);
        params.put("userId",userId);
        BaseApi.getInstance().post(activity,params,listener,"live/sendChatRoomComment");
    }




    /**
     * 中断直播-列表
     */
    public void postLiveMiddle(Activity activity,RequestListener<LiveRoomModel> listener) {
        // Posts with no parameters, so the server must identify the stream without any id from the
        // client.
        BaseApi.getInstance().post(activity, null, listener, "live/middle");
    }

    /**
     * 中断直播
     */
    public void liveEnd(Activity activity,String liveId,RequestListener<LiveEndModel> listener) {
        BaseApi.getInstance().get(activity, null, listener, "live/end", liveId);
    }

    /**
     * 获取粉丝周榜
     */
    public void getRankWeekly(Activity activity,String user_id,RequestListener<LiveRankModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        BaseApi.getInstance().get(activity, params, listener, "live/rank/weekly");
    }



    /**
     * 获取本场粉丝
     */
    public void getRankScene(Activity activity,String liveId,String user_id,RequestListener<LiveRankModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        // Both the viewer id and the live id are sent, so the ranking is scoped to one broadcast.
        params.put("live_id",liveId);
        BaseApi.getInstance().get(activity, params, listener, "live/rank/scene");
    }

    /**
     * 直播间用户详情
     */
    public void userCard(Activity activity,String liveId,String userId, RequestListener<LiveUserCardModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("live_id",liveId);
        params.put("user_id",userId);
        BaseApi.getInstance().get(activity, params, listener, "live/user/detail");
    }

    /**
     * 直播拉黑
     */
    public void liveBlock(Activity activity,String liveId,String userId,RequestListener<LiveBlockModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("live_id",liveId);
        params.put("user_id",userId);
        // Block and unblock send identical parameters and expect the same model; only the path
        // decides the action.
        BaseApi.getInstance().post(activity, params, listener, "live/user/block");
    }



    /**
     * 直播取消拉黑
     */
    public void liveUnBlock(Activity activity,String liveId,String userId,RequestListener<LiveBlockModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("live_id",liveId);
        params.put("user_id",userId);
        BaseApi.getInstance().post(activity, params, listener, "live/user/unblock");
    }


}
