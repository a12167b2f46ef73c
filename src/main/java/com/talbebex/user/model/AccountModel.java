/*
 * Gson mapping for an account response whose "data" object carries the "vmoney" balance, read into
 * money as text.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class AccountModel extends BaseStatuModel {

    @SerializedName("data")
    public AccountDataModel data;

    public static class AccountDataModel implements BaseModel {

        @SerializedName("vmoney")
        public String money;
    }
}
