package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * Response to publishing a post. On top of the base status it has a top-level error string and a
 * data object, and the saved post sits one level further down as data.result. ResultBean keeps the
 * server fields as strings, including counts such as like_num, comment_num and share_num and the
 * create_time, so callers must parse them before using them as numbers. extend nests one more
 * object that holds source_file.
 */
public class PublishDynamicModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {
        @SerializedName("result")
        public ResultBean result;

    }

    public class ResultBean implements BaseModel{
        @SerializedName("persistent_id")
        public String persistent_id;
        @SerializedName("file")
        public String file;
        @SerializedName("user_id")
        public String user_id;
        /**
         * List of photo values for the post, one entry per image.
         */
        @SerializedName("photos")
        public List<String> photos;
        @SerializedName("file_type")
        public String file_type;
        @SerializedName("status")
        public String status;
        @SerializedName("id")
        public String id;
        @SerializedName("content")
        public String content;
        @SerializedName("like_num")
        public String like_num;
        @SerializedName("extend")
        public ExtendBean extend;
        @SerializedName("share_num")
        public String share_num;
        @SerializedName("comment_num")
        public String comment_num;
        /**
         * Kept as a string exactly as received; this model does not define its unit.
         */
        @SerializedName("file_long")
        public String file_long;
        @SerializedName("create_time")
        public String create_time;
    }

    public class ExtendBean implements BaseModel{
        @SerializedName("source_file")
        public String source_file;

    }

}
