/*
 * Fills a banner carousel row of the main feed from a BannerObj. bind() works out a
 * height-to-width ratio and wraps each banner model in an AdEntity that supplies its image URL and
 * its click handling. It then hands the ratio and the entity list to the holder's banner view.
 * Taps reach the caller through IBannerCallback. bind() does nothing when the item or the holder
 * is null.
 */
package com.talbebex.feed.impl;

import android.text.TextUtils;

import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.api.FeedItemModel;
import com.talbebex.feed.entity.BannerObj;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.AdEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerImpl {

    private BannerObj item;
    private MainFeedHolder holder;
    private IBannerCallback callback;

    public BannerImpl(BannerObj item, MainFeedHolder holder, IBannerCallback callback) {
        this.item = item;
        this.holder = holder;
        this.callback = callback;
    }

    public void bind() {
        if (item == null || holder == null) return;

        // If either parsed size is zero or negative, the default banner constants are used
        // instead. The 1.0f forces float division: 300 high and 750 wide gives 0.4, where integer
        // division would give 0.
        int _width = MessageFormatUtils.getInteger(item.getWidth());
        int _height = MessageFormatUtils.getInteger(item.getHeight());

        float ratio;
        if (_width <= 0 || _height <= 0) {
            ratio = 1.0f * AppConstance.BANNER_DEFAULT_HEIGHT / AppConstance.BANNER_DEFAULT_WIDTH;
        } else {
            ratio = 1.0f * _height / _width;
        }

        List<AdEntity> entities = new ArrayList<>();

        // Each anonymous entity captures its own loop variable, so later image requests and taps
        // read that banner's fields.
        for (FeedItemModel banner : item.getBanners()) {
            AdEntity entity = new AdEntity() {
                @Override
                protected String getUrl() {
                    return banner.thumb_img;
                }

                @Override
                protected void responseClick(int currentItem) {
                    String scheme = banner.url;

                    // Taps are dropped when there is no callback or the url is empty. currentItem
                    // is not used.
                    if (callback != null && !TextUtils.isEmpty(scheme)) {
                        callback.onBanner(scheme);
                    }
                }
            };
            entities.add(entity);
        }

        holder.bannerView.setPaperRatio(ratio);
        holder.bannerView.setAdList(entities);
        holder.bannerView.setVerticalInterferenceView(holder.parent);
    }

    /**
     * Receives the url of a tapped banner. It is only called with a non-empty value.
     */
    public interface IBannerCallback {
        void onBanner(String scheme);
    }
}
