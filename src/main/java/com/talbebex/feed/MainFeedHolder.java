/*
 * Holds the child views of one feed row, looking up only those that belong to the given view type
 * id. Fields of other types stay null, so a binder must read only the fields of its own row type.
 */
package com.talbebex.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.home.view.TextImageView;
import com.talbebex.views.BannerViewLayout;

public class MainFeedHolder extends RecyclerView.ViewHolder {

    /**
     * Set only for banner rows (type 0); null for every other type.
     */
    public ViewGroup parent;
    public BannerViewLayout bannerView;
    public LinearLayout iconLayout;
    public TextView tvTitleName;
    public TextView tvTitleMore;
    public TextView tvCheckAll;
    public SimpleDraweeView ivGridCover;
    public TextView tvGridTitle;
    public TextView tvGridSign;
    public SimpleDraweeView ivChannelCover;
    public TextView tvChannelName;
    public TextView tvChannelAuthor;
    public TextView tvChannelDesc;
    public TextView tvChannelPrice;
    public TextImageView ivTopicCover;
    public TextView tvTopicName;
    public TextView tvTopicDesc;
    public TextView tvTopicInfo;

    public MainFeedHolder(View itemView, int type, ViewGroup parent) {
        super(itemView);
        // Cases follow MainFeedType.typeId. There is no case 3, so cut-line rows, and the -1 type
        // for unlisted classes, get no lookups and keep all fields null.
        switch (type) {
            case 0:
                this.parent = parent;
                bannerView = (BannerViewLayout) itemView.findViewById(R.id.banner_layout);
                break;
            case 1:
                iconLayout = (LinearLayout) itemView.findViewById(R.id.icons_container);
                break;
            case 2:
                tvTitleName = (TextView) itemView.findViewById(R.id.text_title_name);
                tvTitleMore = (TextView) itemView.findViewById(R.id.text_title_more);
                break;
            // Type 4 is the check-all row, which MainFeedType declares before the type 3 cut-line
            // row.
            case 4:
                tvCheckAll = (TextView) itemView.findViewById(R.id.text_check_all);
                break;
            case 5:
                // These grid views serve all five grid entity classes, since they share typeId 5
                // and the item_feed_grid layout.
                ivGridCover = (SimpleDraweeView) itemView.findViewById(R.id.image_grid_cover);
                tvGridTitle = (TextView) itemView.findViewById(R.id.text_grid_title);
                tvGridSign = (TextView) itemView.findViewById(R.id.text_grid_sign);
                break;
            case 6:
                ivChannelCover = (SimpleDraweeView) itemView.findViewById(R.id.image_channel_cover);
                tvChannelName = (TextView) itemView.findViewById(R.id.text_channel_name);
                tvChannelAuthor = (TextView) itemView.findViewById(R.id.text_channel_author);
                tvChannelDesc = (TextView) itemView.findViewById(R.id.text_channel_desc);
                tvChannelPrice = (TextView) itemView.findViewById(R.id.text_channel_price);
                break;
            case 7:
                // The topic cover is a TextImageView rather than the SimpleDraweeView used by the
                // grid and channel covers.
                ivTopicCover = (TextImageView) itemView.findViewById(R.id.image_topic_cover);
                tvTopicName = (TextView) itemView.findViewById(R.id.text_topic_name);
                tvTopicDesc = (TextView) itemView.findViewById(R.id.text_topic_desc);
                tvTopicInfo = (TextView) itemView.findViewById(R.id.text_topic_info);
                break;
        }
    }
}
