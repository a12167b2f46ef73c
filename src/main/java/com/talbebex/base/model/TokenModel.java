/*
 * Status fields plus a TokenItem parsed from the "data" key.
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;

public class TokenModel extends BaseStatuModel {
	@SerializedName("data")
	public TokenItem mItem;
}
