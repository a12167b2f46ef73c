/*
 * Detail response for one circle: "data" carries the circle itself as a CircleModel under
 * "group_info", plus two lists of UserItem.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class CircleDetialModel extends BaseStatuModel {

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;
    public class DataBean implements BaseModel {
        @SerializedName("group_info")
        public CircleModel groupInfo;
        /**
         * group_member and group_staff are separate JSON arrays, and either one is null when its
         * key is missing.
         */
        @SerializedName("group_member")
        public List<UserItem> groupMember;
        @SerializedName("group_staff")
        public List<UserItem> groupStaff;
    }
}
