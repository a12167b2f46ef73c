/*
 * Gson-mapped friend-list response shaped like the contact one, except that the "list" key maps
 * straight to UserItem objects; data also carries an invite message.
 */
package com.talbebex.focus.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class WeiboFriendsModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String  error;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<UserItem> contactFriendList;
        @SerializedName("invite_msg")
        public  String inviteMsg;
    }

}
