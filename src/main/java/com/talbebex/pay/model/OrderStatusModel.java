/*
 * Gson mapping of an order status check. The integer status sits under data, beside the inherited
 * response status fields.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class OrderStatusModel extends BaseStatuModel {

	@SerializedName("data")
	public OrderStatuItem data;

	public static class OrderStatuItem implements BaseModel {
		@SerializedName("status")
		public int status;
	}
}
