/*
 * One circle record with creator, category, avatar, cover and member counts. Field names keep the
 * JSON snake_case, except shareUrl, which is renamed through @SerializedName.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class CircleModel implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("create_user_id")
    public String create_user_id;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("popularity")
    public String popularity;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("category_id")
    public String category_id;
    /**
     * is_join is a boolean, unlike the string-typed ids and counts around it, and it stays false
     * when the key is absent.
     */
    @SerializedName("is_join")
    public boolean is_join;

    @SerializedName("category")
    public String category;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("user_info")
    public UserItem user_info;
    @SerializedName("members")
    public MembersBean members;
    @SerializedName("card_id")
    public String card_id;
    @SerializedName("cover_photo")
    public String cover_photo;

    @SerializedName("share_url")
    public String shareUrl;

    @Expose
    public String num;

    /**
     * Member and staff counts arrive as strings under "members" and must be parsed for numeric
     * use.
     */
    public class MembersBean implements BaseModel {
        @SerializedName("member")
        public String member;
        @SerializedName("staff")
        public String staff;
    }
}
