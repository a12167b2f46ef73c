/*
 * Builds string-keyed parameter maps for the channel screens and hands each one to the shared
 * BaseApi as a GET or POST on a relative path. The caller's RequestListener is typed to the
 * response model expected from that path. No method returns data; results arrive only through the
 * listener. The methods share no state apart from the single instance returned by getInstance.
 */
package com.talbebex.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.channel.model.CancelSubscribeModel;
import com.talbebex.channel.model.ChannelAllModel;
import com.talbebex.channel.model.ChannelDetailModel;
import com.talbebex.channel.model.ChannelFreeWorkModel;
import com.talbebex.channel.model.ChannelMySubscribeModel;
import com.talbebex.channel.model.ChannelOptionModel;
import com.talbebex.channel.model.CreataChannelModel;
import com.talbebex.channel.model.MyChannelModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class ChannelApi {
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static ChannelApi instance;

    public static ChannelApi getInstance() {
        if (instance == null) {
            instance = new ChannelApi();
        }
        return instance;
    }

    //我的频道
    public void getChannelList(Activity activity, String page, String limit, RequestListener<MyChannelModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page", page);
        requestMap.put("limit", limit);
        BaseApi.getInstance().get(activity, requestMap, listener, "channel/my");
    }


    /**
     * Only duration is optional: it is sent only when TextUtils.isEmpty is false, so null or ""
     * leaves the key out. Every other field is always put, whatever its value.
     */
    public void createChannel(Activity activity, String name, String desc, String price, String duration, String image, String intro, RequestListener<CreataChannelModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("name", name);
        requestMap.put("desc", desc);
        requestMap.put("price", price);
        if(!TextUtils.isEmpty(duration)){
            requestMap.put("duration",duration);
        }
        requestMap.put("image", image);
        requestMap.put("intro", intro);

        // A POST to the bare "channel" path carries the creation fields, and the reply is parsed
        // as CreataChannelModel.
        BaseApi.getInstance().post(activity, requestMap, listener, "channel");
    }

    public void getChannelOption(Activity activity, RequestListener<ChannelOptionModel> listener) {
        // No parameters are needed here, so null is passed in place of a map.
        BaseApi.getInstance().get(activity, null, listener, "channel/option");
    }

    /**
     * 全部频道
     */
    public void getChannelAll(Activity activity, String page, RequestListener<ChannelAllModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page", page);
        requestMap.put("limit",  "15"); //15  -  one page total data
        BaseApi.getInstance().get(activity, requestMap, listener, "feed/channel/all");
    }

    /**
     * 根据频道id获取-频道 Detail
     */
    public void getChannelDetailById(Activity activity, String channelId, String r, RequestListener<ChannelDetailModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("channel_id", channelId);

        if(!TextUtils.isEmpty(r)) {
            requestMap.put("r", r);
        }
        BaseApi.getInstance().get(activity, requestMap, listener, "channel/detail");
    }

    /**
     * 频道 - 免费作品
     */
    public void getChannelFreeWork(Activity activity, String channelId, String r, RequestListener<ChannelFreeWorkModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("channel_id", channelId);
        if(!TextUtils.isEmpty(r)) {
            requestMap.put("r", r);
        }
        BaseApi.getInstance().get(activity, requestMap, listener, "channel/works_free");
    }

    /**
     * 我的订阅
     */
    public void getChannelMySubscribeList(Activity activity, String page, RequestListener<ChannelMySubscribeModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page", page);
        requestMap.put("limit",  "15"); //15  -  one page total data
        BaseApi.getInstance().get(activity, requestMap, listener, "channel/subscribe");
    }

    /**
     * 免费订阅频道
     */
    public void channelFreeSubscribe(Activity activity, String channelId, RequestListener<ChannelMySubscribeModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("channel_id", channelId);
        BaseApi.getInstance().post(activity, requestMap, listener, "channel/free_subscribe");
    }

    /**
     * 取消频道订阅
     */
    public void channelCancelSubscribe(Activity activity, String channelId, RequestListener<CancelSubscribeModel> listener) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("channel_id", channelId);
        BaseApi.getInstance().post(activity, requestMap, listener, "channel/cancel_subscribe");
    }
}
