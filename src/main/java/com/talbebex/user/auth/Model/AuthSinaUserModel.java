/*
 * Parses the reply to the Weibo token post; data.weiboUserKey is the value later sent as
 * weibo_user_key, and the JSON nickname key is stored in weiboName.
 */
package com.talbebex.user.auth.Model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class AuthSinaUserModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {

        @SerializedName("weibo_user_key")
        public String weiboUserKey;
        @SerializedName("nickname")
        public String weiboName;
    }
}
