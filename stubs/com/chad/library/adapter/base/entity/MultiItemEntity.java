/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's
 * callers; that library version is not served by Maven Central in a compatible form.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its type picks the layout given to addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
