/*
 * Replaces DefaultItemAnimator's move animation with a pulse. A moved cell fades to half opacity
 * and back while it scales from 110% down to 98% and then to full size; fromX, fromY, toX and toY
 * are never used, so no translation is animated. A map keyed by holder keeps each running set, so
 * a new move on the same holder first cancels the old one. When a set ends, the holder is reported
 * finished and removed from the map.
 */
package com.talbebex.feed_more.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FeedMoreItemAnimator extends DefaultItemAnimator {

    private DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
    private ArrayMap<RecyclerView.ViewHolder, AnimatorSet> animMap = new ArrayMap<>();

    /**
     * Returning true lets RecyclerView reuse the same holder for an item change instead of
     * animating a separate old and new holder.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View itemView = holder.itemView;
        AnimatorSet oldAnimatorSet = animMap.get(holder);
        if (oldAnimatorSet != null && oldAnimatorSet.isRunning()) {
            // Cancelling a running AnimatorSet also fires its onAnimationEnd. That dispatches the
            // finish for the old move and removes its map entry before the new set is stored
            // below.
            oldAnimatorSet.cancel();
        }

        // The fade runs 1000 ms, twice the 500 ms scale, so the cell is back at full size halfway
        // through while its alpha is still climbing back to 1.
        ObjectAnimator newAnim1 = ObjectAnimator.ofFloat(itemView, View.ALPHA, new float[]{1,
                0.5f, 1});
        newAnim1.setDuration(1000);
        newAnim1.setInterpolator(mDecelerateInterpolator);

        int duration = 500;

        ObjectAnimator newAnim2 = ObjectAnimator.ofFloat(itemView, View.SCALE_X,
                new float[]{1.1f, 0.98f, 1});
        newAnim2.setDuration(duration);
        newAnim2.setInterpolator(mDecelerateInterpolator);

        ObjectAnimator newAnim3 = ObjectAnimator.ofFloat(itemView, View.SCALE_Y,
                new float[]{1.1f, 0.98f, 1});
        newAnim3.setDuration(duration);
        newAnim3.setInterpolator(mDecelerateInterpolator);

        AnimatorSet newwAnimatorSet = new AnimatorSet();
        newwAnimatorSet.playTogether(newAnim1, newAnim2, newAnim3);
        newwAnimatorSet.start();

        newwAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchAnimationFinished(holder);
                animMap.remove(holder);
            }
        });
        animMap.put(holder, newwAnimatorSet);
        // Returning true promises that dispatchAnimationFinished will be called for this holder,
        // which the end listener above does.
        return true;
    }
}
