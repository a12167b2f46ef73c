/*
 * Banner feed row holding a list of FeedItemModel banners plus width and height strings; only the
 * banner list has a setter, while width and height have getters alone.
 */
package com.talbebex.feed.entity;

import com.talbebex.feed.api.FeedItemModel;

import java.util.ArrayList;

/**
 * banner
 */

public class BannerObj extends BaseFeed {
    private String width;
    private String height;
    private ArrayList<FeedItemModel> banners;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public ArrayList<FeedItemModel> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<FeedItemModel> banners) {
        this.banners = banners;
    }
}
