package com.talbebex.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.talbebex.utils.FrescoUtils;

/**
 * A cover shown blurred, as the background of players and headers. The image at a URL is shrunk
 * and drawn back to its size with filtering, which blurs it.
 */
public class GaussBlurImageView extends SimpleDraweeView {

    private static final int SCALE = 12;

    public GaussBlurImageView(Context context) {
        super(context);
    }

    public GaussBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GaussBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        FrescoUtils.loadImage(getContext(), url, -1, -1, false, new BlurPostprocessor(), this);
    }

    private static class BlurPostprocessor extends BasePostprocessor {
        @Override
        public void process(Bitmap bitmap) {
            int w = Math.max(1, bitmap.getWidth() / SCALE);
            int h = Math.max(1, bitmap.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            new Canvas(bitmap).drawBitmap(small, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
            small.recycle();
        }
    }
}
