/*
 * Parses the reply to a verification-code request; data has no fields, so only the inherited
 * status fields carry information.
 */
package com.talbebex.user.auth.Model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class MsgCodeModel extends BaseStatuModel {

    /**
     * data : {}
     */

    @SerializedName("data")
    public Data data;

    public class Data implements BaseModel {

    }
}
