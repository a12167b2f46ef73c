/*
 * Gson-mapped button beside a module heading, with type, scheme and text; TitleObj copies each one
 * and turns null or empty values into "".
 */
package com.talbebex.feed.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 模块标题
 */
public class NavModel implements BaseModel
{
    @SerializedName("type")
    public String type;

    @SerializedName("scheme")
    public String scheme;

    @SerializedName("text")
    public String text;
}
