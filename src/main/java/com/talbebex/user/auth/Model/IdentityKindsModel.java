/*
 * Parses the identity-category list, where data.auth_list holds one entry per category with the
 * server's id and display value.
 */
package com.talbebex.user.auth.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class IdentityKindsModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("auth_list")
        public List<AuthListBean> auth_list;
    }

    public class AuthListBean implements BaseModel {
        /**
         * create_time : null
         * id : 1
         * value : 明星
         */

        @SerializedName("create_time")
        public String create_time;
        /**
         * The sample shows a number, but the value is held here as a string.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("value")
        public String value;
        /**
         * This key is not in the documented response, so the flag stays false after parsing unless
         * the JSON has a selected key.
         */
        @Expose
        public boolean selected;
    }
}
