/*
 * Binds the three views HashTagNewFragment needs to its fields. bind looks up each required id in
 * the source and assigns it, casting the list and refresh views. unbind clears all three, so the
 * fragment keeps no view references after unbinding.
 */
package com.talbebex.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class HashTagNewFragment$$ViewBinder<T extends HashTagNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_hash_tag_list, "field 'mRvHashTagList'");
        target.mRvHashTagList = finder.castView(view, R.id.rv_hash_tag_list, "field 'mRvHashTagList'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
        // The empty-state view is stored as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.feed_error_view, "field 'feedEmpty'");
        target.feedEmpty = view;
    }

    @Override
    public void unbind(T target) {
        target.mRvHashTagList = null;
        target.mRefreshView = null;
        target.feedEmpty = null;
    }
}
