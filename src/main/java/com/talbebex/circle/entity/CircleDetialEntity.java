/*
 * Wraps one entry of a circle detail list as a multi-item entity holding either a user or a title
 * section. The type code passed in tells the adapter which layout to use.
 */
package com.talbebex.circle.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.model.TitleModel;

public class CircleDetialEntity implements MultiItemEntity {

    private UserItem mUserItem;
    private TitleModel mTitleModel;
    private int mType;

    /**
     * Only the user is set here, so getTitleModel returns null for entries built this way. The
     * other constructor does the reverse.
     */
    public CircleDetialEntity(UserItem userItem, int type) {
        this.mUserItem = userItem;
        this.mType = type;
    }

    public CircleDetialEntity(TitleModel titleModel, int type) {
        this.mTitleModel = titleModel;
        this.mType = type;
    }

    public UserItem getUserItem() {
        return mUserItem;
    }

    public TitleModel getTitleModel() {
        return mTitleModel;
    }

    public int getItemType() {
        return mType;
    }

}
