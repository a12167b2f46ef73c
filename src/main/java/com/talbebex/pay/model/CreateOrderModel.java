/*
 * Wraps a CreateOrderItem under the data key, next to the status fields inherited from
 * BaseStatuModel.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class CreateOrderModel extends BaseStatuModel {

	@SerializedName("data")
	public CreateOrderItem mItem;
}
