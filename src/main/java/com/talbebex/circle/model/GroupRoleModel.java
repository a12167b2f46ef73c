/*
 * Wraps one GroupRoleItem read from the "data" key of a BaseStatuModel response.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class GroupRoleModel extends BaseStatuModel {

    @SerializedName("data")
    public GroupRoleItem data;
}
