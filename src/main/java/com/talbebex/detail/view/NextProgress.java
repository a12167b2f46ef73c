/*
 * Runs a three-second countdown on a circular progress bar and, if it finishes without being
 * stopped, tells the hosting WorkDetailActivity or VarietyDetailActivity to play the next work. A
 * ValueAnimator created on the first start drives progress from 0 to max, and the canceled flag
 * separates a finished countdown from one ended by stopProgress.
 */
package com.talbebex.detail.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.CircleProgressBar;

public class NextProgress extends CircleProgressBar implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    int max = 3000;//设置进度的总毫秒值
    private ValueAnimator animator;
    private boolean canceled=false;//停止进度时设为true，开始进度时设为false
    public NextProgress(Context context) {
        super(context);
    }

    public NextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startProgress(){
        // The animator is built once and reused, so a later start restarts the countdown from
        // zero.
        if (animator==null){
            animator = ValueAnimator.ofInt(0, max);
            animator.setDuration(max);
            animator.addUpdateListener(this);
            animator.addListener(this);
            setMax(max);
        }
        animator.start();
        canceled=false;
    }

    public void stopProgress(){
        if (animator!=null&&animator.isRunning()){
            // Set before cancel because a cancelled ValueAnimator also delivers onAnimationEnd,
            // which must not start the next work.
            canceled=true;
            animator.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (getContext() instanceof WorkDetailActivity && !canceled){
            ((WorkDetailActivity) getContext()).playNextWork();
        }else if (getContext() instanceof VarietyDetailActivity && !canceled){
            ((VarietyDetailActivity) getContext()).playNextWork();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Shows remaining whole seconds: at fraction 0.4, progress is 1200 and the label reads 2
        // followed by the seconds unit.
        int progress = (int) (max * animation.getAnimatedFraction());
        setProgressTextFormatPattern(String.format("%d秒", 3 - progress / 1000));
        setProgress(progress);
    }
}
