/*
 * Binds ApplyClaimCopyrightActivity to its layout for ButterKnife: bind finds the title and list
 * views, casts them into the activity's fields and sends back-button clicks to onViewClicked;
 * unbind nulls the two fields.
 */
package com.talbebex.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class ApplyClaimCopyrightActivity$$ViewBinder<T extends ApplyClaimCopyrightActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, and the quoted text names the field or method in the error
        // raised when the id is absent.
        View view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.rv_apply_list, "field 'mRvApplyList'");
        target.mRvApplyList = finder.castView(view, R.id.rv_apply_list, "field 'mRvApplyList'");
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mRvApplyList = null;
    }
}
