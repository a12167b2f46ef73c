/*
 * Stand-in for the image picker library's preview screen base
 * (com.lzy.imagepicker.ui.ImagePreviewBaseActivity), which Maven Central does not serve; the app's
 * ImageCheckActivity and the stand-in ImagePreviewDelActivity extend it. It pages through the
 * images of ImagePicker.EXTRA_IMAGE_ITEMS (local paths or URLs) starting at
 * ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, with a top bar (back, "n/total") and the ll_point row
 * that subclasses may fill. A tap on an image calls onImageSingleTap(), a long press
 * onImageLongClick(path).
 */
package com.lzy.imagepicker.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;

import java.util.ArrayList;

public abstract class ImagePreviewBaseActivity extends BaseActivity {

    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;
    protected View topBar;
    protected ViewPager mViewPager;
    private TextView mTitleCount;
    private PagerAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.imagepicker_activity_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterBind() {
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (mImageItems == null) {
            mImageItems = new ArrayList<>();
        }
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        topBar = findViewById(R.id.imagepicker_top_bar);
        mTitleCount = (TextView) findViewById(R.id.imagepicker_title);
        findViewById(R.id.imagepicker_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.imagepicker_viewpager);
        mAdapter = new ImagePageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTitle();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        mTitleCount.setText(mImageItems.isEmpty() ? "" : (mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    /**
     * Shows mImageItems again after it changed.
     */
    protected void notifyImagesChanged() {
        mAdapter.notifyDataSetChanged();
        mCurrentPosition = mViewPager.getCurrentItem();
        updateTitle();
    }

    public abstract void onImageSingleTap();

    public void onImageLongClick(String path) {
    }

    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = mImageItems.get(position).path;
            // A plain ImageView, so these pages can't be pinch-zoomed, unlike the library, whose
            // preview pages are zoomable photo views.
            ImageView image = new ImageView(ImagePreviewBaseActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageSingleTap();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onImageLongClick(path);
                    return true;
                }
            });
            if (path != null) {
                // Loads with Glide directly, unlike the library, which loads previews through the
                // image loader set on ImagePicker; a null path leaves the page blank.
                Glide.with(ImagePreviewBaseActivity.this).load(path).into(image);
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a change, so a deleted image's page goes away.
            return POSITION_NONE;
        }
    }
}
