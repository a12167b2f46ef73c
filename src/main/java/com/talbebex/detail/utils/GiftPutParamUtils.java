/*
 * Adds the three gift entries to a request parameter map or removes them again, changing the map
 * it is given and returning that same map so calls can be chained.
 */
package com.talbebex.detail.utils;

import com.talbebex.pay.model.GiftListModel;

import java.util.HashMap;

/**
 * 加入礼物参数
 */
public class GiftPutParamUtils {
    public static HashMap<String, String> putParams(HashMap<String, String> params, GiftListModel.GiftListBean giftListBean) {
        // Without a gift object nothing is added; gift_id comes from the list bean's own id, not
        // from the gift.
        if (giftListBean.gift != null) {
            params.put("gift_id", giftListBean.id);
            params.put("gift_name", giftListBean.gift.name);
            params.put("gift_photo", giftListBean.gift.cover_photo);
        }
        return params;
    }

    public static HashMap<String, String> removeGiftParams(HashMap<String, String> params) {
        params.remove("gift_id");
        params.remove("gift_name");
        params.remove("gift_photo");
        return params;
    }
}
