/*
 * Unread message count as an int from "nums"; an absent key reads as 0.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 未读消息
 */
public class UnReadItem implements BaseModel {
    @SerializedName("nums")
    public int nums;
}
