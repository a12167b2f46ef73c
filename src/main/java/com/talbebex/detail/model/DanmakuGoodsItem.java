/*
 * Plain Gson record of an id, a type and words, all read as Strings; absent keys leave these
 * fields null.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class DanmakuGoodsItem implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("words")
    public String words;
}
