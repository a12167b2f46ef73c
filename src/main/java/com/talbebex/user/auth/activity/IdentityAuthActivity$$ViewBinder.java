/*
 * Looks up each view of an IdentityAuthActivity by resource id, casts it into the matching field,
 * and routes clicks on three of those views to the activity's onClick. bind has to run before the
 * activity reads any of these fields. unbind later clears the seven view fields but leaves the
 * click listeners attached to the views.
 */
package com.talbebex.user.auth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IdentityAuthActivity$$ViewBinder<T extends IdentityAuthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is what the finder reports if no view with this id exists in the
        // source.
        view = finder.findRequiredView(source, 2131624029, "field 'title'");
        target.title = finder.castView(view, 2131624029, "field 'title'");
        view = finder.findRequiredView(source, 2131624187, "field 'etInputPhone'");
        target.etInputPhone = finder.castView(view, 2131624187, "field 'etInputPhone'");
        // This view fills a field and also receives a click listener, which is why its description
        // names both.
        view = finder.findRequiredView(source, 2131624188, "field 'tvSmsCode' and method 'onClick'");
        target.tvSmsCode = finder.castView(view, 2131624188, "field 'tvSmsCode'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps enters onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, 2131624189, "field 'etInputCode'");
        target.etInputCode = finder.castView(view, 2131624189, "field 'etInputCode'");
        view = finder.findRequiredView(source, 2131624082, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, 2131624082, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, 2131624083, "field 'tvTips'");
        target.tvTips = finder.castView(view, 2131624083, "field 'tvTips'");
        view = finder.findRequiredView(source, 2131624123, "field 'tvTip'");
        target.tvTip = finder.castView(view, 2131624123, "field 'tvTip'");
        // This view is looked up only to attach its click handler, so no field holds it and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, 2131624386, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this, any code that still holds the activity, such as a running countdown, sees
        // null views; hence the null checks in TimeCount.
        target.title = null;
        target.etInputPhone = null;
        target.tvSmsCode = null;
        target.etInputCode = null;
        target.tvNext = null;
        target.tvTips = null;
        target.tvTip = null;
    }
}
