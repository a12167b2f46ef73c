/*
 * Gson wrapper for a comment list response: the CommentData list sits at data.data, next to an
 * error string. A missing data key leaves data null, so callers must check it before reading the
 * list.
 */
package com.talbebex.message.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CommentModel extends BaseStatuModel{
    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {
        @SerializedName("data")
        public List<CommentData> data;
    }

}
