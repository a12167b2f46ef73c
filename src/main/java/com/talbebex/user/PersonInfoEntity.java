/*
 * Pairs a PersonInfoModel with the item type through which PersonInfoAdapter picks a layout; the
 * type is fixed at construction, so changing it means building a new entity.
 */
package com.talbebex.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.user.model.PersonInfoModel;

public class PersonInfoEntity implements MultiItemEntity {
    //数据
    private PersonInfoModel mPersonInfo;
    //个人信息不同的条目，只提供两种类型的条目
    //0-即展示头像的条目，1-正常的条目
    private int mType;

    public PersonInfoEntity(PersonInfoModel personInfo, int type) {
        mPersonInfo = personInfo;
        mType = type;
    }

    public PersonInfoModel getPersonInfo() {
        return mPersonInfo;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
