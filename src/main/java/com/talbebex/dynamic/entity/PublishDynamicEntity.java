/*
 * One item of the image-upload grid: either an image cell holding an ImageModel or the add-image
 * footer, told apart by getItemType.
 */
package com.talbebex.dynamic.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.dynamic.model.ImageModel;

public class PublishDynamicEntity implements MultiItemEntity {
    public static final int TYPE_FOOTER = 1; // 添加图片的底部
    public static final int TYPE_IMAGE = 0; // 图片

    private ImageModel mImageModel;
    private int mType;

    public PublishDynamicEntity(ImageModel imageModel, int type) {
        this.mImageModel = imageModel;
        this.mType = type;
    }

    /**
     * Leaves the ImageModel null, as used for the footer item.
     */
    public PublishDynamicEntity(int type) {
        this.mType = type;
    }

    public ImageModel getImageModel() {
        return mImageModel;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
