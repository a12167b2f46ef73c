/*
 * Binds the banner row. Each BannerModel is wrapped in an AdEntity for BannerViewLayout, the pager
 * height is sized from the item's width and height, and the layout is hidden when there are no
 * banners. A tap routes the model's url through SchemaFilterUtils with adapter.getR() and posts
 * the "index_banner_onclick" event with the page position, so setAdapter must have been called
 * before any tap.
 */
package com.talbebex.feed2.entity;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.BannerModel;
import com.talbebex.home.model.FeedItem;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.AdEntity;
import com.talbebex.views.BannerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedBannerEntity extends BaseFeedEntity {

    /**
     * Passed to setVerticalInterferenceView on every bind, the hidden case included.
     */
    private ViewGroup viewGroup;

    public FeedBannerEntity(BaseActivity context,ViewGroup viewGroup) {
        super(context);
        this.viewGroup = viewGroup;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        final BannerViewLayout bannerViewLayout = (BannerViewLayout) helper.getView(R.id.banner_layout);

        if(item!=null&&item.banner!=null&&!item.banner.isEmpty()){
            List<AdEntity> list = new ArrayList<AdEntity>();

            float bannerRatio;
            int width = MessageFormatUtils.getInteger(item.width);
            int height = MessageFormatUtils.getInteger(item.height);
            // The ratio is height over width. Example: width "750" and height "300" give 0.4. If
            // either parsed value is not positive, the default banner constants are used instead.
            if (width > 0 && height > 0) {
                bannerRatio = 1.0f * height / width;
            } else {
                bannerRatio = 1.0f * AppConstance.BANNER_DEFAULT_HEIGHT / AppConstance.BANNER_DEFAULT_WIDTH;
            }

            for (final BannerModel bannerModel : item.banner) {
                // Each anonymous AdEntity captures its own final loop variable, so every page
                // keeps its own image and url.
                AdEntity adEntity = new AdEntity() {
                    @Override
                    protected String getUrl() {
                        return bannerModel.thumbImg;
                    }

                    @Override
                    protected void responseClick(int position) {
                        SchemaFilterUtils.filtUrl(context, bannerModel.url, adapter.getR());
                        StatisticsEvent.postEvent(context, "index_banner_onclick",
                                StatisticsParams.bannerParam(position));
                    }
                };
                list.add(adEntity);
            }

            // Ratio and list are set before the layout is made visible.
            bannerViewLayout.setPaperRatio(bannerRatio);
            bannerViewLayout.setAdList(list);
            bannerViewLayout.setVisibility(View.VISIBLE);
        }else {
            bannerViewLayout.setVisibility(View.GONE);
        }
        bannerViewLayout.setVerticalInterferenceView(viewGroup);
    }
}
