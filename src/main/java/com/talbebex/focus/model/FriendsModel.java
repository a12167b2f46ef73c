/*
 * Gson-mapped response for a friends lookup. The top level carries a data block and an error
 * string. The data block holds a list of named entries plus an invite message, and each entry
 * groups detail records with relation, nickname, user id and phone.
 */
package com.talbebex.focus.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class FriendsModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String  error;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<FriendsInfo> contactFriendList;
        @SerializedName("invite_msg")
        public  String inviteMsg;
    }

    public class FriendsInfo  implements BaseModel{
        @SerializedName("name")
        public  String name;
        @SerializedName("detail")
        public List<DetailInfo> detail;
    }


    public class DetailInfo  implements BaseModel{
        @SerializedName("relation")
        public String relation;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("phone")
        public String phone;


    }

}
