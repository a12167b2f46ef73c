package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * One recharge product: its id (sent to order/create), its name (the coins it gives) and its price
 * in yuan.
 */
public class GoodsItem implements BaseModel {

	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("price")
	public String price;

}
