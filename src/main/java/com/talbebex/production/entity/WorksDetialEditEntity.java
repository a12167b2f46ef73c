/*
 * Pairs an optional TagsBean with a row type that a multi-type list adapter reads through
 * getItemType; the one-argument constructor leaves the bean null.
 */
package com.talbebex.production.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.production.model.TagsBean;

public class WorksDetialEditEntity implements MultiItemEntity {

    private int mType;
    private TagsBean mTagsBean;

    public WorksDetialEditEntity(int mType) {
        this.mType = mType;
    }

    public WorksDetialEditEntity(TagsBean tagsBean, int type) {
        mTagsBean = tagsBean;
        mType = type;
    }

    public TagsBean getTagsBean() {
        return mTagsBean;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
