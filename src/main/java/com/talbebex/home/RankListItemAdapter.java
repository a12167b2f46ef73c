/*
 * Fills one horizontal rank strip: each entry shows a work's cover, a rank label, the title and
 * the author's nickname, and a trailing footer view opens the full ranking page. Entries arrive
 * through setItems and the footer link through setShareUrl, both called by the outer rank row on
 * each bind. The count is the number of entries plus one footer position, or zero when there are
 * no entries, and getItemViewType marks the last position as the footer. Tapping the avatar opens
 * ProfileActivity and tapping the cover opens WorkDetailActivity, both carrying the referrer read
 * at tap time; tapping the footer opens WebViewActivity.
 */
package com.talbebex.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.RecommendDetailModel;
import com.talbebex.home.model.RankListModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class RankListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM_VIEW_TYPE = 0x1;
    private final static int FOOTER_VIEW_TYPE = 0x2;

    /**
     * The caller's list, kept as given; null or empty means no positions at all, not even the
     * footer.
     */
    private List<RankListModel.DataItemBean> items;
    /**
     * Footer view supplied by the outer adapter.
     */
    private View footerView;
    String referrer;
    String shareUrl;

    Context context;

    public RankListItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // A footer holder is built only when a footer view exists and the type is footer; in every
        // other case an entry holder is inflated.
        if (footerView != null && viewType == FOOTER_VIEW_TYPE) {
            viewHolder = new FooterViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_item, null);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }


    /**
     * Entry holder for one ranked work and its author.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView crownIcon;
        SelectableRoundedImageView cover;
        TextView rankText;
        TextView titleText;

        TextView nameText;
        RoundImageView avatar;


        public ItemViewHolder(View itemView) {
            super(itemView);
            cover = (SelectableRoundedImageView) itemView.findViewById(R.id.rank_item_1_image);
            rankText = (TextView) itemView.findViewById(R.id.rank_item_rank);
            crownIcon = (ImageView) itemView.findViewById(R.id.rank_item_crown_icon);
            titleText = (TextView) itemView.findViewById(R.id.rank_item_1_title);
            avatar = (RoundImageView) itemView.findViewById(R.id.item_1_header_icon);
            itemView.findViewById(R.id.item_name_tutor_badge);
            nameText = (TextView) itemView.findViewById(R.id.item_name_name1);
        }
    }

    /**
     * Footer holder; its image is the tap target for the full ranking page.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        SelectableRoundedImageView cover;

        public FooterViewHolder(View itemView) {
            super(itemView);
            cover = (SelectableRoundedImageView) itemView.findViewById(R.id.item_view_more_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound while the list is empty, which matches getItemCount returning 0.
        if (items == null || items.size() <= 0) ;
        else {
            int type = getItemViewType(position);
            if (type == ITEM_VIEW_TYPE) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;

                RankListModel.DataItemBean dataItemBean = items.get(position);
                if (dataItemBean == null) ;
                else {
                    final UserInfoItem user_info = dataItemBean.user_info;
                    final RecommendDetailModel.WorksBean works = dataItemBean.works;

                    // The name and the profile tap both need user_info; the user id is read from
                    // it when the avatar is tapped.
                    if (user_info != null) {
                        itemHolder.nameText.setText(user_info.nickname);
                        itemHolder.avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent profileIntent = new Intent(context, ProfileActivity.class);
                                profileIntent.putExtra("user_id", user_info.id);
                                profileIntent.putExtra("r",referrer);
                                context.startActivity(profileIntent);
                            }
                        });
                    }

                    // Cover, rank and title are bound only when the entry has a works object.
                    if (works != null) {
                        // The first entry gets the first-place rank background and a visible
                        // crown. The others get the second background and hide the crown with
                        // INVISIBLE, which keeps its layout space.
                        if (position == 0) {
                            itemHolder.cover.a(0, 3, 3, 3);
                            itemHolder.rankText.setBackgroundResource(R.drawable.shape_first);
                            itemHolder.crownIcon.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.cover.a(3, 3, 3, 3);
                            itemHolder.rankText.setBackgroundResource(R.drawable.shape_second);
                            itemHolder.crownIcon.setVisibility(View.INVISIBLE);
                        }
                        Glide.with(context).load(works.cover_photo).g().into(itemHolder.cover);
                        // The rank label is one-based: position 0 shows No.1 and position 4 shows
                        // No.5.
                        itemHolder.rankText.setText("No." + (position + 1));
                        itemHolder.titleText.setText(works.title);
                        itemHolder.cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the work's detail screen with the work's id and the
                                // referrer current at tap time.
                                Intent detailIntent = new Intent(context, WorkDetailActivity.class);
                                detailIntent.putExtra("id", works.id);
                                detailIntent.putExtra("r",referrer);
                                context.startActivity(detailIntent);
                            }
                        });

                    }
                }
            } else if (type == FOOTER_VIEW_TYPE) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        // Adds type=2 as a query parameter. A URL that already holds a question
                        // mark, such as page?id=5, becomes page?id=5&type=2, and plain page
                        // becomes page?type=2. setShareUrl must have been called before the tap.
                        String url = shareUrl.contains("?") ? shareUrl + "&type=2" : shareUrl + "?type=2";
                        webIntent.putExtra("url", url);
                        webIntent.putExtra("share", 1);
                        context.startActivity(webIntent);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 entries give 6 positions, with the footer at position 5; null or 0 entries
        // give 0.
        return items == null || items.size() <= 0 ? 0 : items.size() + 1;
    }


    /**
     * Stores the given list itself rather than a copy, then rebinds every position.
     */
    public final void setItems(List<RankListModel.DataItemBean> models) {
        items = models;
        notifyDataSetChanged();
    }

    /**
     * Only stored here; it is read when the footer is tapped, so the latest value set is the one
     * used.
     */
    public final void setShareUrl(String more) {
        shareUrl = more;
    }

    public final void setFooterView(View footerView) {
        this.footerView = footerView;
        // Announces the footer at the current last position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; with 5 entries that is position 5.
        return position == getItemCount() - 1 ? FOOTER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * The click listeners read this when tapped, so a new value also applies to holders already
     * bound.
     */
    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
