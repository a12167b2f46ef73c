/*
 * One user entry used by the discover, followers and following lists. Gson fills each field from
 * the snake_case JSON key in its annotation, and a key the JSON omits leaves the field null, or 0
 * for syNum.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class FollowItem implements BaseModel {

    @SerializedName("sy_num")
    public int syNum;

    @SerializedName("id")
    public String id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("tutor_id")
    public String tutorId;

    @SerializedName("gender")
    public String gender;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("identity_tag")
    public String identityTag;

    @SerializedName("follow_status")
    public String followStatus;
}
