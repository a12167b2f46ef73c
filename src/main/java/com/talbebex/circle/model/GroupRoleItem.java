/*
 * Three independent boolean role flags (member, creator and staff); each stays false when its key
 * is missing.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class GroupRoleItem implements BaseModel {
    @SerializedName("is_members")
    public boolean isMembers;
    @SerializedName("is_create_user")
    public boolean isCreateUser;
    @SerializedName("is_staff")
    public boolean isStaff;
}
