/*
 * Connects TutorListActivity's five fields to views by id. It routes clicks on the search box, the
 * back button and the search row to the one onClick method through debounced listeners. unbind
 * clears the five fields only and leaves the listeners in place.
 */
package com.talbebex.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class TutorListActivity$$ViewBinder<T extends TutorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with a message naming the field if the layout lacks that id, so the layout
    // must define every id used here.
    view = finder.findRequiredView(source, R.id.rv_tutor_list, "field 'mRvTutorList'");
    target.mRvTutorList = finder.castView(view, R.id.rv_tutor_list, "field 'mRvTutorList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The search box is both a field and a click source; the activity makes it unfocusable, so a
    // tap reaches onClick instead of starting text entry.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and the search row only take clicks and keep no field, so unbind does not
    // touch them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields read after this call are null.
   */
  @Override public void unbind(T target) {
    target.mRvTutorList = null;
    target.refreshView = null;
    target.mTitle = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
  }
}
