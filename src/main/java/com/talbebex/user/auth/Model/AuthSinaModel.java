/*
 * Parses the reply to the identity submission: status fields come from BaseStatuModel, data has no
 * fields, and error holds the server's message.
 */
package com.talbebex.user.auth.Model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class AuthSinaModel extends BaseStatuModel {

    /**
     * data : {}
     * error :
     */

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {

    }
}
