/*
 * Renders payment history records in a RecyclerView, one row of the item_rechare_history layout
 * per record. onCreateViewHolder inflates a row and caches its child views in HistoryViewHolder.
 * onBindViewHolder fills the status, price, time, type label and item name from the record at that
 * position, choosing the texts by status and type codes, and picks a background by whether the row
 * is first, last, the only row or in between. The list passed to the constructor is kept as the
 * same reference, so callers must notify the adapter after changing it.
 */
package com.talbebex.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView$Adapter;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.pay.model.ChrageHistoryItemModel$HistoryBean;
import com.talbebex.pay.model.ChrageHistoryItemModel$VirtualGoodBean;
import com.talbebex.pay.model.ChrageHistoryItemModel$WorkBean;
import com.talbebex.profile.model.QuestionDetialModel$QuestionBean;
import com.talbebex.utils.StringUtil;

import java.util.List;

public class RechargeHistoryListAdapter extends RecyclerView$Adapter{

    private List<ChrageHistoryItemModel$HistoryBean> items;
    public RechargeHistoryListAdapter(List<ChrageHistoryItemModel$HistoryBean> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root element's layout_ attributes, and
        // RecyclerView supplies default layout params for the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_rechare_history,null);
        RecyclerView$ViewHolder holder  = new HistoryViewHolder(this, view);
        return holder;
    }

    @Override
    public final int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is not called for it.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView$ViewHolder viewHolder, int i) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        if (items != null && items.size() > 0) {

            // Status 5 shows refund in progress, 6 shows refund succeeded, and any other code
            // shows transaction succeeded.
            int status = items.get(i).status;
            if (status == 5) {
                holder.tvStatus.setText("退款中");
            } else if (status == 6) {
                holder.tvStatus.setText("退款成功");
            } else {
                holder.tvStatus.setText("交易成功");
            }
            // pay_money is text, so a null or non-numeric value throws from parseDouble and stops
            // binding. Only positive amounts are written: "12.50" shows ￥12.5, while "0" leaves
            // tvPrice unchanged.
            Double price = Double.parseDouble(items.get(i).pay_money);
            if (price > 0) {
                holder.tvPrice.setText("￥" + price);
            }
            holder.tvTime.setText(StringUtil.formatTime(items.get(i).payed_time));
            // Type 0 is a top-up named after the virtual good, 1 is a purchase named after the
            // work's title and author, and 2 is a paid question whose label names the answerer.
            // Any other type, or a missing nested object, leaves tvType or tvGoodName unchanged.
            if (items.get(i).type == 0) {
                //充值乐币
                holder.tvType.setText("充值乐币");
                ChrageHistoryItemModel$VirtualGoodBean virtual_good =  items.get(i).virtual_good;
                if (virtual_good != null ) {
                    holder.tvGoodName.setText(virtual_good.name);
                }
            } else if (items.get(i).type == 1){
                //购买碎乐
                holder.tvType.setText("购买碎乐");
                ChrageHistoryItemModel$VirtualGoodBean virtual_good =  items.get(i).virtual_good;
                if (virtual_good != null ) {
                    ChrageHistoryItemModel$WorkBean work = virtual_good.work;
                    if (work != null) {
                        holder.tvGoodName.setText(work.title + " " + work.author);
                    }
                }

            } else if (items.get(i).type == 2 ){
                //提问
                holder.tvTime.setText(StringUtil.formatTime(items.get(i).payed_time));
                ChrageHistoryItemModel$VirtualGoodBean virtual_good =  items.get(i).virtual_good;
                if (virtual_good != null ) {
                    QuestionDetialModel$QuestionBean questionBean = virtual_good.questionBean;
                    if (questionBean != null) {
                        holder.tvGoodName.setText(questionBean.question);
                        UserItem item = questionBean.answerer;
                        if (item != null) {
                            holder.tvType.setText("向" + item.nickname + "提问");
                        }
                    }
                }
            }
            // With one row, i=0 gets the single-row shape. With three rows, i=0 gets the top
            // shape, i=2 the bottom shape and i=1 the middle content shape; the four conditions
            // never overlap.
            if (i == 0 && i == items.size() - 1 ) {
                //只有一个
                holder.layoutItem.setBackgroundResource(R.drawable.bg_rechare_item_just_one);
            } else  if (i == 0 && items.size() - 1 > 0 ){
                //第一个
                holder.layoutItem.setBackgroundResource(R.drawable.bg_rechage_history_item_top);
            } else  if ( i > 0 && i ==  items.size() - 1 ) {
                //最后一个
                holder.layoutItem.setBackgroundResource(R.drawable.bg_rechage_history_item_bottom);
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_rechage_item_content);
            }

        }

    }

    /**
     * Holds a row's child views, looked up once in the constructor, so binding makes no
     * findViewById calls.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder{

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

          RelativeLayout layoutItem;

          /**
           * Each lookup is cast to the expected widget type, so a layout whose ids belong to other
           * view types throws ClassCastException here.
           */
          public HistoryViewHolder(RechargeHistoryListAdapter adapter, View view)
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
}
