/*
 * Wraps one tile of the article-publish grid, pairing an optional image model with the type code
 * that PublishArticleAdapter switches on.
 */
package com.talbebex.circle.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.dynamic.model.ImageModel;

public class PublishArticleEntity implements MultiItemEntity {

    private ImageModel mImageModel;
    private int mType;

    public PublishArticleEntity(ImageModel imageModel, int type) {
        this.mImageModel = imageModel;
        this.mType = type;
    }

    /**
     * Used for add tiles. The image model stays null, which the adapter's null checks allow.
     */
    public PublishArticleEntity(int type) {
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
