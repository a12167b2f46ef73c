/*
 * Gson target for a user response; data holds one UserItem, stored as item.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

public class UserModel extends BaseStatuModel{
	@SerializedName("data")
	public UserItem item;
	
}
