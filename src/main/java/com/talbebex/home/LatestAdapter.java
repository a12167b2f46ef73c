/*
 * Feeds a RecyclerView with a mixed list of latest items by mapping each item's type string to a
 * row kind. Type "4" becomes a banner carousel, "0" a work card with cover, title and nickname,
 * and "100" the load-more footer. A null item or any other type gets an empty placeholder view.
 * The owner fills the list with addData, drives the footer with setLoadState, and receives taps
 * through LatestCallback: the work id for cards and the banner's url string for banner taps.
 */
package com.talbebex.home;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.home.model.BannerModel;
import com.talbebex.home.model.LatestItemModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.AdEntity;
import com.talbebex.views.BannerViewLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 新冒头Adapter
 */
public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.VH> {

    /**
     * Backing list, also exposed directly by getData.
     */
    private List<LatestItemModel.LatestItem> data = new ArrayList<>();
    private LatestCallback callback;
    private Context context;
    /**
     * Read only when binding the footer row. Starts at -1, so the footer is hidden until
     * setLoadState is called.
     */
    private int loadState = -1;

    public LatestAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(LatestCallback callback) {
        this.callback = callback;
    }

    public void addData(int pos, List<LatestItemModel.LatestItem> data) {
        // Inserts at pos and shifts later items down. pos must lie between 0 and the current size,
        // or addAll throws IndexOutOfBoundsException.
        this.data.addAll(pos, data);
        int start = getItemCount() - this.data.size();
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(start, this.data.size());
        }
    }

    /**
     * 设置加载条的状态
     *
     * @param loadState -1--全部隐藏
     *                  0--显示已全部加载
     *                  其他--显示加载动画
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only the last position is rebound, so the new state shows only when the last item is the
        // type "100" footer.
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        data.clear();
    }

    public List<LatestItemModel.LatestItem> getData() {
        // Returns the live list, not a copy. Changes made through it send no change notification
        // to the RecyclerView.
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Examples: type "4" gives 0 (banner), "0" gives 1 (card), "100" gives 2 (footer), and "1"
        // or a null item gives -1.
        LatestItemModel.LatestItem item = data.get(position);
        if (item != null) {
            if (TextUtils.equals("4", item.type)) {
                return 0;
            } else if (TextUtils.equals("0", item.type)) {
                return 1;
            } else if (TextUtils.equals("100", item.type)) {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
        int layoutID = -1;
        if (viewType == 0) {
            layoutID = R.layout.item_feed_banner;
        } else if (viewType == 1) {
            layoutID = R.layout.item_latest;
        } else if (viewType == 2) {
            layoutID = R.layout.feed_bottom_layout;
        }
        // View type -1 gets a bare View with no layout, and VH looks up no child views for it.
        return layoutID == -1 ? new VH(new View(parent.getContext()), viewType, parent) : new VH(LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false), viewType, parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final LatestItemModel.LatestItem item = data.get(position);
        if (item != null) {
            // The view type is computed again here, so the switch always matches the views that VH
            // looked up for this holder.
            switch (getItemViewType(position)) {
                case 0:
                    setBanner(item, holder);
                    break;
                case 1:
                    if (item.works != null) {
                        if (!TextUtils.isEmpty(item.works.coverPhoto))
                            FrescoUtils.loadImage(context, item.works.coverPhoto, R.mipmap.video_feed_def_icon, holder.ivGridCover);
                        else
                            holder.ivGridCover.setImageURI((Uri) null);
                        if (!TextUtils.isEmpty(item.works.title)) {
                            holder.tvTitle.setText(item.works.title);
                        } else {
                            holder.tvTitle.setText("");
                        }

                        // The listener is set again on each bind so that it captures the item now
                        // at this position.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps are ignored when no callback is set or the work has no id.
                                if (callback != null && !TextUtils.isEmpty(item.works.id)) {
                                    callback.onItemClick(item.works.id);
                                }
                            }
                        });
                    }
                    if (item.user != null) {
                        if (!TextUtils.isEmpty(item.user.nickname)) {
                            holder.tvSinger.setText(item.user.nickname);
                        } else {
                            holder.tvSinger.setText("");
                        }
                    }
                    break;
                case 2:
                    // -1 hides both views, 0 shows the all-loaded marker, and any other value
                    // shows the loading indicator.
                    if (loadState == -1) {
                        holder.tvLoadMore.setVisibility(View.GONE);
                        holder.tvLoadDone.setVisibility(View.GONE);
                    } else if (loadState == 0) {
                        holder.tvLoadMore.setVisibility(View.GONE);
                        holder.tvLoadDone.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvLoadMore.setVisibility(View.VISIBLE);
                        holder.tvLoadDone.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void setBanner(final LatestItemModel.LatestItem item, final VH holder) {
        // The width and height strings are parsed to ints to get the banner's height-to-width
        // ratio.
        int w = MessageFormatUtils.getInteger(item.width);
        int h = MessageFormatUtils.getInteger(item.height);
        float ratio;
        // If either value is zero or negative, the default banner proportions are used. Otherwise,
        // for example, width 750 and height 300 give 300 / 750 = 0.4.
        if (w <= 0 || h <= 0) {
            ratio = AppConstance.BANNER_DEFAULT_HEIGHT * 1f / AppConstance.BANNER_DEFAULT_WIDTH;
        } else {
            ratio = h * 1f / w;
        }
        final List<AdEntity> entities = new ArrayList<>();
        for (final BannerModel banner : item.banners) {
            // Each banner becomes an entry that supplies its thumbImg as the image URL and hands
            // its url string to onBanner on a tap. An empty url sends nothing.
            entities.add(new AdEntity() {
                @Override
                protected String getUrl() {
                    return banner.thumbImg;
                }

                @Override
                protected void responseClick(int position) {
                    String scheme = banner.url;
                    if (callback != null && !TextUtils.isEmpty(scheme)) {
                        callback.onBanner(scheme);
                    }
                }
            });
        }
        holder.bannerView.setPaperRatio(ratio);
        holder.bannerView.setAdList(entities);
        // Passes the RecyclerView parent that was saved when this banner holder was created.
        holder.bannerView.setVerticalInterferenceView(holder.parent);
    }

    /**
     * Looks up only the views its view type uses; all the others stay null. Binding code must
     * therefore touch only the fields for the same type.
     */
    public class VH extends RecyclerView.ViewHolder {

        private BannerViewLayout bannerView;
        private ViewGroup parent;
        private TextView tvTitle, tvSinger;
        private SimpleDraweeView ivGridCover;
        private TextView tvLoadMore, tvLoadDone;

        public VH(View itemView, int viewType, ViewGroup parent) {
            super(itemView);
            switch (viewType) {
                case 0:
                    // The parent is kept only for banner rows, because setBanner needs it.
                    this.parent = parent;
                    bannerView = (BannerViewLayout) itemView.findViewById(R.id.banner_layout);
                    break;
                case 1:
                    ivGridCover = (SimpleDraweeView) itemView.findViewById(R.id.image_grid_cover);
                    tvTitle = (TextView) itemView.findViewById(R.id.text_title);
                    tvSinger = (TextView) itemView.findViewById(R.id.text_singer);
                    break;
                case 2:
                    tvLoadMore = (TextView) itemView.findViewById(R.id.ll_load_more);
                    tvLoadDone = (TextView) itemView.findViewById(R.id.bottom_logo);
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter.
     */
    public interface LatestCallback {

        void onItemClick(String workId);

        void onBanner(String scheme);
    }
}
