/*
 * Gson model for one star entry, with its "name" and "starIconUrl" fields.
 */
package com.talbebex.varietyDetail;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class StarItemInfo implements BaseModel {
    @SerializedName("name")
    public String name;

    @SerializedName("starIconUrl")
    public String starIconUrl;
}
