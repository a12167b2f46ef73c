/*
 * Login payload pairing the session token string with the "user_info" object parsed as a
 * UserInfoItem.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class LoginItem implements BaseModel {

    @SerializedName("token")
    public String token;

    @SerializedName("user_info")
    public UserInfoItem info;
}
