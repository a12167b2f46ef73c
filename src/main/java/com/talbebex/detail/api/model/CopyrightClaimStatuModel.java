package com.talbebex.detail.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CopyrightClaimStatuModel extends BaseStatuModel {

    /**
     * data : {"success_role":[...]}
     */

    @SerializedName("data")
    public CopyrightRoleModel data;

    public class CopyrightRoleModel implements BaseModel{

        /**
         * The JSON key success_role is read into roles as a list of strings.
         */
        @SerializedName("success_role")
        public List<String> roles;
    }
}
