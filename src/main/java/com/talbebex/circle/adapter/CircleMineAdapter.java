/*
 * Binds the circles the user belongs to as a cover image and a name, loading each cover with
 * Fresco together with a fixed default drawable resource. Taps anywhere on the item are reported
 * to the host through the root view's item-child click id, and no other part of the row is
 * clickable through the adapter.
 */
package com.talbebex.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.utils.FrescoUtils;

public class CircleMineAdapter extends BaseQuickAdapter<CircleModel,BaseViewHolder> {

    public CircleMineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if (helper == null || item == null) {
            return;
        }
        SimpleDraweeView sdvCircleCover = helper.getView(R.id.sdv_circle_cover);
        String coverUrl = item.avatar;
        String circleName = item.title;
        FrescoUtils.loadImage(mContext, coverUrl, R.mipmap.video_feed_def_icon, sdvCircleCover);
        helper.setText(R.id.tv_circle_name,circleName);
        helper.addOnClickListener(R.id.rl_circle_item_root);
    }

}
