package com.video;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview surface that keeps the preview's aspect ratio: it takes the width it is given
 * and the matching height (the camera's width and height swap when the screen is upright).
 */
public class AdaptiveSurfaceView extends SurfaceView {

    private int previewWidth;
    private int previewHeight;

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (previewWidth <= 0 || previewHeight <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        boolean upright = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int w = upright ? previewHeight : previewWidth;
        int h = upright ? previewWidth : previewHeight;
        setMeasuredDimension(width, width * h / w);
    }
}
