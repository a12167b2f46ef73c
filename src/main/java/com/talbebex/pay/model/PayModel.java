/*
 * Reads a PayItem from data, so the payment string itself sits at data.data.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class PayModel extends BaseStatuModel {

	@SerializedName("data")
	public PayItem mItem;
}
