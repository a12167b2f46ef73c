/*
 * Gson model of a ranking with a title, a description and a PopularityItemInfo list under "rank".
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class RankData implements BaseModel{
	@SerializedName("title")
	public String title;
	@SerializedName("desc")
	public String desc;
	@SerializedName("rank")
	public List<PopularityItemInfo> rank;
}
