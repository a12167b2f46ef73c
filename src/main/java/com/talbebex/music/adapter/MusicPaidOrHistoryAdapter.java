/*
 * Binds music items into swipeable rows, showing cover, title, date and an offline marker, and
 * passes row and delete taps to the adapter's child-click handling. Swiping is turned off when
 * setType has chosen "type_paid" or "type_history", or when the item's online flag is "0". Each
 * row's drag listener records open rows in mOpenItem. When a row starts to open, every row still
 * recorded is asked to close first.
 */
package com.talbebex.music.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.music.model.MusicItem;
import com.talbebex.profile.view.SwipeLayout;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicPaidOrHistoryAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> {

    /**
     * Rows reported open by their drag listener. Entries are added on onOpen and removed on
     * onClose.
     */
    private List<SwipeLayout> mOpenItem = new ArrayList<>();
    /**
     * Null until setType is called, in which case only the online flag decides swiping.
     */
    private String mType;

    public MusicPaidOrHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItem item) {
        if (helper != null && item != null) {
            SimpleDraweeView sdvCover = helper.getView(R.id.sdv_cover);
            SwipeLayout slMusicRoot = helper.getView(R.id.sl_music_root);
            helper.setText(R.id.tv_item_delete, "删除");
            String coverPhoto = item.cover_photo;
            String title = item.title;
            String fileLong = item.fileLong;
            String online = item.online;
            // The type check wins over the online flag: paid and history lists never swipe,
            // whatever the item's state.
            if (TextUtils.equals(mType, "type_paid") || TextUtils.equals(mType, "type_history")) {
                slMusicRoot.isCanSwipe(false);
            } else if (TextUtils.equals(online, "0")) {
                slMusicRoot.isCanSwipe(false);
            } else {
                slMusicRoot.isCanSwipe(true);
            }
            // An empty cover clears the image with a null URI, so a reused row does not keep
            // showing the previous item's cover.
            if (!TextUtils.isEmpty(coverPhoto)) {
                FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, sdvCover);
            } else {
                sdvCover.setImageURI((android.net.Uri) null);
            }
            helper.setText(R.id.tv_works_name, title);
            helper.setText(R.id.tv_date, StringUtil.getDate(fileLong));
            // Offline items ("0") show the fl_offline overlay and a grey title. All others hide it
            // and use the normal title colour.
            if (TextUtils.equals(online, "0")) {
                helper.setVisible(R.id.fl_offline, true);
                helper.setTextColor(R.id.tv_works_name, ContextCompat.getColor(mContext, R.color.gray_04));
            } else {
                helper.setVisible(R.id.fl_offline, false);
                helper.setTextColor(R.id.tv_works_name, ContextCompat.getColor(mContext, R.color.gray_19));
            }
            // The listener is replaced on each bind, so a reused row reports through the latest
            // callback.
            slMusicRoot.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    mOpenItem.remove(layout);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    mOpenItem.add(layout);
                }

                @Override
                public void onDragging(SwipeLayout layout) {

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // This runs before the row finishes opening, so the row being opened is not
                    // yet in mOpenItem and is not closed by this call.
                    closeAllitem();
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }
            });
            // Taps on these two ids go to the adapter's child-click listener, where a caller tells
            // a row tap from a delete tap by view id.
            helper.addOnClickListener(R.id.rl_music).addOnClickListener(R.id.tv_item_delete);
        }
    }

    /**
     * Asks each recorded row to close with animation. Entries leave mOpenItem only through the
     * onClose callback.
     */
    public void closeAllitem() {
        for (SwipeLayout layout : mOpenItem) {
            layout.close(true);
        }
    }

    public void setType(String type) {
        mType = type;
    }
}
