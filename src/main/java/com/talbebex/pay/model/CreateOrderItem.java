/*
 * Gson mapping of a newly created order. It holds the order number, the pay and order types as
 * ints, the amount as a string, the status, and the goods item being bought.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.detail.model.DanmakuGoodsItem;

public class CreateOrderItem implements BaseModel {

	@SerializedName("order_no")
	public String orderNo;
	@SerializedName("pay_type")
	public int payType;
	@SerializedName("type")
	public int type;
	@SerializedName("pay_money")
	public String payMoney;
	@SerializedName("status")
	public int status;
	@SerializedName("goods")
	public DanmakuGoodsItem goods;

}
