/*
 * One category entry with id, weight and display value read from JSON, plus an isChecked flag that
 * starts false.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class CategoryModel implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("weight")
    public String weight;
    @SerializedName("value")
    public String value;

    @Expose
    public boolean isChecked;
}
