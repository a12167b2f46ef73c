/*
 * Gson model pairing a title and url with a RankData object read from the "data" key.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class PopularityItem implements BaseModel{
	@SerializedName("title")
	public String title;
	@SerializedName("url")
	public String url;
	@SerializedName("data")
	public RankData data;
}
