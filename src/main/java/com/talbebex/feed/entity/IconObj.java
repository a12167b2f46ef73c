/*
 * Feed row holding a button group as a list of FeedItemModel icons, which is set and read as a
 * single list.
 */
package com.talbebex.feed.entity;

import com.talbebex.feed.api.FeedItemModel;

import java.util.ArrayList;

/**
 * 按钮组模块
 */
public class IconObj extends BaseFeed {

    private ArrayList<FeedItemModel> icons;

    public ArrayList<FeedItemModel> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<FeedItemModel> icons) {
        this.icons = icons;
    }
}
