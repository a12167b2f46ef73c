package com.talbebex.message;

import com.valnorix.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class SchemeModel extends BaseStatuModel {
    /**
     * Read from the top level of the response, not from a data wrapper.
     */
    @SerializedName("scheme")
    public String scheme;
}
