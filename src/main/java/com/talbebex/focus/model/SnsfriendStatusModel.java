/*
 * Gson-mapped status response: an error string plus a data block with three boolean bind and
 * upload flags and a share URL, each filled from the snake_case key named in its annotation.
 */
package com.talbebex.focus.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class SnsfriendStatusModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String  error;

    public class DataBean implements BaseModel {

        @SerializedName("is_bind_weibo")
        public boolean isBindWeibo;
        @SerializedName("is_bind_phone")
        public boolean isBindPhone;
        @SerializedName("is_upload_contact")
        public  boolean isUploadContact;
        @SerializedName("share_url")
        public  String  shareUrl;

    }

}
