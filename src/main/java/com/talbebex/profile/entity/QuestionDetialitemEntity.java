/*
 * Wraps one row of QuestionDetialAdapter: a row type plus, depending on the constructor, a
 * comment, a total string, or neither. getItemType reports the type, which the adapter matches to
 * a layout registered under the same constant.
 */
package com.talbebex.profile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.detail.model.CommendItemInfo;

public class QuestionDetialitemEntity implements MultiItemEntity {
    private CommendItemInfo mCommendItemInfo;
    private int mItemType;
    private String mCommentTotal;
    /**
     * These values are the keys the adapter passes to addItemType, so each one must match a
     * registered layout.
     */
    public static final int TYPE_COMMENT_NUM = 0;
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_EMPTY_VIEW = 2;
    /**
     * Detail-row constructor; the comment total stays null.
     */
    public QuestionDetialitemEntity(CommendItemInfo commendItemInfo,int ItemType){
        mCommendItemInfo = commendItemInfo;
        mItemType = ItemType;
    }

    /**
     * Header-row constructor; the comment stays null.
     */
    public QuestionDetialitemEntity(String commentTotal,int itemType){
        mCommentTotal = commentTotal;
        mItemType = itemType;
    }

    /**
     * Empty-view row: both the comment and the total stay null.
     */
    public QuestionDetialitemEntity(int itemType){
        mItemType = itemType;
    }


    public CommendItemInfo getCommentItem(){
        return mCommendItemInfo;
    }

    public String getCommentTotal(){
        return mCommentTotal;
    }


    @Override
    public int getItemType() {
        return mItemType;
    }
}
