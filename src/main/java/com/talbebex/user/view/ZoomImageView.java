/*
 * Keeps one matrix that maps the drawable into the view. fitImage rebuilds it to a centered fit
 * whenever the drawable or the view size changes, the scale detector multiplies it around the
 * pinch focus, and one-finger moves translate it. mBaseScale, the fit scale, is the lower bound of
 * zoom, and MAX_SCALE times it is the upper bound. On finger up, a picture at or below the fit is
 * re-fitted, and a touch that never left the slop or added a second finger counts as a click.
 */
package com.talbebex.user.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and can be pinched between 1x and 4x and dragged
 * while zoomed.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Reused by currentScale on every touch event instead of a new array each time.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    /**
     * Scale at which the picture just fits the view; it stays 1 until fitImage has both a drawable
     * and a measured size.
     */
    private float mBaseScale = 1f;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * True from a one-finger down until a second finger or a move beyond mTouchSlop; decides
     * whether ACTION_UP performs a click.
     */
    private boolean mTap;
    private int mTouchSlop;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Returns early when the view is not measured yet or the drawable has no intrinsic size (a
        // color drawable reports -1); onSizeChanged calls this again once the sizes exist.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The smaller ratio makes both sides fit: a 2000x1000 picture in a 1000x1000 view gives
        // min(0.5, 1) = 0.5, so it is drawn 1000x500 and shifted down by (1000 - 500) / 2 = 250.
        mBaseScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2f, (getHeight() - dh * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        mMatrix.getValues(mValues);
        // Every scale step uses the same factor on both axes, so the X scale stands for both.
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so it sees the whole gesture, including
        // the down.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDownX = mLastX;
                mDownY = mLastY;
                mTap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mTap = false;
                }
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && currentScale() > mBaseScale) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // Updated even when nothing was dragged, so a drag that starts after a pinch does
                // not jump by the distance moved during the pinch.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps back to the centered fit when a drag or pinch ends at the base scale.
                if (currentScale() <= mBaseScale) {
                    fitImage();
                }
                if (mTap) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the following moves and the up coming to this view.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // Clamps the new scale to [mBaseScale, 4 x mBaseScale] and turns it back into a relative
        // factor: at base 0.5 and current 1.8, a factor of 1.5 would give 2.7, which is clamped to
        // 2.0, so the factor becomes 2.0 / 1.8 ≈ 1.11.
        float target = Math.max(mBaseScale, Math.min(mBaseScale * MAX_SCALE, scale * factor));
        factor = target / scale;
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Without a drawable the detector ignores the rest of the pinch, so the matrix is not
        // scaled.
        return getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
