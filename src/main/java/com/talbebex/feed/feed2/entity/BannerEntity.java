/*
 * Binds a banner carousel card. Each BannerModel in the feed item becomes an AdEntity that shows
 * its thumbImg and, when tapped, passes its url through SchemaFilterUtils. The carousel is sized
 * by a height-to-width ratio taken from the item. The whole layout is hidden when the item or its
 * banner list is null or empty.
 */
package com.talbebex.feed.feed2.entity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.BannerModel;
import com.talbebex.home.model.FeedItem;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.AdEntity;
import com.talbebex.views.BannerViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图卡片实体
 */
public class BannerEntity extends FeedEntity {

    public BannerEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        BannerViewLayout bannerViewLayout = holder.getView(R.id.banner_layout);
        if (item != null && item.banner != null && !item.banner.isEmpty()) {
            List<AdEntity> entities = new ArrayList<>();
            int w = MessageFormatUtils.getInteger(item.width);
            int h = MessageFormatUtils.getInteger(item.height);
            float ratio;
            // The ratio is height over width, so width 750 and height 300 give 0.4. If either
            // parsed value is zero or negative, the default banner constants are used instead.
            if (w > 0 && h > 0) {
                ratio = h * 1.0f / w;
            } else {
                //默认比例
                ratio = 1f * AppConstance.BANNER_DEFAULT_HEIGHT / AppConstance.BANNER_DEFAULT_WIDTH;
            }
            for (final BannerModel bannerModel : item.banner) {
                entities.add(new AdEntity() {
                    @Override
                    protected String getUrl() {
                        return bannerModel.thumbImg;
                    }

                    @Override
                    protected void responseClick(int position) {
                        // The click reads bannerModel captured from the loop, so each page opens
                        // its own url.
                        SchemaFilterUtils.filtUrl(context, bannerModel.url, adapter.getR());
                    }
                });
            }
            bannerViewLayout.setPaperRatio(ratio);
            bannerViewLayout.setAdList(entities);
            bannerViewLayout.setVisibility(View.VISIBLE);
        } else {
            bannerViewLayout.setVisibility(View.GONE);
        }
    }
}
