/*
 * Gson response shape for a user's general comments. data holds the list under the key
 * general_comment_arr, which is read into items.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class UserReplyModel extends BaseStatuModel {

    @SerializedName("data")
    public GeneralCommentArr data;

    public class GeneralCommentArr implements BaseModel{
        @SerializedName("general_comment_arr")
        public List<CommendItemInfo> items;

    }

}
