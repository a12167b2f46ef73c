/*
 * Shows a grid of picked images plus an add-image footer, choosing the layout for each item from
 * PublishDynamicEntity's type. Each cell, image or footer, is made a square one quarter of the
 * screen width after 22dp of padding is removed on each side. Image cells load a local file
 * through FrescoUtils. Both kinds report taps as child clicks on their root views, so the host
 * tells them apart by view id.
 */
package com.talbebex.dynamic.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.dynamic.entity.PublishDynamicEntity;
import com.talbebex.dynamic.model.ImageModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class DynamicImageAdapter extends BaseMultiItemQuickAdapter<PublishDynamicEntity, BaseViewHolder> {

    public DynamicImageAdapter(List<PublishDynamicEntity> data) {
        super(data);
        // Each type maps to its own layout, and the view ids looked up in convert must exist in
        // the matching layout.
        addItemType(PublishDynamicEntity.TYPE_FOOTER, R.layout.layout_dynamic_img_footer);
        addItemType(PublishDynamicEntity.TYPE_IMAGE, R.layout.layout_dynamic_upload_image);
    }

    private ConstraintLayout mClDynamicAddImg;
    private int width;
    /**
     * Side margin in pixels, 22dp converted for the current display; it is worked out again on
     * every convert call together with width.
     */
    private int mPadding;//计算每张图片的宽高需要
    @Override
    protected void convert(BaseViewHolder helper, PublishDynamicEntity item) {
        mPadding = DisplayUtil.dipToPixels(mContext,22);
        // Example: on a 1080 px wide screen at density 3, 22dp is 66 px, so width = (1080 - 132) /
        // 4 = 237 px. Integer division drops any remainder.
        width  = (AppConstance.SCREEN_WIDTH - mPadding*2)/4;
        if (helper != null && item != null) {
            int itemType = item.getItemType();
            switch (itemType) {
                case PublishDynamicEntity.TYPE_FOOTER:
                    // The footer cell's root is resized to the same square as the image cells, so
                    // it lines up in the grid.
                    mClDynamicAddImg = helper.getView(R.id.cl_dynamic_img_footer);
                    ViewGroup.LayoutParams fooLp = mClDynamicAddImg.getLayoutParams();
                    fooLp.height = width;
                    fooLp.width = width;
                    mClDynamicAddImg.setLayoutParams(fooLp);
                    helper.addOnClickListener(R.id.cl_dynamic_img_footer);
                    break;
                case PublishDynamicEntity.TYPE_IMAGE:
                    ConstraintLayout clDynamicUploadImgRoot = helper.getView(R.id.cl_upload_img_root);
                    SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_dynamic_img);
                    ViewGroup.LayoutParams lp = clDynamicUploadImgRoot.getLayoutParams();
                    lp.height = width;
                    lp.width = width;
                    clDynamicUploadImgRoot.setLayoutParams(lp);
                    ImageModel imageModel = item.getImageModel();
                    if (imageModel != null) {
                        String path = "file://" + imageModel.getImagePath();
                        FrescoUtils.loadImage2(path, 1080, 1920, false, simpleDraweeView);
                    }
                    helper.addOnClickListener(R.id.cl_upload_img_root);
                    break;
                default:
                    break;
            }
        }
    }

}
