/*
 * Wraps one entry of a ranking list for a multi-type adapter, holding either a data item or a
 * "more" scheme string, with the view type supplied by the caller.
 */
package com.talbebex.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.home.model.RankListModel;

public class RankListItemEntity implements MultiItemEntity {

    private RankListModel.DataItemBean mItemBean;
    private int mType;
    private String mMoreSchame;

    public RankListItemEntity(RankListModel.DataItemBean itemBean, int type) {
        this.mItemBean = itemBean;
        this.mType = type;
    }

    /**
     * Builds the "more" row; getItemBean returns null for entities made this way.
     */
    public RankListItemEntity(String more, int type) {
        this.mMoreSchame = more;
        this.mType = type;
    }

    public RankListModel.DataItemBean getItemBean() {
        return mItemBean;
    }

    public String getMoreSchame() {
        return mMoreSchame;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
