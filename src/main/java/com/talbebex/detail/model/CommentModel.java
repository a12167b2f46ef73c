/*
 * Response wrapper holding an error string and a data object that Gson maps into DataBean, whose
 * fields all stay Strings.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class CommentModel extends BaseStatuModel {

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    /**
     * DataBean is an inner, non-static class, so creating one directly in Java needs an enclosing
     * CommentModel instance.
     */
    public class DataBean implements BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("recommend_id")
        public String recommend_id;
        @SerializedName("words")
        public String words;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("status")
        public String status;
    }
}
