/*
 * Update response whose "data" object holds a single "user" value, read into DataBean.user_id as
 * text.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class UpdataModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean {
        @SerializedName("user")
        public String user_id;
    }
}
