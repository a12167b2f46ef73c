/*
 * Wires the phone login screen's views to the activity. bind looks up each required view by id in
 * source, stores five of them in the activity's fields, and routes clicks on four views through
 * debounced listeners to the single onClick, which tells them apart by id. unbind later clears the
 * five fields, so the activity must not use them after that. The quoted descriptions only label
 * which field or method needed a view when lookup or cast fails.
 */
package com.talbebex.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source instead of returning null, so
        // the following lines use view without a check.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone'");
        target.etInputPhone = finder.castView(view, R.id.et_input_phone, "field 'etInputPhone'");
        view = finder.findRequiredView(source, R.id.et_input_code, "field 'etInputCode'");
        target.etInputCode = finder.castView(view, R.id.et_input_code, "field 'etInputCode'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        // This view is both a field and a click target, so one lookup feeds both the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
        target.tvSmsCode = finder.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'");
        // Each listener passes the clicked view on, so onClick can switch on its id; the debounced
        // base drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_deal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.etInputPhone = null;
        target.etInputCode = null;
        target.tvTips = null;
        target.tvSmsCode = null;
    }
}
