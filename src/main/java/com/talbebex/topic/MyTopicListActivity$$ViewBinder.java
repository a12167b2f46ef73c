/*
 * Connects MyTopicListActivity to its layout. bind looks up four required views by id and casts
 * them into the activity's fields, then gives the back and create-topic buttons click listeners
 * that both call onViewClick. unbind clears the four fields.
 */
package com.talbebex.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class MyTopicListActivity$$ViewBinder<T extends MyTopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create_topic, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the four field references are cleared; the button listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.listTopic = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
