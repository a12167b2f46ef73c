/*
 * Lists recharge goods by name and price, keeps one row selected and reports the selected row's id
 * to an ItemClickListener. The list and the listener come from the constructor. A tap stores the
 * row's position in mClickPosition and calls notifyDataSetChanged. Every visible row is then
 * rebound: the selected row gets white text on a violet background and the others get gray. The
 * listener is called during binding, not by the tap itself.
 */
package com.talbebex.pay.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.pay.model.GoodsItem;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private Context mContext;
    private ItemClickListener mListener;
    private List<GoodsItem> mItems;
    /**
     * Starts at 0, so the first item is selected, and its id is reported as soon as rows are
     * bound.
     */
    private int mClickPosition = 0;

    public interface ItemClickListener {
        void getItemPrice(String id);
    }

    public GoodsListAdapter(Context mContext, List<GoodsItem> items, ItemClickListener listener) {
        this.mContext = mContext;
        this.mItems = items;
        this.mListener = listener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, null);
        return new GoodsViewHolder(view);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_name, tv_goods_price;
        private LinearLayout ll_goods;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            ll_goods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
        }
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position) {
        if (mItems != null && mItems.size() > 0) {
            holder.tv_goods_name.setText(mItems.get(position).name != null ? mItems.get(position).name
                    : "");

            // A price gets the yuan sign appended, for example 6 becomes 6元; a null price leaves
            // the text empty.
            holder.tv_goods_price.setText(mItems.get(position).price != null ? mItems.get(position).price + "元"
                    : "");
            holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickPosition = position;
                    notifyDataSetChanged();
                }
            });
            if (mClickPosition == position) {
                holder.tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_goods_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.ll_goods.setBackgroundResource(R.drawable.violet_corner_bg);
            } else {
                holder.tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                holder.tv_goods_price.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                holder.ll_goods.setBackgroundResource(R.drawable.gray_corner_line_bg);
            }
            // This reads mClickPosition rather than position, so every row bind reports the same
            // selected id: a redraw that rebinds five rows calls the listener five times with one
            // id.
            if (mListener != null) {
                mListener.getItemPrice(mItems.get(mClickPosition).id);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, which also keeps onBindViewHolder from
        // being reached with no items.
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }


}
