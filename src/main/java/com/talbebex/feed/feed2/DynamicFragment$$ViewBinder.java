/*
 * Binds the views of the DynamicFragment layout into the fragment's fields through ButterKnife,
 * and clears them again. bind looks up each required view by id with the finder, casts it to the
 * field's type and assigns it. The focus view also gets a click listener that calls the fragment's
 * onFocus. unbind nulls the same six fields, so the fragment keeps no views after its view is torn
 * down. bind must run before any of those fields is read.
 */
package com.talbebex.feed.feed2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.error_default, "field 'errorDefault'");
        target.errorDefault = view;
        // The description names both the field and the click method, so a missing focus view
        // reports both in its error.
        view = finder.findRequiredView(source, R.id.focus, "field 'focus' and method 'onFocus'");
        target.focus = finder.castView(view, R.id.focus, "field 'focus'");
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double
        // tap opens the focus screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocus();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
        target.ivNew = finder.castView(view, R.id.iv_new, "field 'ivNew'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshView = null;
        target.errorDefault = null;
        target.focus = null;
        target.ivNew = null;
        target.emptyView = null;
    }
}
