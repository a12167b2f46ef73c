/*
 * Binds each circle into a recommended-circle list item by loading the circle's avatar into the
 * cover view and writing its title into the name text. The item root is registered as a child
 * click target, so taps reach the adapter's child-click listener.
 */
package com.talbebex.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.utils.FrescoUtils;

public class MayLikeCircleAdapter extends BaseQuickAdapter<CircleModel, BaseViewHolder> {

    public MayLikeCircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if (helper == null || item == null) {
            return;
        }
        SimpleDraweeView sdvCircleCover = helper.getView(R.id.sdv_circle_cover);
        String avatar = item.avatar;
        String title = item.title;
        // If the avatar cannot be shown, the image view falls back to the default video feed icon
        // passed here.
        FrescoUtils.loadImage(mContext, avatar, R.mipmap.video_feed_def_icon, sdvCircleCover);
        helper.setText(R.id.tv_circle_name, title);
        helper.addOnClickListener(R.id.ll_circle_item_root);
    }
}
