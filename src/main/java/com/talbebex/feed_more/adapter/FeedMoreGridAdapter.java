/*
 * Binds a list of feed items into grid cells of a RecyclerView. Each cell loads its cover through
 * FrescoUtils and picks its caption by the style given at construction. Tapping a cell opens
 * VarietyDetailActivity with the item's id and the referrer string given to setR. The click
 * listener reads the referrer field when the tap happens, not at bind time, so a later setR call
 * also reaches cells already bound.
 */
package com.talbebex.feed_more.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbebex.R;
import com.talbebex.feed_more.api.FeedMoreItemModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;

public class FeedMoreGridAdapter extends RecyclerView.Adapter<FeedMoreGridHolder> {

    private Context context;
    private ArrayList<FeedMoreItemModel> data;
    private String referrer;
    /**
     * Style "1" shows the item's tag as the caption; any other value, null included, shows the
     * title.
     */
    private String style;

    public FeedMoreGridAdapter(Context context, ArrayList<FeedMoreItemModel> data, String style) {
        this.context = context;
        this.data = data;
        this.style = style;
    }

    public void setR(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public FeedMoreGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_grid2, parent, false);
        return new FeedMoreGridHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedMoreGridHolder holder, int position) {
        // A null entry skips every step below, so a recycled holder keeps the views, text and
        // click listener of the item it showed before.
        final FeedMoreItemModel item = data.get(position);
        if (item != null) {
            // With no cover URL the image view is left as it was, so a recycled cell still shows
            // the earlier cover.
            if (!TextUtils.isEmpty(item.cover)) {
                FrescoUtils.loadImage(context, item.cover, R.mipmap.handpick_def_icon, false,
                        holder.ivGridCover);
            }
            if (TextUtils.equals("1", style)) {
                if (!TextUtils.isEmpty(item.tag)) {
                    holder.tvGridTitle.setText(item.tag);
                } else {
                    // The text is set to empty explicitly so a recycled holder does not keep the
                    // previous caption.
                    holder.tvGridTitle.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(item.title)) {
                    holder.tvGridTitle.setText(item.title);
                } else {
                    holder.tvGridTitle.setText("");
                }
            }
            // An author line takes one text row, so the title is capped at one line; with no
            // author the title may wrap to two lines and the sign view is removed from layout.
            if (!TextUtils.isEmpty(item.author)) {
                holder.tvGridTitle.setMaxLines(1);
                holder.tvGridSign.setText(item.author);
                holder.tvGridSign.setVisibility(View.VISIBLE);
            } else {
                holder.tvGridTitle.setMaxLines(2);
                holder.tvGridSign.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = item.id;
                    // Items with a null or empty id open nothing when tapped.
                    if (!TextUtils.isEmpty(id)) {
                        Intent mIntent = new Intent(context, VarietyDetailActivity.class);
                        mIntent.putExtra("id", id);
                        mIntent.putExtra("r", referrer);
                        // If a VarietyDetailActivity is already in the task, the activities above
                        // it are finished instead of another copy being stacked on top.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mIntent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows zero cells.
        return (data == null) ? 0 : data.size();
    }
}
