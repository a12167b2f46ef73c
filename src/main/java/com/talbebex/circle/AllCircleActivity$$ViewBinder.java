/*
 * Binds the title, the right-hand button and the two RecyclerViews of an AllCircleActivity, and
 * routes both the right and back buttons to its OnClick method. Each click passes through a
 * DebouncingOnClickListener, which drops a repeated click arriving before the previous one is
 * handled. The back button gets no field, so unbind has only four fields to clear. Each lookup
 * uses findRequiredView, which fails on a missing id.
 */
package com.talbebex.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class AllCircleActivity$$ViewBinder<T extends AllCircleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'OnClick'");
        target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_circle_kind, "field 'mRvCircleKind'");
        target.mRvCircleKind = finder.castView(view, R.id.rv_circle_kind, "field 'mRvCircleKind'");
        view = finder.findRequiredView(source, R.id.rv_circle_list, "field 'mRvCircleList'");
        target.mRvCircleList = finder.castView(view, R.id.rv_circle_list, "field 'mRvCircleList'");
        // The back button is looked up only to attach its click handler; no field keeps it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mBtnRight = null;
        target.mRvCircleKind = null;
        target.mRvCircleList = null;
    }
}
