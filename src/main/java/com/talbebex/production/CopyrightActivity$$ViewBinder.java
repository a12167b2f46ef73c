package com.talbebex.production;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * Fields are assigned directly on target, so the activity's bound fields need package access
 * rather than private.
 */
public class CopyrightActivity$$ViewBinder<T extends CopyrightActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // own lookup and before the next reassignment.
        View view;
        // A missing id fails at this call, and the quoted description names the field and method
        // that needed the view.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mbtnBack' and method 'onViewClicked'");
        target.mbtnBack = finder.castView(view, R.id.btn_back, "field 'mbtnBack'");
        // The debouncing base class keeps rapid repeated taps from running the handler several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.earning_check_1, "field 'mEarningCheck1'");
        target.mEarningCheck1 = finder.castView(view, R.id.earning_check_1, "field 'mEarningCheck1'");
        view = finder.findRequiredView(source, R.id.earning_check_2, "field 'mEarningCheck2'");
        target.mEarningCheck2 = finder.castView(view, R.id.earning_check_2, "field 'mEarningCheck2'");
        view = finder.findRequiredView(source, R.id.earning_check_3, "field 'mEarningCheck3'");
        target.mEarningCheck3 = finder.castView(view, R.id.earning_check_3, "field 'mEarningCheck3'");
        view = finder.findRequiredView(source, R.id.earning_check_4, "field 'mEarningCheck4'");
        target.mEarningCheck4 = finder.castView(view, R.id.earning_check_4, "field 'mEarningCheck4'");
        view = finder.findRequiredView(source, R.id.rb_free, "field 'mRbFree'");
        target.mRbFree = finder.castView(view, R.id.rb_free, "field 'mRbFree'");
        view = finder.findRequiredView(source, R.id.rb_price_1, "field 'mRbPrice1'");
        target.mRbPrice1 = finder.castView(view, R.id.rb_price_1, "field 'mRbPrice1'");
        view = finder.findRequiredView(source, R.id.rb_price_2, "field 'mRbPrice2'");
        target.mRbPrice2 = finder.castView(view, R.id.rb_price_2, "field 'mRbPrice2'");
        view = finder.findRequiredView(source, R.id.rg_price, "field 'mRgPrice'");
        target.mRgPrice = finder.castView(view, R.id.rg_price, "field 'mRgPrice'");
        // The price-tip view has no field, only a click listener, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_price_tip, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared here; the click listeners stay attached to the views.
        target.mbtnBack = null;
        target.mTitle = null;
        target.mTvCommit = null;
        target.mEarningCheck1 = null;
        target.mEarningCheck2 = null;
        target.mEarningCheck3 = null;
        target.mEarningCheck4 = null;
        target.mRbFree = null;
        target.mRbPrice1 = null;
        target.mRbPrice2 = null;
        target.mRgPrice = null;
    }
}
