package com.talbebex.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbebex.R;

/**
 * Looks up the row's views once, so binding does not search the layout again.
 */
public class RechargeHistoryListAdapter$HistoryViewHolder extends RecyclerView.ViewHolder{

          /**
           * 状态
           */
          TextView tvStatus;

          /**
           * 类型
           */
          TextView tvType;

          /**
           * 商品名称
           */
          TextView tvGoodName;

          /**
           * 支付时间
           */
          TextView tvTime;

          /**
           * 价格
           */
          TextView tvPrice;

          /**
           * Receives the position-dependent background that the adapter sets.
           */
          RelativeLayout layoutItem;

          public RechargeHistoryListAdapter$HistoryViewHolder(RechargeHistoryListAdapter adapter, View view)
          {
                    super(view);
                    this.tvType = ((TextView)view.findViewById(R.id.tv_type));
                    this.tvGoodName = ((TextView)view.findViewById(R.id.tv_good_name));
                    this.tvTime = ((TextView)view.findViewById(R.id.tv_time));
                    this.tvPrice = ((TextView)view.findViewById(R.id.tv_price));
                    view.findViewById(R.id.layout_phone_name);
                    this.layoutItem = ((RelativeLayout)view.findViewById(R.id.layout_item));
                    this.tvStatus = ((TextView)view.findViewById(R.id.tv_status));
          }
}
