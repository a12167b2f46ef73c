/*
 * Gson target for a response whose "data" object holds a "members" array of UserItem; "error" is
 * read as plain text next to the BaseStatuModel fields.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class AllMemberModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("members")
        public List<UserItem> members;
    }
}
