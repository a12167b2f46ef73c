/*
 * Response wrapper whose data key holds a single CommendItemInfo, exposed as comment.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class DetailCommentModel extends BaseStatuModel {

    @SerializedName("data")
    public CommendItemInfo comment;
}
