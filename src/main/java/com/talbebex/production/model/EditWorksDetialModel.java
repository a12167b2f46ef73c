/*
 * Status response with an error string and a data object holding one result, kept as a String
 * here, unlike the int result in WorksRejectDelModel.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class EditWorksDetialModel extends BaseStatuModel {


    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("result")
        public String result;
    }


}
