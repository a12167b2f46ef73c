/*
 * Wires the search screen's views into the activity. bind looks up each required view by id and
 * casts it into the matching field of the target. It also attaches debounced click listeners, and
 * all of them forward to the target's single onClick handler. unbind clears the four view fields
 * again.
 */
package com.talbebex.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchCircleActivity$$ViewBinder<T extends com.talbebex.circle.SearchCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so every id used here must exist in the view
    // tree reached from source.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
    target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    // The cancel and root views get click handling but no field, which is why unbind does not
    // touch them.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClean = null;
    target.rlSearchRoot = null;
    target.mIvIcon = null;
  }
}
