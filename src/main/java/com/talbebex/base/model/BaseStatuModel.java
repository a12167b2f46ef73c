/*
 * Gson maps the JSON keys r, status and msg to these fields for every response model that extends
 * it.
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 模型的状态
 */
public class BaseStatuModel implements BaseModel {
	@SerializedName("r")
	public String r;

	@SerializedName("status")
	public int status;

	@SerializedName("msg")
	public String msg;
}
