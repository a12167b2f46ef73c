/*
 * The single value under "data"."group" is kept as a String and must be parsed for numeric use;
 * "error" is read as text.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class GroupUnreadModel extends BaseStatuModel {

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("group")
        public String group;
    }

}
