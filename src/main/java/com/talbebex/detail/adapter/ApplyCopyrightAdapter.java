package com.talbebex.detail.adapter;

import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.entity.ApplyCopyrightEntity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.BitmapUtils;
import com.talbebex.utils.DisplayUtil;

import java.util.List;

/**
 * describe:申请版权适配器
 */
public class ApplyCopyrightAdapter extends BaseMultiItemQuickAdapter<ApplyCopyrightEntity, BaseViewHolder> {

    /**
     * The entity list goes straight to the base adapter. Each entity's getItemType then chooses
     * which of the two registered layouts is inflated for it.
     */
    public ApplyCopyrightAdapter(List<ApplyCopyrightEntity> data) {
        super(data);
        // 1: add-image cell, 0: uploaded image cell
        addItemType(1, R.layout.layout_apply_add_img);
        addItemType(0, R.layout.layout_apply_upload_image);
    }


    @Override
    protected void convert(BaseViewHolder helper, ApplyCopyrightEntity item) {

        // Example: if 22dp converts to 66px on a 1080px-wide screen, width = (1080 - 66 * 2) / 4 =
        // 237px per cell.
        int dipMargin = DisplayUtil.dipToPixels(mContext, 22f);

        int width = (AppConstance.SCREEN_WIDTH - dipMargin * 2) / 4;

        if (helper == null || item == null) {
            return;
        }

        switch (item.getItemType()) {
            case 0:

                ConstraintLayout cl_apply_upload_img = helper.getView(R.id.cl_apply_upload_img);
                SimpleDraweeView sdv_apply_img = helper.getView(R.id.sdv_apply_img);

                // The container is forced square at the computed size, so four cells fill a row
                // whatever size the layout file declares.
                ViewGroup.LayoutParams clParams = cl_apply_upload_img.getLayoutParams();
                clParams.height = width;
                clParams.width = width;
                cl_apply_upload_img.setLayoutParams(clParams);
                if (item.getImageModel() != null) {
                    // The bitmap is requested at the cell's own pixel size, width by width, from
                    // the stored image path.
                    Bitmap  bt = BitmapUtils.loadSdcardImage(item.getImageModel().getImagePath(),width,width);
                    sdv_apply_img.setImageBitmap(bt);
                }
                // This makes the delete icon a child-click target. The row's position comes from
                // the holder when the base adapter dispatches the event.
                helper.addOnClickListener(R.id.iv_del_apply_img);
                break;
            case 1:
                ConstraintLayout cl_apply_add_img = helper.getView(R.id.cl_apply_add_img);
                ViewGroup.LayoutParams addParams = cl_apply_add_img.getLayoutParams();
                addParams.height = width;
                addParams.width = width;
                cl_apply_add_img.setLayoutParams(addParams);
                // Here the whole add cell is the child-click target, not an inner view.
                helper.addOnClickListener(R.id.cl_apply_add_img);
                break;
        }
    }
}
