/*
 * Connects the activity's back button, title, commit button and category list to their views in
 * the layout. Clicks on back and commit go through a debouncing listener into the activity's one
 * click handler. bind must run after the layout is set, so each id can be found. unbind clears the
 * same four fields so the views can be released.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WorksDetialEditActivity2$$ViewBinder<T extends WorksDetialEditActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field and method description if the id is
        // missing, so each id here must exist in the layout the activity inflates.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        // DebouncingOnClickListener ignores further clicks posted before the current one has been
        // handled, so a quick double tap on back or commit runs onViewClicked once.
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
        view = finder.findRequiredView(source, R.id.rv_works_kind, "field 'mRvWorksKind'");
        target.mRvWorksKind = finder.castView(view, R.id.rv_works_kind, "field 'mRvWorksKind'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnBack = null;
        target.mTitle = null;
        target.mTvCommit = null;
        target.mRvWorksKind = null;
    }
}
