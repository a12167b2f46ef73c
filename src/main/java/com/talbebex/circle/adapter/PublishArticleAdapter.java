/*
 * Lays out the grid shown while composing an article, with uploaded image tiles, an add-image
 * tile, an add-video tile and a video preview. Each entity's type code picks both the layout
 * registered in the constructor and the sizing branch in convert. Tile sizes come from the screen
 * width minus a 22 dp margin on each side. Image tiles use a quarter of that width, and video
 * tiles use half at an 81:150 height ratio. Tapping a tile or the video delete icon is reported
 * through child click listeners.
 */
package com.talbebex.circle.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.entity.PublishArticleEntity;
import com.talbebex.dynamic.model.ImageModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class PublishArticleAdapter extends BaseMultiItemQuickAdapter<PublishArticleEntity, BaseViewHolder> {

    public PublishArticleAdapter(List<PublishArticleEntity> data) {
        super(data);
        // Types 1 and 3 share the footer layout, and only convert sizes them differently: square
        // for images, wide for video.
        addItemType(1, R.layout.layout_dynamic_img_footer);
        addItemType(3, R.layout.layout_dynamic_img_footer);
        addItemType(0, R.layout.layout_dynamic_upload_image);
        addItemType(2, R.layout.layout_article_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishArticleEntity item) {
        // For example, with a 1080 px screen and a 66 px margin, width is (1080 - 132) / 4 = 237.
        int margin = DisplayUtil.dipToPixels(mContext, 22.0F);
        int width = (AppConstance.SCREEN_WIDTH - margin * 2) / 4;
        if (helper == null || item == null) {
            return;
        }
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                //加号
                ConstraintLayout clDynamicAddImg = helper.getView(R.id.cl_dynamic_img_footer);
                ViewGroup.LayoutParams params = clDynamicAddImg.getLayoutParams();
                params.height = width;
                params.width = width;
                clDynamicAddImg.setLayoutParams(params);
                helper.addOnClickListener(R.id.cl_dynamic_img_footer);
                break;
            case 0:
                //正常图片
                ConstraintLayout clUploadImgRoot = helper.getView(R.id.cl_upload_img_root);
                SimpleDraweeView ivDynamicImg = helper.getView(R.id.iv_dynamic_img);

                ViewGroup.LayoutParams params1 = clUploadImgRoot.getLayoutParams();
                // Image tiles are 10 px shorter than they are wide, so on the example screen they
                // are 237 by 227.
                params1.height = width - 10;
                params1.width = width;
                clUploadImgRoot.setLayoutParams(params1);
                ImageModel imageModel = item.getImageModel();
                if (imageModel != null) {
                    FrescoUtils.loadImage2("file://" + imageModel.getImagePath(), 1080, 1920, false, ivDynamicImg);
                }
                helper.addOnClickListener(R.id.cl_upload_img_root);
                break;
            case 3:
                //视频加号
                ConstraintLayout clDynamicAddImg2 = helper.getView(R.id.cl_dynamic_img_footer);
                ViewGroup.LayoutParams params2 = clDynamicAddImg2.getLayoutParams();
                // Video tiles use half the usable width. On the example screen that is 948 / 2 =
                // 474 wide and 474 * 81 / 150 = 255 high after integer division.
                width = (AppConstance.SCREEN_WIDTH - margin * 2) / 2;
                params2.width = width;
                params2.height = width * 81 / 150;
                clDynamicAddImg2.setLayoutParams(params2);
                helper.addOnClickListener(R.id.cl_dynamic_img_footer);
                break;
            case 2:
                //视频上传
                ConstraintLayout clArticleVideoFoot = helper.getView(R.id.cl_article_video_foot);
                SimpleDraweeView sdvVideoCover = helper.getView(R.id.sdv_video_cover);
                ViewGroup.LayoutParams params3 = clArticleVideoFoot.getLayoutParams();
                width = (AppConstance.SCREEN_WIDTH - margin * 2) / 2;
                params3.width = width;
                params3.height = width * 81 / 150;
                clArticleVideoFoot.setLayoutParams(params3);
                ImageModel model = item.getImageModel();
                // The video tile shows its cover only when an image model is attached, and the
                // delete icon is registered as a separate click target.
                if (model != null) {
                    FrescoUtils.loadNativeImage(mContext, model.getImagePath(), R.mipmap.video_feed_def_icon, false, sdvVideoCover);
                }
                helper.addOnClickListener(R.id.cl_article_video_foot).addOnClickListener(R.id.iv_del_video);
                break;
            default:
                break;
        }
    }
}
