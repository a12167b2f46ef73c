/*
 * Gson response shape for recommended comments: a status wrapper whose data holds the comment list
 * and a total.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class RecommentCommentModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {

        @SerializedName("recommend_comment")
        public List<CommendItemInfo> recommend_comment;

        /**
         * The total arrives as a string and is not converted here.
         */
        @SerializedName("total")
        public String total;

    }
}
