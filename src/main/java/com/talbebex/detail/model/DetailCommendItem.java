/*
 * Gson record that groups a list of CommendItemInfo entries under data, with key and title strings
 * and with total and more as ints. A missing list leaves items null.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class DetailCommendItem implements BaseModel {

    @SerializedName("key")
    public String key;

    @SerializedName("title")
    public String title;

    @SerializedName("total")
    public int total;
    @SerializedName("more")
    public int more;
    @SerializedName("data")
    public List<CommendItemInfo> items;
}
