/*
 * Connects SearchSingerActivity's bound fields and its onClick handler to views in the activity's
 * layout. bind looks up each required view by id and casts it into its field; it fails with a
 * message naming the field when a view is missing. The clean icon and the cancel text both forward
 * debounced clicks to onClick. unbind clears the three fields.
 */
package com.talbebex.focus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchSingerActivity$$ViewBinder<T extends SearchSingerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    // The debouncing listener drops a click that arrives in quick succession after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
    target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
    // The cancel text has no field, only the click handler, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClean = null;
    target.rlSearchRoot = null;
  }
}
