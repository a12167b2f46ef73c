/*
 * Gson target for a question comment list: data holds the question_comment list of CommendItemInfo
 * plus a total.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

import java.util.List;

/**
 * 答疑评论列表
 */
public class QuestionCommentModel  extends BaseStatuModel{
    @SerializedName("data")
    public DataBean data;

    public class  DataBean implements BaseModel{

        @SerializedName("question_comment")
        public List<CommendItemInfo> question_comment;
        /**
         * Total is a String here, not an int, so it needs parsing before arithmetic.
         */
        @SerializedName("total")
        public String total;
    }

}
