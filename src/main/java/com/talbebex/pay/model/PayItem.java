/*
 * Holds the string found under the data key of a payment response.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class PayItem implements BaseModel {

	@SerializedName("data")
	public String data;

}
