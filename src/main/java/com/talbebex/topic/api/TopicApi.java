/*
 * Builds parameter maps for the topic endpoints and passes each to the shared BaseApi instance
 * with a path, using GET for reads and POST for changes. Each caller gets the parsed response
 * through its RequestListener, which is typed to the model for that endpoint. Optional values such
 * as "r" are left out of the map when null or empty, and page numbers are sent as decimal strings.
 * The class keeps no state apart from the single instance held in a static field.
 */
package com.talbebex.topic.api;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.topic.model.CommentItemModel;
import com.talbebex.topic.model.CommentModel;
import com.talbebex.topic.model.status.MyTopicListStatuModel;
import com.talbebex.topic.model.status.TopicListStatuModel;
import com.talbebex.topic.model.status.TopicStatuModel;

import java.util.HashMap;

public class TopicApi {

    private static TopicApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TopicApi getInstance() {
        if(instance == null) {
            instance = new TopicApi();
        }
        return instance;
    }

    /**
     * Reads the user's own topics from feed/my_topic, for example page 2 is sent as "page"="2".
     */
    public void getMyTopic(Activity mActivity, String r, int page, RequestListener<MyTopicListStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        params.put("page",String.valueOf(page));
        BaseApi.getInstance().get(mActivity,params,listener,"feed/my_topic");
    }

    public void getTopicDetail(Activity mActivity, String topic_id, String r, RequestListener<TopicStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        // topic_id is not put in the map; it goes to BaseApi.get as a separate trailing argument
        // after the path.
        BaseApi.getInstance().get(mActivity,params,listener,"topic/detail", topic_id);
    }

    /**
     * title, desc, is_show and cover_photo are put even when null or empty, while end_time, bonus
     * and r are only added when non-empty, so an empty bonus sends no bonus key at all.
     */
    public void createTopic(Activity mActivity, String title, String desc, String isShow, String endTime, String bonus, String r, String imgUrl, RequestListener<TopicStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("title",title);
        params.put("desc",desc);
        params.put("is_show",isShow);
        if (!TextUtils.isEmpty(endTime)) {
            params.put("end_time",endTime);
        }
        if (!TextUtils.isEmpty(bonus)) {
            params.put("bonus",bonus);
        }
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        params.put("cover_photo",imgUrl);
        BaseApi.getInstance().post(mActivity,params,listener,"topic");
    }

    /**
     * The rank, new and hot list calls build the same parameters and differ only in the path they
     * request.
     */
    public void getWorksRankList(Activity mActivity, String topic_id, int page, String r, RequestListener<TopicListStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("topic_id",topic_id);
        params.put("page",String.valueOf(page));
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        BaseApi.getInstance().get(mActivity,params,listener,"topic/list/rank");
    }

    public void getWorksNewList(Activity mActivity, String topic_id, int page, String r, RequestListener<TopicListStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("topic_id",topic_id);
        params.put("page",String.valueOf(page));
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        BaseApi.getInstance().get(mActivity,params,listener,"topic/list/new");
    }

    public void getWorksHotList(Activity mActivity, String topic_id, int page, String r, RequestListener<TopicListStatuModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("topic_id",topic_id);
        params.put("page",String.valueOf(page));
        if (!TextUtils.isEmpty(r)) {
            params.put("r",r);
        }
        BaseApi.getInstance().get(mActivity,params,listener,"topic/list/hot");
    }
    /**
     * Every value is put unconditionally, including lastId and limit, and the id argument is sent
     * under the key topic_id.
     */
    public void getCommentList(Activity activity,String type, String id, String lastId,String limit, RequestListener<CommentModel> listener) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("topic_id",id);
        params.put("lastid",lastId);
        params.put("limit",limit);
        BaseApi.getInstance().get(activity,params,listener,"topic/comment");
    }
    /**
     * origin_id is only added when originId is non-empty, so a comment without one is posted with
     * no such key.
     */
    public void postComment(Activity context, String type, String id, String words,String originId, RequestListener<CommentItemModel> listener) {
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("type",type);
        params.put("topic_id",id);
        params.put("words",words);
        if (!TextUtils.isEmpty(originId)) {
            params.put("origin_id",originId);
        }
        BaseApi.getInstance().post(context,params,listener,"topic/comment");
    }
    /**
     * Unlike the other comment calls, the id is sent under "id" rather than "topic_id", and the
     * reply is parsed only as a BaseStatuModel.
     */
    public void delComment( Activity context, String type,String id,
                           RequestListener<BaseStatuModel> listener) {
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("type",type);
        params.put("id",id);
        BaseApi.getInstance().post(context,params,listener,"topic/delcomment");
    }
}
