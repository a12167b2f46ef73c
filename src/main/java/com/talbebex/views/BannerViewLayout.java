/*
 * Shows AdEntity images in an auto-advancing ViewPager whose height is forced to width times
 * paper_ratio. With more than one ad, the adapter reports 200 pages and maps each one to an ad by
 * modulo, so swiping seems to wrap; the start page is chosen to map to ad 0. Handler message 0
 * drives the timer: each one advances a page and re-posts itself while mRunning holds. Dragging,
 * detaching or an empty list stops it, while attaching, a non-dragging scroll state or a new list
 * restarts it. Page events go to the AdIndicator and to mOnPageChangeListener when it is non-null.
 */
package com.talbebex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class BannerViewLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener{


    private List<AdEntity> mAdList;
    private CustomViewPager mPager;
    private AdIndicator mIndicator;
    private Handler mHandler;
    private boolean mRunning = false;
    private int mFlipInterval = 4000;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * The height is width times this ratio, so a 1080px-wide banner is 432px tall at the default
     * 0.4.
     */
    private float paper_ratio =0.4f;
    private boolean  can_flip = true;

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message acts only while mRunning. startFlipping re-posts it, which chains
                // one advance per mFlipInterval milliseconds.
                if (msg.what == 0 && mRunning) {
                    showNext();
                    startFlipping();
                }
            }
        };
    }
    public BannerViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BannerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerViewLayout(Context context) {
        super(context);
        init();
    }

    public void setVerticalInterferenceView(ViewParent vertical_interference_view) {
        mPager.setVerticalInterferenceView(vertical_interference_view);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);
        mPager = (CustomViewPager) findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(1);
        mPager.setViewPagerScrollSpeed(300);
        mIndicator = (AdIndicator) findViewById(R.id.indicator);
        mPager.setOnPageChangeListener(this);
        initHandler();
    }

    public void setAdList(List<AdEntity> list) {
        mAdList = list;
        int count = (mAdList == null) ? 0 : mAdList.size();
        mPager.setAdapter(new BillboardPagerAdapter());
        if(count > 0) {
            setVisibility(VISIBLE);
            // Starts near the middle of the virtual range on a page that maps to ad 0. For
            // example, with 3 ads it is 3 + 100 - 100 % 3 = 102, and 102 % 3 = 0, so the user can
            // also swipe backwards.
            mPager.setCurrentItem(count + 100 - (100) % count);
            mIndicator.notifyPageCountChanged(mPager.getCurrentItem(), count);
            startFlipping();
        } else {
            stopFlipping();
            setVisibility(GONE);
        }
    }

    public void showNext() {
        if(hasAdapter() && mPager.getAdapter().getCount() > 0) {
            // The next page wraps at the adapter count, so page 199 of 200 moves back to page 0.
            int next = (mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount();
            mPager.setCurrentItem(next);
        }
    }

    private boolean hasAdapter() {
        return (mPager.getAdapter() != null);
    }

    public void startFlipping() {
        if(can_flip){
            // Flipping needs the view to be visible and the adapter to have more than one page.
            // One ad gives a count of 1, so a single banner never auto-advances.
            mRunning = getVisibility() == VISIBLE &&
                    mPager != null &&
                    mPager.getAdapter() != null &&
                    mPager.getAdapter().getCount() > 1
                    ;
            if(mHandler != null) {
                // Pending messages are cleared first, so repeated calls from attach, idle scroll
                // and setAdList never queue more than one timer.
                mHandler.removeMessages(0);
                if (mRunning) {
                    mHandler.sendEmptyMessageDelayed(0, mFlipInterval);
                }
            }
        }

    }

    public void stopFlipping() {
        mRunning = false;
        if(mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlipping();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width =  MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored; the height is always set EXACTLY from the width and
        // ratio.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width*paper_ratio), MeasureSpec.EXACTLY));
    }

    public void setPaperRatio(float paper_ratio) {
        this.paper_ratio = paper_ratio;
        // Only the layout's own height is re-measured. Pages already built keep the size set in
        // instantiateItem.
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Every page image shares this listener, so the ad comes from the current page, not the
        // clicked view. For example, page 104 with 3 ads gives ad 104 % 3 = 2.
        int pos = (mPager.getCurrentItem() % mAdList.size());
        AdEntity item = mAdList.get(pos);
        item.responseClick(pos);
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(pos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mIndicator.onPageScrollStateChanged(state);
        if(mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // Dragging stops the timer so auto-advance does not fight the user's swipe. Any other
        // state restarts it if it is not already running.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopFlipping();
                break;
            default:
                if (!mRunning) {
                    startFlipping();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if(mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndicator.onPageSelected(position);
        if(mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    private class BillboardPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // 200 virtual pages are reported only when there is more than one ad; otherwise the
            // real size, 0 or 1, is used.
            return mAdList == null ? 0 : (mAdList.size() > 1 ? 200 : mAdList.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new image view sized from the container's current width, maps its
            // position to an ad by modulo, and routes clicks to onClick.
            position = position % mAdList.size();
            AdEntity item = mAdList.get(position);
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            img.setLayoutParams(new LayoutParams(container.getWidth(), (int) (container.getWidth() * paper_ratio)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty URL leaves the view with no image loaded.
            if (!TextUtils.isEmpty(item.getUrl())) {
                FrescoUtils.loadImage(getContext(), item.getUrl(), R.mipmap.img_banner_default, false, img);
            }
            img.setOnClickListener(BannerViewLayout.this);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object given back by instantiateItem is the view itself, which is why
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
