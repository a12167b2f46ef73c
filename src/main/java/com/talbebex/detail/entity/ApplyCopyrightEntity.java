/*
 * Pairs an optional image with a row type for a multi-type list adapter. Rows built with the
 * type-only constructor carry no image, so getImageModel returns null for them.
 */
package com.talbebex.detail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.dynamic.model.ImageModel;

public class ApplyCopyrightEntity implements MultiItemEntity {

    private int mType;
    private ImageModel mImageModel;

    public ApplyCopyrightEntity(ImageModel image, int type) {
        this.mImageModel = image;
        this.mType = type;
    }

    public ApplyCopyrightEntity(int type) {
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
