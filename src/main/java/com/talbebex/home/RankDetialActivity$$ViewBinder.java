/*
 * Connects the rank screen's views to the activity's fields using the ButterKnife finder. Each
 * view is found in the source by resource id, cast and stored on the target. Taps on the share and
 * back buttons go through debouncing listeners to onViewClicked. bind must run before the activity
 * reads those fields, and unbind sets the four fields back to null.
 */
package com.talbebex.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class RankDetialActivity$$ViewBinder<T extends com.talbebex.home.RankDetialActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // This one view fills mShare and also takes the click listener, so the listener is
        // attached before view is reassigned to the list.
        view = finder.findRequiredView(source, R.id.btn_right_third, "field 'mShare' and method 'onViewClicked'");
        target.mShare = finder.castView(view, R.id.btn_right_third, "field 'mShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_rank_list, "field 'mRvRankList'");
        target.mRvRankList = finder.castView(view, R.id.rv_rank_list, "field 'mRvRankList'");
        view = finder.findRequiredView(source, R.id.rank_head, "field 'mRankHead'");
        target.mRankHead = finder.castView(view, R.id.rank_head, "field 'mRankHead'");
        // The back button gets a click listener but no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mShare = null;
        target.mRvRankList = null;
        target.mRankHead = null;
    }
}
