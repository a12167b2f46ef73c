/*
 * Gson model of one group entry; the JSON "avatar" key lands in cover_photo, which
 * VarietyStarAdapter loads as the avatar.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class GroupItemInfo implements BaseModel{
	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("avatar")
	public String cover_photo;
	@SerializedName("is_join")
	public boolean is_join;
	@SerializedName("popularity")
	public String popularity;
}
