/*
 * Response holding one scheme string read from the top-level scheme key.
 */
package com.talbebex.message;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class SchemeModel extends BaseStatuModel {
    @SerializedName("scheme")
    public String scheme;
}
