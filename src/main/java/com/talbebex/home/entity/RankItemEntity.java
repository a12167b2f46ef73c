/*
 * Wraps one ranking row for a multi-type list: each instance carries either a hot-original item or
 * a shout item, plus the view type the adapter reads through getItemType.
 */
package com.talbebex.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.home.model.RankHotOriginalModel;
import com.talbebex.home.model.RankShoutModel;

public class RankItemEntity implements MultiItemEntity {

    /**
     * Set by the caller; neither constructor checks it against which kind of item was supplied.
     */
    private int mType;
    private RankHotOriginalModel.ListBean mHotOriginalItem;
    private RankShoutModel.ListBean mShoutItem;

    public RankItemEntity(RankHotOriginalModel.ListBean hotOriginalItem, int type) {
        this.mHotOriginalItem = hotOriginalItem;
        this.mType = type;
    }

    /**
     * Returns null for entities built with a shout item, and getShoutItem likewise returns null
     * for hot-original ones.
     */
    public RankHotOriginalModel.ListBean getHotOriginalItem() {
        return mHotOriginalItem;
    }

    public RankItemEntity(RankShoutModel.ListBean shoutItem, int type) {
        this.mShoutItem = shoutItem;
        this.mType = type;
    }

    public RankShoutModel.ListBean getShoutItem() {
        return mShoutItem;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
