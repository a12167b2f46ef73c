/*
 * Wires LoginActivity's layout to the activity. bind looks up six views by id and stores four of
 * them in the login button fields. It gives all six a click listener that forwards to the single
 * onClick method, which then switches on the view id. unbind clears the stored fields.
 */
package com.talbebex.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // listed here has to exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onClick'");
        target.ivWechatLogin = finder.castView(view, R.id.iv_wechat_login, "field 'ivWechatLogin'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps reaches onClick as one call instead of several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_sina_login, "field 'ivSinaLogin' and method 'onClick'");
        target.ivSinaLogin = finder.castView(view, R.id.iv_sina_login, "field 'ivSinaLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onClick'");
        target.ivQqLogin = finder.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_phone_login, "field 'ivPhoneLogin' and method 'onClick'");
        target.ivPhoneLogin = finder.castView(view, R.id.iv_phone_login, "field 'ivPhoneLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agreement row and the close button are only clickable. No field holds them, so they
        // get no assignment here and nothing in unbind.
        view = finder.findRequiredView(source, R.id.ll_deal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_login_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four stored fields are cleared; the click listeners set in bind stay attached
        // to the views.
        target.ivWechatLogin = null;
        target.ivSinaLogin = null;
        target.ivQqLogin = null;
        target.ivPhoneLogin = null;
    }
}
