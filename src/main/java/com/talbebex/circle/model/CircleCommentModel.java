/*
 * Comment listing: "data"."list" becomes a list of CommentData, each tying a comment to the
 * article and group it belongs to.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CircleCommentModel extends BaseStatuModel {

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<CommentData> list;
    }
}
