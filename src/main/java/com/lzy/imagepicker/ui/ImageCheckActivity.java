/*
 * Shows images full screen on top of the preview base activity, hides the top bar, closes on a
 * single tap and offers to save the image on a long press. The dot row is built once in onCreate,
 * with one ImageView per image. A page listener then recolors the dots so the one whose index
 * matches the selected page is white and the rest are gray. Saving loads the image as a bitmap
 * through Glide and hands it to the gallery saver while a wait dialog is shown.
 */
package com.lzy.imagepicker.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbebex.R;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FileUtils;

public class ImageCheckActivity extends ImagePreviewBaseActivity {

    private LinearLayout mLlPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setVisibility(View.INVISIBLE);
        mLlPoint = (LinearLayout) findViewById(R.id.ll_point);

        mLlPoint.setVisibility(View.VISIBLE);
        // With zero or one image no dots are added, so the page listener later finds no children
        // and changes nothing.
        if (mImageItems != null && mImageItems.size() > 1) {
            for (int i = 0; i < mImageItems.size(); i++) {
                ImageView iv = new ImageView(this);
                if (mCurrentPosition == i)
                    iv.setImageResource(R.drawable.white_point);
                else
                    iv.setImageResource(R.drawable.gray_point);
                // Every dot after the first gets a 10 dp left margin, so three images give a flush
                // first dot followed by two dots each 10 dp from the one before.
                if (i > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int dip10 = DisplayUtil.dipToPixels(this, 10);
                    params.setMargins(dip10, 0, 0, 0);
                    iv.setLayoutParams(params);
                }
                mLlPoint.addView(iv);
            }
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is stored before the null check, so the current index stays in step
                // even when there is no dot row.
                mCurrentPosition = position;
                if (mLlPoint == null) return;
                int count = mLlPoint.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = (ImageView) mLlPoint.getChildAt(i);
                    if (position == i)
                        imageView.setImageResource(R.drawable.white_point);
                    else
                        imageView.setImageResource(R.drawable.gray_point);
                }

            }
        });
    }

    @Override
    public void onImageSingleTap() {
        finish();
    }

    @Override
    public void onImageLongClick(final String path) {
        final HeadChooseDialog dialog = new HeadChooseDialog();
        // The first item is hidden, which leaves only the relabeled second item; clicking it saves
        // the image at the long-pressed path.
        dialog.hideFirVeiw(true);
        dialog.setSecText("保存图片");
        dialog.setOnItemClick(new HeadChooseDialog.OnItemClickListener() {
            @Override
            public void firClick() {

            }

            @Override
            public void secClick() {
                saveImage(path);
            }
        });
        dialog.show(getFragmentManager(), "del_image_dialog");
    }

    private void saveImage(String imgUrl) {
        showWaitDialog();
        // Both callbacks close the wait dialog and return false, which lets Glide go on with its
        // default handling on success and on failure alike.
        Glide.with(this).load(imgUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                closeWaitDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                closeWaitDialog();
                FileUtils.saveImageToGallery(ImageCheckActivity.this, resource);
                return false;
            }
        }).into(700, 700);

    }
}
