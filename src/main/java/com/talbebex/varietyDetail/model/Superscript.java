/*
 * Gson model of a label's text and color strings; it is also Serializable, so it can pass through
 * Java serialization.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.io.Serializable;

public class Superscript implements BaseModel,Serializable{
	@SerializedName("text")
	public String text;
	@SerializedName("color")
	public String color;
}
