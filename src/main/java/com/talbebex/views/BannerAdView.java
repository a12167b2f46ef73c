/*
 * Shows a list of ads as an image carousel that loops and advances by itself. setAds builds an
 * adapter that, for two or more ads, reports 200 virtual pages mapped onto the ads by modulo, and
 * it starts on a page that maps to the first ad. A Handler message, re-posted every intervalMs,
 * calls showNextPage while autoPlaying is true. Attaching, setting ads and leaving the dragging
 * state start this loop, while detaching, dragging or an empty list stop it. Height is always
 * width times aspectRatio.
 */
package com.talbebex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talbebex.R;
import com.talbebex.utils.GlideTool;

import java.util.List;

public class BannerAdView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final int AUTO_SCROLL_MSG = 0;
    /**
     * Half the virtual page count: with two or more ads the adapter reports twice this, 200 pages.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    private CustomViewPager viewPager;
    private AdIndicator indicator;
    List<AdEntity> ads;
    private int intervalMs = 4000;
    /**
     * Height-to-width ratio used both in onMeasure and for the size of each page's ImageView.
     */
    float aspectRatio = 0.4f;
    private boolean autoScroll = true;
    private Handler autoScrollHandler;
    /**
     * The handler checks this before each advance, so a message delivered after a stop does
     * nothing.
     */
    boolean autoPlaying = false;

    public BannerAdView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_ad_billboard, this, true);
        viewPager = (CustomViewPager) findViewById(R.id.cvp);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setScrollDuration(300);
        indicator = (AdIndicator) findViewById(R.id.indicator);
        viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);

        // Each message advances one page and then reschedules itself through startAutoScroll,
        // which forms the repeating loop.
        autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AUTO_SCROLL_MSG && autoPlaying) {
                    showNextPage();
                    startAutoScroll();
                }
            }
        };
    }

    private void stopAutoScroll() {
        autoPlaying = false;
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching clears the pending message, so the loop does not keep running
        // for a view that is off screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public final void showNextPage() {
        boolean hasAdapter = viewPager.getAdapter() != null;
        if (hasAdapter && viewPager.getAdapter().getCount() > 0) {
            // Wraps to page 0 after the last virtual page, e.g. 199 + 1 becomes 0 out of 200.
            int nextIdx = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(nextIdx);
        }
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    @Override
    public final void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void setViewPagerParent(ViewParent parent) {
        viewPager.setNestedParent(parent);
    }

    public final void setAds(List<AdEntity> ads) {
        this.ads = ads;
        int adCount = this.ads == null ? 0 : this.ads.size();
        viewPager.setAdapter(new BillboardPagerAdapter(this));
        if (adCount > 0) {
            setVisibility(VISIBLE);
            // start inside the looping range on a position that maps to the first ad
            int pos = adCount + DEFAULT_PAGE_SIZE - DEFAULT_PAGE_SIZE % adCount;
            // Example: 3 ads give 3 + 100 - 1 = 102, and 102 % 3 is 0. With one ad the adapter has
            // a single page, so ViewPager clamps 101 down to 0.
            viewPager.setCurrentItem(pos);
            indicator.notifyPageCountChanged(viewPager.getCurrentItem(), adCount);
            startAutoScroll();
        } else {
            stopAutoScroll();
            setVisibility(GONE);
        }
    }

    public final void startAutoScroll() {
        if (autoScroll) {
            // The loop runs only when the view is visible and there are at least two pages, so a
            // single ad never scrolls.
            autoPlaying = getVisibility() == VISIBLE && viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
            if (autoScrollHandler != null) {
                // Removing the pending message first keeps at most one tick queued, so repeated
                // calls do not speed up scrolling.
                autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
                if (autoPlaying) {
                    autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, intervalMs);
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // A user drag pauses the loop, and any other state, such as idle or settling, restarts it
        // if it is paused.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopAutoScroll();
                break;
            default:
                if (!autoPlaying) {
                    startAutoScroll();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the virtual page back to an ad index the same way instantiateItem does.
        int idx = viewPager.getCurrentItem() % ads.size();
        AdEntity billboard = ads.get(idx);
        billboard.responseClick(idx);
    }

    class BillboardPagerAdapter extends PagerAdapter {
        private BannerAdView banner;

        BillboardPagerAdapter(BannerAdView banner) {
            this.banner = banner;
        }

        @Override
        public final int getCount() {
            // A null list gives 0 pages, one ad gives a single page, and more ads give 200 pages
            // to loop over.
            return banner.ads == null ? 0 : (banner.ads.size() > 1 ? DEFAULT_PAGE_SIZE*2 : banner.ads.size());
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            int idx = position % banner.ads.size();
            AdEntity billboard = banner.ads.get(idx);
            ImageView page = new ImageView(banner.getContext());
            // The page is sized from the container's current width, which matches the height
            // forced in onMeasure.
            page.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), (int) (container.getWidth() * banner.aspectRatio)));
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pages with an empty URL stay blank and make no image request.
            if (!TextUtils.isEmpty(billboard.getUrl())) {
                GlideTool.loadImage(banner.getContext(), billboard.getUrl(), page, R.mipmap.no_cover_default);
            }
            // Clicks go to the banner's onClick, which finds the ad from the current item.
            page.setOnClickListener(banner);
            container.addView(page);
            return page;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. a width of 1080 with ratio 0.4 gives an exact height of 432, whatever height the
        // parent asked for.
        int height = (int) (width*aspectRatio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
