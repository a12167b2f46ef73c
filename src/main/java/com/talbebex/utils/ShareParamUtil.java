/*
 * Builds the Bundle of share parameters for each kind of shareable content, with one static
 * factory per kind and nothing held between calls. Every method fills a fresh Bundle from a shared
 * set of string keys: "id", "share_url", "title", "image_url", "user", plus "desc", "question" and
 * "author" where needed. User objects are stored as Gson JSON strings under "user", so the reader
 * must deserialize them back into a UserItem. Optional text fields such as titles, cover images
 * and avatars are often swapped for "" when empty, so a missing value reads as an empty string,
 * not as an absent key.
 */
package com.talbebex.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

public class ShareParamUtil {

    /**
     * Shares one work: the sharing user goes in as JSON, title, cover and id fall back to "" when
     * null or empty, and the description is always the same fixed text. work must not be null,
     * because its fields are read directly.
     */
    public static Bundle makeWorkDetalShareParam(UserItem user, WorkItem work, String shareUrl) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(user));
        bundle.putString("title", !TextUtils.isEmpty(work.title)?work.title:"");
        bundle.putString("desc", "玩赚音乐!");
        bundle.putString("image_url", !TextUtils.isEmpty(work.coverPhoto)?work.coverPhoto:"");
        bundle.putString("share_url", shareUrl);
        bundle.putString("id", !TextUtils.isEmpty(work.id)?work.id:"");
        return bundle;
    }

    /**
     * Overload for callers that only hold loose user fields: it builds a UserItem from id, avatar,
     * nickname and tutor id and serializes it the same way. It writes no title, image or
     * description, and id is stored as given with no "" fallback.
     */
    public static Bundle makeWorkDetalShareParam(String uid, String uavtar, String unickname, String ututorId, String id, String shareUrl){
        Bundle bundle = new Bundle();
        UserItem userItem = new UserItem();
        userItem.id = uid;
        userItem.avatar = uavtar;
        userItem.nickname = unickname;
        userItem.tutorId = ututorId;

        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(userItem));
        bundle.putString("share_url", shareUrl);
        bundle.putString("id", id);
        return bundle;
    }

    /**
     * Here user is already a string and goes into the Bundle as is, without another Gson pass, so
     * callers must pass the JSON form themselves.
     */
    public static Bundle makeMusicShareParams(String user, String id, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("user", user);
        bundle.putString("id", id);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    /**
     * The share link comes from the user object's own share_url field, not from a parameter, and
     * the avatar doubles as the share image.
     */
    public static Bundle makeProfileShareParam(UserItem user) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(user));
        bundle.putString("share_url", user.share_url);
        bundle.putString("image_url", !TextUtils.isEmpty(user.avatar) ? user.avatar : "");
        return bundle;
    }

    /**
     * The asker's avatar is the share image, and the question text travels under its own
     * "question" key.
     */
    public static Bundle makeQuestionShareParam(UserItem user, String question,String questionId,String shareUrl) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(user));
        bundle.putString("share_url", shareUrl);
        bundle.putString("question", question);
        bundle.putString("id", questionId);
        bundle.putString("image_url", !TextUtils.isEmpty(user.avatar) ? user.avatar : "");
        return bundle;
    }

    /**
     * Two users play different roles: tutor is serialized under "user" and supplies the image,
     * while only the nickname of user is kept, under "author".
     */
    public static Bundle makeRecommendShareParam(UserItem tutor, UserItem user, String title, String recommendId,String shareUrl) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(tutor));
        bundle.putString("id", recommendId);
        bundle.putString("title", title);
        bundle.putString("author", user.nickname);
        bundle.putString("image_url", !TextUtils.isEmpty(tutor.avatar) ? tutor.avatar : "");
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    /**
     * A web page has no id of its own, so the share URL is stored as both "share_url" and "id".
     */
    public static Bundle makeH5ShareParam(String title, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("share_url", shareUrl);
        bundle.putString("id", shareUrl);
        return bundle;
    }

    public static Bundle makeTopicShareParam(String topicId, String shareUrl, UserItem user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", topicId);
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(user));
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    public static Bundle makeChannelShareParam(UserItem userItem, String channelId, String channelCover, String shareUrl) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(userItem));
        bundle.putString("id", channelId);
        bundle.putString("image_url", TextUtils.isEmpty(channelCover) ? "" : channelCover);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    /**
     * As with web pages, the share URL doubles as the id; an empty cover becomes "".
     */
    public static Bundle makeCopyrightShareParam(String title, String coverPhoto, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id", shareUrl);
        bundle.putString("title", title);
        bundle.putString("image_url", TextUtils.isEmpty(coverPhoto) ? "" : coverPhoto);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    public static Bundle makeFriendsShareParam(String id, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    public static Bundle makeEventShareParam(String id, String shareUrl, UserItem userItem) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("share_url", shareUrl);
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(userItem));
        return bundle;
    }

    public static Bundle makeRankShareParam(String id, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

    public static Bundle makeLiveShareParam(String roomId, String shareUrl,UserItem userItem) {
        Bundle bundle = new Bundle();
        bundle.putString("id", roomId);
        bundle.putString("share_url", shareUrl);
        Gson gson = new Gson();
        bundle.putString("user", gson.toJson(userItem));
        return bundle;
    }

    public static Bundle makeCircleShareParam(String circleId, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id", circleId);
        bundle.putString("share_url", shareUrl);
        return bundle;
    }

}
