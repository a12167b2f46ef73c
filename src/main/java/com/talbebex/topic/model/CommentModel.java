/*
 * Gson shape for a page of topic comments: an error string and a data object holding the total,
 * kept as a string, and the list parsed from the "comments" array.
 */
package com.talbebex.topic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

import java.util.List;

/**
 * 专题评论
 */
public class CommentModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    /**
     * The JSON key "comments" fills the field commentList, so the key and field name differ.
     */
    public class DataBean implements BaseModel {
        @SerializedName("total")
        public String total;
        @SerializedName("comments")
        public List<CommendItemInfo> commentList;
    }
}
