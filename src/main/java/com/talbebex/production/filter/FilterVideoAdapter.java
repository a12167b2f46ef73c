/*
 * Shows the filter choices for the video screen in a horizontal list, each with a name and the
 * video's thumbnail run through that filter. Two static arrays define the filters and their names
 * by index. initVideoFilter builds one holder per index, and loadFilterBmp renders one filtered
 * thumbnail per filter and posts each to the main thread to fill the matching holder. Tapping an
 * item passes that holder's filter to the listener and moves the highlight, and getSelectedType
 * maps the highlighted index back to a FilterType for export. clear recycles the bitmaps and drops
 * the list.
 */
package com.talbebex.production.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.filter.filter.BaseFilter;
import com.talbebex.filter.filter.FilterFactory;
import com.talbebex.filter.filter.FilterType;
import com.talbebex.filter.render.BitmapFilterRender;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterVideoAdapter extends RecyclerView.Adapter<FilterVideoAdapter.VH> {

    /**
     * Index-aligned with mFilterNameArr; both arrays must keep the same length and order, because
     * holders and previews are matched by position.
     */
    private static final FilterType[] mFilterArr = new FilterType[]{
            FilterType.NONE,
            FilterType.MISS_ETIKATE_VIGNETTE,
            FilterType.SEPIA_VIGNETTE,
            FilterType.HUDSON,
            FilterType.XPROLL,
            FilterType.F1977,
            FilterType.WALDEN,
            FilterType.LOMO,
            FilterType.GRAYS_SCALE
    };
    private static final String[] mFilterNameArr = new String[]{
            "无",
            "盗梦",
            "时光",
            "魅影",
            "情书",
            "佳人",
            "迷情",
            "LOMO",
            "黑白"
    };
    /**
     * -1 means nothing is highlighted yet; it becomes 0 when the preview at position 0 arrives.
     */
    private int mSelIndex = -1;

    private IVideoFilterSelected mFilterSelected;
    private List<FilterHolder> mFilterHolderList;

    private String mVideoPath;
    private BitmapFilterRender mBmpFilterRender;
    private Handler mHandler;
    private Context mContext;

    public FilterVideoAdapter(Context context, String videoPath, IVideoFilterSelected selected) {
        mContext = context;
        mVideoPath = videoPath;
        mFilterSelected = selected;
        initVideoFilter();

        mBmpFilterRender = new BitmapFilterRender();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public FilterType getSelectedType() {
        // Until something is highlighted, the export uses FilterType.NONE.
        return mSelIndex < 0 ? FilterType.NONE : mFilterArr[mSelIndex];
    }

    public void loadFilterBmp() {
        // Falls back to a bundled icon when no thumbnail can be extracted from the video.
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        if(bmp == null) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_filter);
        }
        final Bitmap argBmp = bmp;
        List<BaseFilter> list = new ArrayList<>();
        for (int i = 0; i < mFilterArr.length; i++) {
            // Preview filters are requested with false, while the holders' filters for the live
            // video are requested with true.
            list.add(FilterFactory.getFilter(mFilterArr[i], false));
        }
        mBmpFilterRender.renderBitmap(argBmp, list, new BitmapFilterRender.IBitmapFilterRener() {
            @Override
            public void onRenderStart() {

            }

            @Override
            public void onRender(final Bitmap filterBmp, final int position) {
                // Each result moves to the main thread before the list is touched or notified; a
                // result that arrives after clear is dropped because the list is null.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFilterHolderList == null) {
                            return;
                        }
                        // position is the index into the filter list given to renderBitmap, which
                        // matches the holder index.
                        FilterHolder filterHolder = mFilterHolderList.get(position);
                        filterHolder.bmp = filterBmp;
                        if (position == 0) {
                            mSelIndex = 0;
                        }
                        notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onRenderEnd() {
                // The source thumbnail is recycled only after rendering has ended.
                argBmp.recycle();
            }
        });
    }

    public void clear() {
        for (int i = 0; i < mFilterHolderList.size(); i++) {
            mFilterHolderList.get(i).clear();
        }
        mFilterHolderList.clear();
        mFilterHolderList = null;
        mBmpFilterRender = null;
    }

    private void initVideoFilter() {
        mFilterHolderList = new ArrayList<>();
        for (int i = 0; i < mFilterArr.length; i++) {
            FilterHolder filterHolder = new FilterHolder();
            filterHolder.name = mFilterNameArr[i];
            filterHolder.filter = FilterFactory.getFilter(mFilterArr[i], true);
            mFilterHolderList.add(filterHolder);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_filter, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final FilterHolder filterHolder = mFilterHolderList.get(position);

        holder.tvFilterName.setText(filterHolder.name);
        // bmp stays null until its preview arrives, so the image is empty until then.
        holder.ivFilterPic.setImageBitmap(filterHolder.bmp);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires even when the tapped item is already selected; only the
                // highlight update is skipped.
                if(mFilterSelected != null) {
                    mFilterSelected.onFilterSelected(filterHolder.filter);
                }

                // Both the old and the new positions are rebound, so moving from 2 to 5 refreshes
                // items 2 and 5.
                if(mSelIndex != position) {
                    notifyItemChanged(mSelIndex);
                    mSelIndex = position;
                    notifyItemChanged(mSelIndex);
                }
            }
        });

        // The selected item gets purple text and the circle background; every other item is reset,
        // because view holders are reused.
        if (position == mSelIndex) {
            holder.tvFilterName.setTextColor(ContextCompat.getColor(mContext, R.color.purple_01));
            holder.ivFilterPic.setBackgroundResource(R.drawable.filter_selected_circle_bg);
        } else {
            holder.tvFilterName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_13));
            holder.ivFilterPic.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterHolderList.size();
    }

    static class VH extends RecyclerView.ViewHolder {

        TextView tvFilterName;
        CircleImageView ivFilterPic;

        public VH(View itemView) {
            super(itemView);
            tvFilterName = (TextView) itemView.findViewById(R.id.text_filter_name);
            ivFilterPic = (CircleImageView) itemView.findViewById(R.id.image_filter_pic);
        }
    }

    private class FilterHolder {
        BaseFilter filter;
        String name;
        Bitmap bmp;

        public void clear() {
            // recycle frees the pixel memory, and bmp is nulled only when it was recycled here.
            if(bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            name = null;
            filter = null;
        }
    }

    public interface IVideoFilterSelected{
        void onFilterSelected(BaseFilter filter);
    }
}
