/*
 * Wires the three views of WelcomeActivity's layout into its fields and routes clicks on the
 * advert image and the jump label to its onClick; unbind clears the fields again.
 */
package com.talbebex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field if the id is not in the
        // layout, so the layout must hold all three views.
        view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
        target.splash = finder.castView(view, R.id.splash, "field 'splash'");
        view = finder.findRequiredView(source, R.id.iv_advert, "field 'mIvAdvert' and method 'onClick'");
        target.mIvAdvert = finder.castView(view, R.id.iv_advert, "field 'mIvAdvert'");
        // The debouncing listener drops a second click that arrives before it resets, so one tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onClick'");
        target.mTvJump = finder.castView(view, R.id.tv_jump, "field 'mTvJump'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.splash = null;
        target.mIvAdvert = null;
        target.mTvJump = null;
    }
}
