/*
 * Client-side wrapper for the production endpoints. Each method packs its arguments into a string
 * map and hands the map, the listener and an endpoint path to the shared BaseApi get or post.
 * Results come back only through the RequestListener, which is typed to the model each endpoint
 * returns. The class keeps no state apart from its single lazily created instance.
 */
package com.talbebex.production;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.production.model.CategoryTopModel;
import com.talbebex.production.model.DraftModel;
import com.talbebex.production.model.EditWorksDetialModel;
import com.talbebex.production.model.HashTagModel;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.production.model.PhotoGalleryModel;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.production.model.WorksRejectDelModel;

import java.util.HashMap;

public class ProductionApi {

    /**
     * Set on the first getInstance call and reused after that.
     */
    private static ProductionApi instance;

    public static ProductionApi getInstance() {
        if (instance == null) {
            instance = new ProductionApi();
        }
        return instance;
    }

    /**
     * Sends an empty map, while getHashTagRecommend, getProductionMsg and getCategory pass null;
     * BaseApi decides how each case is handled.
     */
    public void getHashTags(Activity mActivity, RequestListener<HashTagModel> mRequestListener) {
        HashMap<String, String> params = new HashMap<>();
        BaseApi.getInstance().get(mActivity, params, mRequestListener, "hashtags/hot");
    }

    public void getHashTagRecommend(Activity mActivity, RequestListener<HashTagModel> mRequestListener) {
        BaseApi.getInstance().get(mActivity, null, mRequestListener, "hashtags/recommend");
    }

    public void getProductionMsg(Activity mActivity, String worksId, String draftId, RequestListener<DraftModel> mRequestListener) {
        // worksId and draftId go to BaseApi as arguments after the "draft" path, not as map
        // entries.
        BaseApi.getInstance().get(mActivity, null, mRequestListener, "draft", worksId, draftId);
    }

    /**
     * The first nine fields are always put, even when null. demo_seek_start is turned into text,
     * so 0 becomes "0". The roles argument is stored under the key "role".
     */
    public void postProductionMsg(Activity mActivity, String type, String title, String words, String cover_photo,
                                  String price, String has_demo,
                                  String category, String roles, int demo_seek_start, String userId, String draftId,
                                  String worksId, String channelId, String cover_modify, RequestListener<SubmitModel> mRequestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        params.put("words", words);
        params.put("cover_photo", cover_photo);
        params.put("price", price);
        params.put("has_demo", has_demo);
        params.put("category", category);
        params.put("role", roles);
        params.put("demo_seek_start", String.valueOf(demo_seek_start));
        // user_id, draft_id, works_id and channel_id are added only when non-null and non-empty,
        // so an empty string sends no key at all rather than an empty value. cover_modify is
        // always sent.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(draftId)) {
            params.put("draft_id", draftId);
        }
        if (!TextUtils.isEmpty(worksId)) {
            params.put("works_id", worksId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel_id", channelId);
        }
        params.put("cover_modify", cover_modify);

        BaseApi.getInstance().post(mActivity, params, mRequestListener, "works/submit");
    }

    /**
     * Posts to the same "works/submit" endpoint with a different field set. works_words is sent
     * under "words", and channel_id is the only optional key.
     */
    public void postWorks(Activity context,String type, String title, String works_words, String cover_photo,
                          String school, String language, String content_category, String channel_id, RequestListener<SubmitModel> requestListener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        params.put("words", works_words);
        params.put("cover_photo", cover_photo);
        params.put("school", school);
        params.put("school", school);
        params.put("language", language);
        params.put("content_category", content_category);
        if (!TextUtils.isEmpty(channel_id)) {
            params.put("channel_id", channel_id);
        }
        BaseApi.getInstance().post(context, params, requestListener, "works/submit");
    }

    /**
     * page is sent as the caller gives it; this method does no numbering or checking.
     */
    public void getMyWorks(Activity mActivity, String page, RequestListener<MyWorksModel> mRequestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        BaseApi.getInstance().get(mActivity, params, mRequestListener, "works");
    }

    /**
     * All three fields are always put, null ones included.
     */
    public void postAnswer(Activity context, String answer, String answer_long, String questionId, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("answer", answer);
        params.put("answer_long", answer_long);
        params.put("question_id", questionId);
        BaseApi.getInstance().post(context, params, listener, "question/answer");
        }

    /**
     * Both type and page are always put, as GET parameters for "photogallery".
     */
    public void photoGallery(Activity context, String type, String page, RequestListener<PhotoGalleryModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        BaseApi.getInstance().get(context, params, listener, "photogallery");
    }

    /**
     * Returns the editable form of a work as a DraftModel, the same model that getProductionMsg
     * yields.
     */
    public void getEditWorksInfo(Activity context, String works_id, RequestListener<DraftModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        BaseApi.getInstance().get(context, params, listener, "works/editable");
    }

    /**
     * deleteRejectWorks and worksOffline send the same single works_id field and share one result
     * model; only the endpoint differs.
     */
    public void deleteRejectWorks(Activity context, String works_id, RequestListener<WorksRejectDelModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        BaseApi.getInstance().post(context, params, listener, "works/reject/del");
    }

    public void worksOffline(Activity context, String works_id, RequestListener<WorksRejectDelModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        BaseApi.getInstance().post(context, params, listener, "works/offline");
    }

    /**
     * Sends only works_id and words. The reply is parsed as EditWorksDetialModel.
     */
    public void postWorksEdit(Activity context, String works_id, String words, RequestListener<EditWorksDetialModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", works_id);
        params.put("words", words);
        BaseApi.getInstance().post(context, params, listener, "works/edit");
    }

    public void getCategory(Activity context, RequestListener<CategoryTopModel> listener) {
        BaseApi.getInstance().get(context, null, listener, "catetag/top");
    }
}
