/*
 * Holds the three views of one grid cell, looked up once from the inflated item layout so
 * FeedMoreGridAdapter can bind them without searching the view tree on each bind.
 */
package com.talbebex.feed_more.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class FeedMoreGridHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView ivGridCover;
    public TextView tvGridTitle;
    public TextView tvGridSign;

    /**
     * Package-private, so only classes in this package create holders. Each id must exist in the
     * inflated layout, or findViewById leaves that field null.
     */
    FeedMoreGridHolder(View itemView) {
        super(itemView);
        ivGridCover = (SimpleDraweeView) itemView.findViewById(R.id.image_grid_cover);
        tvGridTitle = (TextView) itemView.findViewById(R.id.text_grid_title);
        tvGridSign = (TextView) itemView.findViewById(R.id.text_grid_sign);
    }
}
