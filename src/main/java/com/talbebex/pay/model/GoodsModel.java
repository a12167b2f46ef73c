/*
 * Gson mapping of the recharge goods response. recharge_list becomes the GoodsItem list, and
 * yuebi_balance is read here as a string, unlike the int in GiftListModel.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GoodsModel extends BaseStatuModel {

	@SerializedName("data")
	public GoodsData data;

	public static class GoodsData implements BaseModel {
		@SerializedName("recharge_list")
		public List<GoodsItem> mItems;
		@SerializedName("yuebi_balance")
		public String money;
	}

}
