package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;

public class ProfileQuestionFragment$$ViewBinder<T extends ProfileQuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks one of these ids, so all four views must exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689829, "field 'listview'");
    target.listview = finder.castView(view, 2131689829, "field 'listview'");
    view = finder.findRequiredView(source, 2131689817, "field 'refreshView'");
    target.refreshView = finder.castView(view, 2131689817, "field 'refreshView'");
    view = finder.findRequiredView(source, 2131689878, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, 2131690806, "field 'toVipLayout'");
    target.toVipLayout = view;
  }

  /**
   * Clears the bound fields so the fragment holds no views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshView = null;
    target.emptyView = null;
    target.toVipLayout = null;
  }
}
