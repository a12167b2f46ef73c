/*
 * Connects AlbumListActivity to its layout: it looks up the title text and the album list by id,
 * stores them in the activity's fields, and routes back-button clicks to the activity's onClick.
 * The Finder fails at bind time if any of these views is missing from source, and unbind clears
 * the stored fields afterward.
 */
package com.talbebex.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class AlbumListActivity$$ViewBinder<T extends AlbumListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.rv_album_list, "field 'mRvAlbumList'");
        target.mRvAlbumList = finder.castView(view, R.id.rv_album_list, "field 'mRvAlbumList'");
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // A debouncing listener ignores rapid repeated taps, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listener stays attached to the back button.
        target.mTitle = null;
        target.mRvAlbumList = null;
    }
}
