/*
 * Wires AuthWeiboActivity's views: bind looks up five views from the source, stores them in the
 * activity's fields and routes taps on three of them to the activity's onClick, and unbind clears
 * those fields again.
 */
package com.talbebex.user.auth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class AuthWeiboActivity$$ViewBinder<T extends AuthWeiboActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // bound here must exist in the inflated layout before bind runs.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.tv_goAuth, "field 'tvGoAuth' and method 'onClick'");
        target.tvGoAuth = finder.castView(view, R.id.tv_goAuth, "field 'tvGoAuth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
        target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.header = null;
        target.tvGoAuth = null;
        target.tvJump = null;
    }
}
