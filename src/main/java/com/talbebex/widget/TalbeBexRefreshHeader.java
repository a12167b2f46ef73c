/*
 * Pull-to-refresh header for the cube ptr library that inflates refresh_header_layout into itself
 * and drives its WaveAnimationView from pull positions and refresh events.
 */
package com.talbebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talbebex.R;
import com.talbebex.utils.Debug;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class TalbeBexRefreshHeader extends FrameLayout implements PtrUIHandler {
    private View mView;
    private WaveAnimationView mIvRefresh;

    public TalbeBexRefreshHeader(Context context) {
        this(context, null);
    }

    public TalbeBexRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalbeBexRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Stops and clears the animation when the header returns to its rest state.
        mIvRefresh.stopAnimation();
        mIvRefresh.clearAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Debug.log("jql", "begin");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (mIvRefresh != null){
            mIvRefresh.stopAnimation();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // getCurrentPercent is the pull offset relative to the refresh threshold: at 1 or more the
        // animation starts, at 0 or less it stops, and in between it keeps its state. The
        // getIsStart checks keep it from being restarted or stopped again on every position event.
        if (ptrIndicator.getCurrentPercent() >= 1) {
            if (!mIvRefresh.getIsStart()) mIvRefresh.startAnimation();
        }else if (ptrIndicator.getCurrentPercent() <= 0) {
            if (mIvRefresh.getIsStart()) mIvRefresh.stopAnimation();
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout, so iv_refresh must be a
        // WaveAnimationView in that layout.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout, this);
        mIvRefresh = (WaveAnimationView) mView.findViewById(R.id.iv_refresh);
    }
}
