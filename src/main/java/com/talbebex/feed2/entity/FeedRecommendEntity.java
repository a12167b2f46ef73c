/*
 * Binds a recommend card whose cover, superscript, label and title come from item.live when mType
 * equals Feed2Type.TYPE_LIVE.type, and from item.works otherwise. The item at position 0 gets a
 * wider cover aspect ratio than the rest. Empty label or title text becomes a single space.
 */
package com.talbebex.feed2.entity;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.feed2.Feed2Type;
import com.talbebex.feed2.model.SuperscriptModel;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;

public class FeedRecommendEntity extends BaseFeedEntity{

    public FeedRecommendEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        // The guard only needs one of works or live, but each branch below picks the field by
        // mType, so the item's type has to match the populated field.
        if (item != null && (item.works != null||item.live!=null)) {
            SimpleDraweeView ivCover = helper.getView(R.id.iv_recommend_cover);

            String coverPhoto;
            if(item.mType==Feed2Type.TYPE_LIVE.type){
                coverPhoto = item.live.cover;
            }else {
                coverPhoto = item.works.coverPhoto;
            }

            Debug.log(item.mType+" : "+coverPhoto);

            // Only the aspect ratio differs: position 0 uses 2.0916 and all others 1.865. Image
            // loading is the same in both branches, falling back to img_banner_default when the
            // cover is empty.
            if(item.position==0){
                ivCover.setAspectRatio(2.0916f);

                // 封面图
                if (!TextUtils.isEmpty(coverPhoto)) {
                    FrescoUtils.loadImage(context, coverPhoto, R.mipmap.img_banner_default, ivCover);
                }else {
                    FrescoUtils.loadImage(context, R.mipmap.img_banner_default, ivCover);
                }
            }else {
                ivCover.setAspectRatio(1.865f);

                // 封面图
                if (!TextUtils.isEmpty(coverPhoto)) {
                    FrescoUtils.loadImage(context, coverPhoto, R.mipmap.img_banner_default, ivCover);
                }else {
                    FrescoUtils.loadImage(context, R.mipmap.img_banner_default, ivCover);
                }
            }

            // 角标
            TextView tvRecommendSign = helper.getView(R.id.tv_recommend_sign);
            SuperscriptModel superscript;
            if(item.mType==Feed2Type.TYPE_LIVE.type){
                superscript = item.live.superscript;
            }else {
                superscript = item.works.superscript;
            }
            // Null or empty superscript text hides the label through the base helper.
            setSuperscript(tvRecommendSign,superscript);

            // 标签
            String showLabel;
            if(item.mType==Feed2Type.TYPE_LIVE.type){
                showLabel = item.live.showLabel;
            }else {
                showLabel = item.works.showLabel;
            }
            // A single space is used for an empty label.
            helper.setText(R.id.tv_recommend_time,TextUtils.isEmpty(showLabel) ? " " : showLabel);

            // 标题
            String title;
            if(item.mType==Feed2Type.TYPE_LIVE.type){
                title = item.live.title;
            }else {
                title = item.works.title;
            }
            // A single space is used for an empty title.
            helper.setText(R.id.tv_recommend_title,TextUtils.isEmpty(title) ? " " : title);


        }
    }
}
