/*
 * Shows a vertical list of rank rows, each with an icon and its own horizontal RecyclerView driven
 * by a per-row RankListItemAdapter, followed by one footer row that shows load state. Rows are
 * appended with addItems and emptied with clearItems. The footer texts follow footerVisible and
 * noMore, whose setters notify nothing, so a change shows only when the footer is next bound.
 * setReferrer and setRefreshLayout must be called before rows are created, because
 * onCreateViewHolder copies both into each nested list at that moment.
 */
package com.talbebex.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.home.model.RankListModel;
import com.talbebex.home.view.HorizontalRecyclerView;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.GlideTool;
import com.talbebex.widget.TalbeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The last position gets FOOTER_VIEW_TYPE and every other position gets ITEM_VIEW_TYPE (see
     * getItemViewType).
     */
    private final static int ITEM_VIEW_TYPE = 0x1;
    private final static int FOOTER_VIEW_TYPE = 0x2;

    private TalbeBexRefreshLayout refreshLayout;
    /**
     * A single view instance used as the footer row; when set, getItemCount adds one extra
     * position for it.
     */
    private View footerView;
    private String referrer;


    private List<RankListModel.ListBean> items = new ArrayList<>();

    /**
     * Footer flags read in onBindViewHolder; when both are true, noMore wins over footerVisible.
     */
    private boolean footerVisible = false;
    private boolean noMore = false;

    Context context;

    public RankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list, null);
            final ListViewHolder listViewHolder = new ListViewHolder(view);
            viewHolder = listViewHolder;

            // Each row inflates its own more view as the nested adapter's footer, so no footer
            // view is shared between rows.
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_history_content_more, null);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.a(LinearLayoutManager.HORIZONTAL);
            listViewHolder.adapter = new RankListItemAdapter(context);
            listViewHolder.adapter.setFooterView(view1);
            // referrer is copied here, at creation time, so a later setReferrer does not reach
            // rows that already exist.
            listViewHolder.adapter.setReferrer(referrer);
            listViewHolder.recyclerView.setAdapter(listViewHolder.adapter);
            listViewHolder.recyclerView.setLayoutManager(layoutManager);
            listViewHolder.recyclerView.setRefreshLayout(refreshLayout);
            // Adds a 5dp gap to the right of every child in the nested horizontal list.
            listViewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.right = DisplayUtil.dip2px(context,5);
                }
            });
        } else {
            // The footer holder wraps the one stored footerView.
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }


    /**
     * Row holder; its nested adapter is created once in onCreateViewHolder and then refilled for
     * each position it is bound to.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        HorizontalRecyclerView recyclerView;
        RankListItemAdapter adapter;

        public ListViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.rank_icon);
            recyclerView = (HorizontalRecyclerView) itemView.findViewById(R.id.rank_horizontal_rlv);
        }
    }

    /**
     * Footer holder with two texts, one for loading and one for the end of the list.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView loadingText;
        TextView endText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.item_loading4);
            endText = (TextView) itemView.findViewById(R.id.item_loading5);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Item rows are bound only when items is non-empty; position indexes items directly
        // because the footer comes after all of them.
        if (type == ITEM_VIEW_TYPE && items != null && items.size() > 0) {
            ListViewHolder listHolder = (ListViewHolder) holder;
            String icon = items.get(position).icon;
            ViewGroup.LayoutParams params = listHolder.recyclerView.getLayoutParams();
            // The nested list's height is set to 170dp again on every bind.
            params.height = DisplayUtil.dip2px(context,170);
            listHolder.recyclerView.setLayoutParams(params);
            List<RankListModel.DataItemBean> data = items.get(position).data;
            if (!TextUtils.isEmpty(icon)){
                GlideTool.display(context,icon,listHolder.icon);
            } else {
                // Clearing the icon stops a recycled holder from showing the previous row's image.
                listHolder.icon.setImageDrawable(null);
            }
            // Replaces the nested adapter's data, which rebinds the whole horizontal list.
            listHolder.adapter.setItems(data);

            // The row's more URL is what the nested footer opens when tapped.
            listHolder.adapter.setShareUrl(items.get(position).more);

        } else if (type == FOOTER_VIEW_TYPE) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (footerVisible) {
                footerHolder.loadingText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.loadingText.setVisibility(View.GONE);
            }
            // Example: with footerVisible true and noMore true, the loading text ends up gone and
            // the end text shown.
            if (noMore) {
                footerHolder.loadingText.setVisibility(View.GONE);
                footerHolder.endText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.endText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: 3 items with a footer view give 4, with the footer at position 3; no items with
        // a footer view give 1, the footer alone.
        if (items != null && items.size() > 0) {
            return footerView == null ? items.size() : items.size() + 1;
        } else {
            return footerView == null ? 0 : 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? FOOTER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * Appends, then rebinds every position including the footer, so updated footer flags show as
     * well.
     */
    public final void addItems(List<RankListModel.ListBean> models) {
        items.addAll(models);
        notifyDataSetChanged();
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are created; each nested HorizontalRecyclerView receives it in
     * onCreateViewHolder.
     */
    public final void setRefreshLayout(TalbeBexRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
    public final void setReferrer(String referrer){
        this.referrer = referrer;
    }
    public final void setFooterView(View footerView) {
        this.footerView = footerView;
        // Announces the footer at the new last position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * No notify here; the new state shows when the footer is next bound, for example after
     * addItems or clearItems.
     */
    public final void setFooterVisible(boolean footer){
        footerVisible = footer;
    }

    public final void setNoMore(boolean more){
        noMore = more;
    }

}
