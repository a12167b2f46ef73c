/*
 * User profile sent by the server, filled by Gson inside login and user-info responses. Nearly
 * every scalar is a String, so numeric JSON values such as follower counts arrive as text and must
 * be parsed before any arithmetic. The nested objects map to MessageSetData and LiveModel.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.live.model.LiveModel;

public class UserInfoItem implements BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("profile_bg_img")
    public String profileBgImg;

    @SerializedName("gender")
    public String gender;

    @SerializedName("desc")
    public String desc;

    /**
     * From here on, keys and field names differ in places: followers_count lands in fansNum and
     * following_count in attentionNum.
     */
    @SerializedName("followers_count")
    public String fansNum;

    @SerializedName("following_count")
    public String attentionNum;

    @SerializedName("hashtags")
    public String hashtags;

    @SerializedName("chat_token")
    public String chatToken;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("new_follower")
    public String newFollower;

    @SerializedName("vmoney")
    public String vmoney;

    @SerializedName("message_setting")
    public MessageSetData messageSetData;

    @SerializedName("identity")
    public String identity;

    @SerializedName("identity_tag")
    public String identityTag;

    /**
     * tutor_status is read into authStatus, and further down identity_detail goes into goodAt and
     * can_liveshow into liveShow.
     */
    @SerializedName("tutor_status")
    public String authStatus;

    @SerializedName("tutor_id")
    public String tutorId;

    @SerializedName("question_price")
    public String questionPrice;

    @SerializedName("identity_detail")
    public String goodAt;

    @SerializedName("timezone")
    public String timezone;

    @SerializedName("can_liveshow")
    public String liveShow;

    @SerializedName("live")
    public LiveModel live;

    @SerializedName("score")
    public String score;


    @SerializedName("origin_avatar")
    public String originAvatar;

    /**
     * A primitive, so it stays false when the key is absent.
     */
    @SerializedName("is_new")
    public boolean is_new;

    @SerializedName("sy_num")
    public String sy_num;
}
