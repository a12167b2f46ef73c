/*
 * Login response wrapper whose "data" object is parsed into a LoginItem holding the token and
 * profile.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class LoginModel extends BaseStatuModel {

    @SerializedName("data")
    public LoginItem item;
}
