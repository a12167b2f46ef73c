/*
 * Binds a variety feed row from item.works. It loads the cover with the default banner as
 * placeholder and passes works.superscript to setSuperscript. It fills the label and title, using
 * a single space when either is empty.
 */
package com.talbebex.feed2.entity;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.FrescoUtils;

public class FeedVarietyEntity extends BaseFeedEntity {

    public FeedVarietyEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        SimpleDraweeView ivCover = (SimpleDraweeView) holder.getView(R.id.iv_variety_cover);
        // Only the aspect ratio depends on item.position: position 0 gets 2.0916 and every other
        // row gets 1.865, so the first cover is drawn wider relative to its height. The image load
        // is the same in both branches.
        if (item.position == 0) {
            ivCover.setAspectRatio(2.0916f);
            FrescoUtils.loadImage(context, item.works.coverPhoto, R.mipmap.img_banner_default, ivCover);
        } else {
            ivCover.setAspectRatio(1.865f);
            FrescoUtils.loadImage(context, item.works.coverPhoto, R.mipmap.img_banner_default, ivCover);
        }
        setSuperscript((TextView) holder.getView(R.id.tv_variety_sign), item.works.superscript);
        holder.setText(R.id.tv_variety_time, TextUtils.isEmpty(item.works.showLabel) ? " " : item.works.showLabel);
        holder.setText(R.id.tv_variety_title, TextUtils.isEmpty(item.works.title) ? " " : item.works.title);
    }
}
