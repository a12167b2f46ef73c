/*
 * Gson mapping whose "data" object is read straight into a UserInfoItem profile.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class GetUserInfoModel extends BaseStatuModel {

    @SerializedName("data")
    public UserInfoItem userInfo;

}
