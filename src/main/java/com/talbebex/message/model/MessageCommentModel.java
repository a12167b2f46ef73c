/*
 * Gson wrapper whose CommendItemInfo list is read from data.result, with an error string beside
 * it. As in CommentModel, either level is null when its key is missing from the response.
 */
package com.talbebex.message.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

import java.util.List;

public class MessageCommentModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {
        @SerializedName("result")
        public List<CommendItemInfo> result;
    }

}
