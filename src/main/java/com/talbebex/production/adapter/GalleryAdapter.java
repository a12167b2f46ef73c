/*
 * Backs a grid of gallery thumbnails that grows page by page. addItems appends and refreshes.
 * getView loads each thumbnail through FrescoUtils and shows the selection frame on the position
 * that matches mSelectedPosition. Callers read the tapped PhotoItem with getItemObject and mark it
 * with setSelectedPosition, which redraws the grid so that only one frame shows.
 */
package com.talbebex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.production.model.PhotoItem;
import com.talbebex.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the server's photo gallery for a GridView; the selected one is framed.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoItem> mItems = new ArrayList<>();
    /**
     * -1 means nothing is selected; no position can match it, so no frame is drawn.
     */
    private int mSelectedPosition = -1;

    public GalleryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends a loaded page.
     */
    public void addItems(List<PhotoItem> items) {
        // Nothing here clears or deduplicates items, so adding the same page twice shows it twice.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public PhotoItem getItemObject(int position) {
        return mItems.get(position);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; the thumbnail and the frame visibility below
            // are set for every position, so a reused row never keeps its previous item's look.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_photo, parent, false);
        }
        SimpleDraweeView photo = (SimpleDraweeView) convertView.findViewById(R.id.sdv_photo);
        FrescoUtils.loadImage(mContext, mItems.get(position).thumbnail, photo);
        convertView.findViewById(R.id.v_selected).setVisibility(position == mSelectedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
