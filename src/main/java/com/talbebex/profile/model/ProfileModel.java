/*
 * Gson target for a profile response; data holds a single UserItem.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

public class ProfileModel extends BaseStatuModel{
	@SerializedName("data")
	public UserItem data;
}
