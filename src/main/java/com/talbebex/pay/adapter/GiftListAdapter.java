/*
 * Shows gifts in a RecyclerView as square cells, each a third of the screen wide, and keeps one
 * cell selected. Tapping a cell posts that gift's parameters on the default EventBus. addList
 * swaps in the caller's list and redraws everything. onBindViewHolder fills and sizes each cell,
 * then gives it a highlighted or plain background by comparing its position with currentPosition.
 * A tap stores the new position and calls notifyDataSetChanged, so every visible cell is rebound
 * and only the new selection keeps the highlight.
 */
package com.talbebex.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.utils.GiftPutParamUtils;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftListViewHolder> {

    private Context mContext;
    private List<GiftListModel.GiftListBean> mGiftList = new ArrayList<>();
    /**
     * Index of the highlighted cell. It starts at 0, so the first gift shows as selected before
     * any tap, and addList does not reset it when the list is replaced.
     */
    private int currentPosition = 0 ;

    public GiftListAdapter(Context context){
        this.mContext = context;
    }

    public void addList(List<GiftListModel.GiftListBean> lists){
        // Keeps the caller's list itself, so later changes to that list show up after the next
        // redraw; a null list gives an item count of 0 and binds nothing.
        this.mGiftList = lists ;
        notifyDataSetChanged();

    }

    @Override
    public GiftListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the item layout's own root size, and onBindViewHolder
        // sets the cell size anyway.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_layout, null);
        return new GiftListViewHolder(view);
    }

    public static class GiftListViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_gift_icon;
        private TextView tv_gift_name;
        private TextView tv_price;
        private RelativeLayout rl_gift;

        public GiftListViewHolder(View itemView) {
            super(itemView);
            iv_gift_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_gift_icon);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            rl_gift = (RelativeLayout)itemView.findViewById(R.id.rl_gift);

        }
    }

    @Override
    public void onBindViewHolder(GiftListViewHolder holder, final int position) {

        if (mGiftList != null && mGiftList.size() > 0) {

            if(mGiftList.get(position).gift != null){
                FrescoUtils.loadImage(mContext, mGiftList.get(position).gift.cover_photo, R.mipmap.gift_icon, false, holder.iv_gift_icon);
                holder.tv_gift_name.setText(mGiftList.get(position).gift.name != null ? mGiftList.get(position).gift.name : "");
                // vprice is an int, so a gift priced 0 shows as 0 followed by the currency text.
                holder.tv_price.setText(mGiftList.get(position).gift.vprice+"乐币");
            }

            RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width and height are both a third of SCREEN_WIDTH, so each cell is square: for a
            // width of 1080 every cell is 360 by 360, and integer division drops any remainder.
            params.width = AppConstance.SCREEN_WIDTH / 3 ;
            params.height = AppConstance.SCREEN_WIDTH / 3 ;
            holder.rl_gift.setLayoutParams(params);
            holder.rl_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this cell was bound, and it is used both
                    // as the new selection and to look up the gift to post.
                    currentPosition = position ;
                    notifyDataSetChanged();
                    if(mGiftList.get(position).gift != null){
                        // GiftPutParamUtils fills the map from the whole entry, then the action
                        // key marks it as a gift action for HashMap subscribers; an entry without
                        // a gift is selected but nothing is posted.
                        HashMap<String ,String > giftMaps = new HashMap<String, String>();
                        GiftPutParamUtils.putParams(giftMaps , mGiftList.get(position));
                        giftMaps.put("action", "action_gift");
                        EventBus.getDefault().post(giftMaps);
                    }
                }
            });

            if(currentPosition == position) {
                holder.rl_gift.setBackgroundResource(R.drawable.white_rectangle_bg);
            }else{
                holder.rl_gift.setBackgroundResource(R.drawable.white_transparent_bg);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mGiftList != null ? mGiftList.size() : 0;
    }
}
