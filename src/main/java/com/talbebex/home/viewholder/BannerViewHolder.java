/*
 * Shows a feed item's list of banners as a carousel inside one feed row. onBindViewHolder turns
 * each BannerModel into an AdEntity that shows the model's thumbImg. Clicking an entry opens the
 * model's url through SchemaFilterUtils and then reports the click to the optional event listener.
 * The event listener and fromPage are set on one holder and copied into each holder that
 * createNewViewHolder makes, so they have to be set before the copies are made.
 */
package com.talbebex.home.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.model.BannerModel;
import com.talbebex.home.model.FeedItem;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.AdEntity;
import com.talbebex.views.BannerViewLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends BaseViewHolder<FeedItemAdapter> {
    @Bind(R.id.banner_layout)
    BannerViewLayout bannerViewLayout;
    private FeedAdapter.eventClickListener eventListener;
    private String fromPage;

    public void setEventListener(FeedAdapter.eventClickListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setR(String fromPage) {
        this.fromPage = fromPage;
    }

    public BannerViewHolder(Context context,int viewHolderType) {
        super(context,viewHolderType);

    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // Each new holder gets the listener and fromPage as they are at this moment; setting them
        // later on this holder does not reach holders already created.
        BannerViewHolder bannerViewHolder=new BannerViewHolder(mContext,mViewHolderType);
        bannerViewHolder.setEventListener(eventListener);
        bannerViewHolder.setR(fromPage);
        bannerViewHolder.resetContentId(mNewContentId);
        return bannerViewHolder;
    }

    @Override
    public void afterBind() {

    }

    @Override
    public int getContentId() {
        return R.layout.feed_banner_layout;
    }

    @Override
    public void onBindViewHolder(final int position, FeedItemAdapter dataAdapter, int dataIndex, ViewGroup parent) {
        FeedItem feedItem=dataAdapter.mFeedItem;
        // A missing item, a null banner list or an empty one hides the layout, so a recycled row
        // does not keep showing the previous item's banners.
        if(feedItem != null && feedItem.banner != null && !feedItem.banner.isEmpty() ){
            List<AdEntity> adEntities=new ArrayList<>();

            int width=MessageFormatUtils.getInteger(feedItem.width);
            int height=MessageFormatUtils.getInteger(feedItem.height);

            float ratio;
            // The ratio is height over width, so width 750 and height 300 give 0.4; if either size
            // is missing or not positive, the AppConstance default size gives the ratio instead.
            if(width > 0 && height > 0){
                ratio= (1.0f * height) / (1.0f * width);
            }else{
                ratio= (1.0f* AppConstance.BANNER_DEFAULT_HEIGHT) / (1.0f * AppConstance.BANNER_DEFAULT_WIDTH);
            }

            for (final BannerModel bannerModel : feedItem.banner) {
                AdEntity adEntity=new AdEntity() {
                    @Override
                    protected String getUrl() {
                        return bannerModel.thumbImg;
                    }

                    @Override
                    protected void responseClick(int position) {
                        SchemaFilterUtils.filtUrl(mContext, bannerModel.url,fromPage);
                        if (eventListener != null) {
                            eventListener.eventBannerClick(bannerModel.url,position);
                        }
                    }
                };

                adEntities.add(adEntity);
            }
            bannerViewLayout.setPaperRatio(ratio);
            bannerViewLayout.setAdList(adEntities);
            bannerViewLayout.setVerticalInterferenceView(parent);
            bannerViewLayout.setVisibility(View.VISIBLE);

        }else{
            bannerViewLayout.setVisibility(View.GONE);
        }
    }

}
