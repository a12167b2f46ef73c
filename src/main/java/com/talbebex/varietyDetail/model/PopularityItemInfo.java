/*
 * Gson model of one ranked user; the JSON "id" lands in user_id, and the score is kept as a
 * string.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class PopularityItemInfo implements BaseModel{
	@SerializedName("id")
	public String user_id;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("nickname")
	public String nickname;
	@SerializedName("score")
	public String score;
}
