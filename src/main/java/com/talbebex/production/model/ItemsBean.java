/*
 * One choice in a picker list, read by Gson from the id, value and pid keys.
 */
package com.talbebex.production.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class ItemsBean implements IPickerViewData, BaseModel{


    @SerializedName("id")
    public String id;
    @SerializedName("value")
    public String value;
    @SerializedName("pid")
    public String pid;


    /**
     * The picker gets value as this row's text; id and pid are not shown.
     */
    @Override
    public String getPickerViewText() {
        return this.value;
    }


}
