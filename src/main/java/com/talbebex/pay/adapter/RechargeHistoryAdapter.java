/*
 * Fills recharge history rows from HistoryBean entries. BaseQuickAdapter calls convert once for
 * each item, passing the row helper and the layout given to the constructor.
 */
package com.talbebex.pay.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.pay.model.ChrageHistoryItemModel;
import com.talbebex.utils.StringUtil;

public class RechargeHistoryAdapter extends BaseQuickAdapter<ChrageHistoryItemModel.HistoryBean, BaseViewHolder> {


    public RechargeHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChrageHistoryItemModel.HistoryBean item) {
        if (helper != null && item != null) {
            String content = item.content;
            String payed_time = item.payed_time;
            String pricetag = item.pricetag;
            String status = item.status;
            String title = item.title;

            // Title, content, price and status are set only when non-empty, so a null or empty
            // value leaves the view's current text unchanged.
            if (!TextUtils.isEmpty(title))
                helper.setText(R.id.tv_order_title, title);

            if (!TextUtils.isEmpty(content))
                helper.setText(R.id.tv_order_content, content);

            // The time is always set, even when payed_time is empty. StringUtil formats it as
            // year/month/day and hour:minute, with no padding on month, day or hour.
            helper.setText(R.id.tv_order_time, StringUtil.getDateToString(payed_time, "yyyy/M/d H:mm"));

            if (!TextUtils.isEmpty(pricetag))
                helper.setText(R.id.tv_order_price, pricetag);

            if (!TextUtils.isEmpty(status))
                helper.setText(R.id.tv_order_status, status);

        }

    }


}
