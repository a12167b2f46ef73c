/*
 * Gson model holding just the nickname field of a user object.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class UserInfo implements BaseModel{
	@SerializedName("nickname")
	public String nickname;
}
