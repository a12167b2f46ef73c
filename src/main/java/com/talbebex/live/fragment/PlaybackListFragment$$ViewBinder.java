/*
 * ButterKnife binder for PlaybackListFragment: bind finds R.id.rv_play_back_list and
 * R.id.refresh_view in the source view, failing if either is absent, casts them and assigns
 * mRvPlayBackList and mRefreshView; unbind nulls both fields so the fragment drops its view
 * references.
 */
package com.talbebex.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class PlaybackListFragment$$ViewBinder<T extends PlaybackListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_play_back_list, "field 'mRvPlayBackList'");
        target.mRvPlayBackList = finder.castView(view, R.id.rv_play_back_list, "field 'mRvPlayBackList'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.mRvPlayBackList = null;
        target.mRefreshView = null;
    }
}
