/*
 * Binds downloaded songs into swipeable rows through BaseQuickAdapter's convert callback, showing
 * cover, title, a date string built from the duration, and file size. Each row's SwipeLayout
 * reports open and close events into mOpenItem, and when any row starts opening, closeAllitem asks
 * every recorded open row to close. Taps on the row body and on the delete label are registered as
 * child clicks with BaseQuickAdapter.
 */
package com.talbebex.music.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.music.model.SongModel;
import com.talbebex.profile.view.SwipeLayout;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoneAdapter extends BaseQuickAdapter<SongModel, BaseViewHolder> {
    /**
     * These are the rows that have reported onOpen and not yet onClose.
     */
    private List<SwipeLayout> mOpenItem = new ArrayList<>();
    public DownloadDoneAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongModel item) {
        if(helper != null && item != null) {
            String coverUrl = item.getCoverUrl();
            String songTitle = item.getSongTitle();
            Integer duration = item.getDuration();
            String size = item.getSize();

            SimpleDraweeView sdvCover = helper.getView(R.id.sdv_cover);
            final SwipeLayout slMusicRoot = helper.getView(R.id.sl_music_root);
            helper.setText(R.id.tv_item_delete, "删除");
            // Swiping is enabled on every download row.
            slMusicRoot.isCanSwipe(true);
            if(!TextUtils.isEmpty(coverUrl)) {
                FrescoUtils.loadImage(mContext, coverUrl, R.mipmap.video_feed_def_icon, sdvCover);
            } else {
                // The cover is cleared with a null Uri so a recycled view does not keep the
                // previous song's image.
                sdvCover.setImageURI((Uri) null);
            }
            helper.setText(R.id.tv_works_name, songTitle);
            helper.setText(R.id.tv_date, StringUtil.getDate(String.valueOf(duration)));
            if(!TextUtils.isEmpty(size)) {
                helper.setVisible(R.id.tv_works_size, true);
                // size must be a decimal integer string, because Long.parseLong throws
                // NumberFormatException otherwise. The formatted value gets "M" appended.
                helper.setText(R.id.tv_works_size, FileSizeUtil.FormetFileSize(Long.parseLong(size), 3) + "M");
            } else {
                helper.setVisible(R.id.tv_works_size, false);
            }

            // A fresh listener is set on each bind, replacing the one attached for the row's
            // previous item.
            slMusicRoot.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
                @Override
                public void onDragging(SwipeLayout mView) {}
                @Override
                public void onStartOpen(SwipeLayout mView) {
                    // Starting to open one row closes the ones already open before this one
                    // finishes opening.
                    closeAllitem();
                }
                @Override
                public void onStartClose(SwipeLayout mView) {}
                @Override
                public void onClose(SwipeLayout mView) {
                    mOpenItem.remove(mView);
                }

                @Override
                public void onOpen(SwipeLayout mView) {
                    mOpenItem.add(mView);
                }
            });

            // Both ids become child-click targets that the owner handles through
            // BaseQuickAdapter's child-click listener.
            helper.addOnClickListener(R.id.rl_music).addOnClickListener(R.id.tv_item_delete);
        }
    }

    /**
     * Calls close(true) on every SwipeLayout currently recorded as open.
     */
    public void closeAllitem() {
        for(SwipeLayout swipeLayout : mOpenItem) {
            swipeLayout.close(true);
        }
    }
}
