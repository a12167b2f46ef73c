/*
 * Parses the code-check reply; data.result arrives as a string such as "true", so it must be
 * compared as text, not read as a boolean.
 */
package com.talbebex.user.auth.Model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class VerifyModel extends BaseStatuModel {

    /**
     * data : {"result":"true"}
     */

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        /**
         * result : true
         */

        @SerializedName("result")
        public String result;
    }
}
