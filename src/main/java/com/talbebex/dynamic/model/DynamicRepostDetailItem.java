package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.home.model.RepostItem;

/**
 * Gathers, under a single response object, the reposted work, the user who reposted it, and the
 * repost record.
 */
public class DynamicRepostDetailItem implements BaseModel {
    @SerializedName("works")
    public WorkItem works;
    /**
     * Filled from the user_info key even though the field is named user.
     */
    @SerializedName("user_info")
    public UserItem user;
    @SerializedName("repost")
    public RepostItem repost;
}
