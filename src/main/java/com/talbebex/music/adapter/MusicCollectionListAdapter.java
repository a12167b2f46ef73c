/*
 * Binds the user's music lists into rows showing cover, name, song count and a private marker, and
 * allows swiping only for lists of type "5". A cover comes from the model's URL or, if there is
 * none, from one of five bundled backgrounds chosen by an id-derived index, with the default
 * overlay icon shown in that case. Open SwipeLayouts are tracked in mOpenItem, and starting to
 * open one asks the recorded open rows to close. Row and delete taps go through BaseQuickAdapter's
 * child-click mechanism.
 */
package com.talbebex.music.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.music.model.CollectedListModel;
import com.talbebex.profile.view.SwipeLayout;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectionListAdapter extends BaseQuickAdapter<CollectedListModel, BaseViewHolder>{
    /**
     * These are bundled cover backgrounds for lists without a cover URL, chosen by index so the
     * same id keeps the same background.
     */
    private int[] drawable = {R.mipmap.icon_music_1_bg, R.mipmap.icon_music_2_bg,
            R.mipmap.icon_music_3_bg, R.mipmap.icon_music_4_bg, R.mipmap.icon_music_5_bg};
    /**
     * These are the rows that have reported onOpen and not yet onClose, and closeAllitem works
     * through them.
     */
    private List<SwipeLayout> mOpenItem = new ArrayList<>();

    public MusicCollectionListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectedListModel item) {
        if (helper != null && item != null) {
            SimpleDraweeView sdvCover = helper.getView(R.id.sdv_cover);
            SwipeLayout slItemRoot = helper.getView(R.id.sl_item_root);
            String cover = item.cover;
            String isPublic = item.isPublic;
            String count = item.count;
            String title = item.title;
            String id = item.id;
            String type = item.type;

            int index = 0;
            helper.setText(R.id.tv_item_delete, "删除");
            // An empty id leaves index 0. For example, a derived value of 7 gives 7 % 5 = 2, which
            // selects the third background.
            if(!TextUtils.isEmpty(id)) {
                index = MessageFormatUtils.getTutorId(id) % 5;
            }
            // With a cover URL the image loads with a default placeholder and the overlay icon is
            // hidden. Without one, the bundled background is shown together with the overlay.
            if(!TextUtils.isEmpty(cover)) {
                FrescoUtils.loadImage(mContext, cover, R.mipmap.video_feed_def_icon, sdvCover);
                helper.setVisible(R.id.iv_def, false);
            } else if(index < drawable.length){
                FrescoUtils.loadImage(mContext, drawable[index], sdvCover);
                helper.setVisible(R.id.iv_def, true);
            }
            // Only the exact string "0" marks the list private, so null or any other value hides
            // the marker.
            if (TextUtils.equals(isPublic, "0")) {
                helper.setVisible(R.id.iv_private, true);
            } else {
                helper.setVisible(R.id.iv_private, false);
            }
            helper.setText(R.id.tv_item_name, title);
            helper.setText(R.id.tv_num, count+"个");
            // Only type "5" rows can be swiped to reveal delete. Every other type is locked shut
            // on each bind.
            if(TextUtils.equals(type, "5")) {
                slItemRoot.isCanSwipe(true);
            } else {
                slItemRoot.isCanSwipe(false);
            }

            // The listener is replaced on each bind so callbacks refer to this adapter's open-row
            // list for the current item.
            slItemRoot.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
                @Override
                public void onDragging(SwipeLayout mView) {}
                @Override
                public void onStartOpen(SwipeLayout mView) {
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

            helper.addOnClickListener(R.id.rl_item).addOnClickListener(R.id.tv_item_delete);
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
