/*
 * Holds the token and domain strings that Gson reads from a TokenModel's "data" object.
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;

public class TokenItem implements   BaseModel{

	@SerializedName("token")
	public String token;

	@SerializedName("domain")
	public String domain;
}
