/*
 * Connects HashtagPageActivity to its layout. bind finds the title, list and refresh views by id,
 * casts them into the activity's fields, and routes back-button clicks to onClick(). unbind nulls
 * those three fields. findRequiredView fails with the quoted description when an id is absent from
 * the layout.
 */
package com.talbebex.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.FeedListView;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class HashtagPageActivity$$ViewBinder<T extends HashtagPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    // The back button is not stored, only given a debounced click listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListview = null;
    target.mRefreshView = null;
  }
}
