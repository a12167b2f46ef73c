package com.talbebex.detail.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 版权
 */

public class CopyrightModel implements BaseModel {

    @SerializedName("role_id")
    public String roleId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("text")
    public String text;
    @SerializedName("status")
    public String status;

}
