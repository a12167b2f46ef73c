/*
 * Wires CommenInputPhoneActivity's views and clicks through ButterKnife's Finder. bind looks up
 * each required view by resource id and casts it into the matching target field. For the SMS-code,
 * next and back views it installs a DebouncingOnClickListener that forwards to target.onClick, so
 * every click route ends in the activity's single switch. unbind clears the six view fields again
 * so the activity stops holding them.
 */
package com.talbebex.user.auth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CommenInputPhoneActivity$$ViewBinder<T extends com.talbebex.user.auth.activity.CommenInputPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The text passed with each id names the field or
        // method that view serves, and the Finder uses it in its error when a required view is
        // absent or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone'");
        target.etInputPhone = finder.castView(view, R.id.et_input_phone, "field 'etInputPhone'");
        view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
        target.tvSmsCode = finder.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'");
        // The debouncing listener collapses rapid repeated taps. doClick only hands the view on,
        // and the activity tells the buttons apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_input_code, "field 'etInputCode'");
        target.etInputCode = finder.castView(view, R.id.et_input_code, "field 'etInputCode'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        // The back button is bound only for its click, with no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, tvSmsCode matches the null case that the activity's
        // countdown callbacks check before touching it.
        target.title = null;
        target.etInputPhone = null;
        target.tvSmsCode = null;
        target.etInputCode = null;
        target.tvNext = null;
        target.tvTips = null;
    }
}
