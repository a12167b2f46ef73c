/*
 * Token check response extending BaseStatuModel whose "data" object carries an int validity flag.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class TokenStatuModel extends BaseStatuModel {
    @SerializedName("data")
    public TokenStatuItem data;

    public static class TokenStatuItem implements BaseModel {
        /**
         * Defaults to 1, which stays when the key is absent, because the static nested class has a
         * no-argument constructor that runs this initializer.
         */
        @SerializedName("is_valid")
        public int isValid = 1;
    }
}
