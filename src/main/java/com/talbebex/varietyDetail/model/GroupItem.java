/*
 * Gson model of a titled group whose JSON "data" array is read into GroupItemInfo entries.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class GroupItem implements BaseModel{
	@SerializedName("title")
	public String title;
	@SerializedName("data")
	public List<GroupItemInfo> items;
}
