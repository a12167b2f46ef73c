/*
 * ButterKnife binder for WithdrawActivity: bind looks up each required view in the source, casts
 * it into the matching activity field, and attaches debounced click listeners that all forward to
 * the activity's single onClick; unbind clears the fields again. bind must run before the activity
 * reads any of those fields.
 */
package com.talbebex.income;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field if the layout lacks the id, so a
        // layout missing any of these views cannot be bound.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView casts the found view to the field's declared type, here TextView.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_can_withdraw_totle, "field 'tvCanWithdrawTotle'");
        target.tvCanWithdrawTotle = finder.castView(view, R.id.tv_can_withdraw_totle, "field 'tvCanWithdrawTotle'");
        view = finder.findRequiredView(source, R.id.tv_today_can_withdraw, "field 'tvTodayCanWithdraw'");
        target.tvTodayCanWithdraw = finder.castView(view, R.id.tv_today_can_withdraw, "field 'tvTodayCanWithdraw'");
        view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'");
        target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
        view = finder.findRequiredView(source, R.id.ll_bound_wechat, "field 'llBoundWechat'");
        target.llBoundWechat = finder.castView(view, R.id.ll_bound_wechat, "field 'llBoundWechat'");
        // The withdraw text is both stored in a field and wired to onClick, so one lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
        target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset
        // is posted, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.tv_totle_money, "field 'tvTotleMoney'");
        target.tvTotleMoney = finder.castView(view, R.id.tv_totle_money, "field 'tvTotleMoney'");
        // The back, common-problem and history views only get listeners; no field keeps them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_problem, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_withdraw_history, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; listeners set in bind stay attached to the views.
        target.title = null;
        target.tvCanWithdrawTotle = null;
        target.tvTodayCanWithdraw = null;
        target.ivTip = null;
        target.llBoundWechat = null;
        target.tvWithdraw = null;
        target.tvTips = null;
        target.tvTotleMoney = null;
    }
}
