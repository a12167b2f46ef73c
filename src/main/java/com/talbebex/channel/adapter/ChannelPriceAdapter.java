/*
 * Shows price options and lets a tap move a single selection between them. Each option's selected
 * flag lives on its PriceBean, and currentSelectedPos records the index that holds it. A click
 * clears the old flag, sets the new one and refreshes only those two rows, and onBindViewHolder
 * then styles each row from its flag. Every click also reports the option's price and duration to
 * the ItemClickListener, if one is set.
 */
package com.talbebex.channel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.channel.model.ChannelOptionModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelPriceAdapter extends RecyclerView.Adapter<ChannelPriceAdapter.ChannelPriceViewHolder> {

    private Context mContext;
    private List<ChannelOptionModel.PriceBean> mPriceList = new ArrayList<>();
    private ItemClickListener mListener;

    /**
     * -1 means no option has been selected by a click yet.
     */
    private int currentSelectedPos = -1;

    public ChannelPriceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ChannelPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_price_item, null);
        ChannelPriceViewHolder holder = new ChannelPriceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChannelPriceViewHolder holder, final int position) {
        if (mPriceList != null && mPriceList.size() > 0) {
            ChannelOptionModel.PriceBean priceBean = mPriceList.get(position);
            if (priceBean != null) {
                final String price = priceBean.price;
                final String duration = priceBean.duration;

                holder.tvChannelPrice.setText(priceBean.text);
                holder.tvChannelPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told first, so tapping the option that is already
                        // selected still reports it even though the selection does not change.
                        if (mListener != null) {
                            mListener.itemClick(price, duration);
                        }

                        if (currentSelectedPos == position) {
                            return;
                        }
                        // Example: with option 0 selected, tapping option 2 sets option 0's flag
                        // to false and refreshes it, then marks option 2 and refreshes that row.
                        if (-1 != currentSelectedPos) {
                            mPriceList.get(currentSelectedPos).selected = false;
                            notifyItemChanged(currentSelectedPos);
                        }
                        currentSelectedPos = position;
                        mPriceList.get(currentSelectedPos).selected = true;
                        notifyItemChanged(currentSelectedPos);
                    }
                });

                // Both branches set the background and the text colour, so a reused row never
                // keeps another option's checked look.
                boolean isSelected = mPriceList.get(position).selected;
                if (isSelected) {
                    holder.tvChannelPrice.setBackgroundResource(R.mipmap.channel_price_checked_icon);
                    holder.tvChannelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    holder.tvChannelPrice.setBackgroundResource(R.drawable.white_corner_bg);
                    holder.tvChannelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_09));

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPriceList != null ? mPriceList.size() : 0;
    }

    public class ChannelPriceViewHolder extends RecyclerView.ViewHolder {

        private TextView tvChannelPrice;

        public ChannelPriceViewHolder(View itemView) {
            super(itemView);
            tvChannelPrice = (TextView) itemView.findViewById(R.id.tv_channel_price);
        }
    }

    /**
     * Appends to the current options rather than replacing them, then redraws the whole list.
     */
    public void setData(List<ChannelOptionModel.PriceBean> priceList) {
        this.mPriceList.addAll(priceList);
        notifyDataSetChanged();
    }

    /**
     * Receives the chosen option's price and duration strings exactly as they are held in the
     * PriceBean.
     */
    public interface ItemClickListener {
        void itemClick(String price, String duration);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
}
