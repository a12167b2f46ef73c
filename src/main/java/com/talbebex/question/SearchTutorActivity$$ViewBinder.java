/*
 * Connects SearchTutorActivity's views to its fields and its click handler. bind looks up four
 * views by id and casts each into the matching field. It then routes clicks on the clean icon, the
 * cancel text and the root layout to the one onClick method through debounced listeners. unbind
 * clears only the four fields; the click listeners stay attached to their views.
 */
package com.talbebex.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchTutorActivity$$ViewBinder<T extends SearchTutorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id, so the
    // activity's layout must define every id used here.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    // The clean icon is both stored in a field and wired for clicks; onClick tells the three click
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_search_list, "field 'mRvSearchList'");
    target.mRvSearchList = finder.castView(view, R.id.rv_search_list, "field 'mRvSearchList'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
    target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
    // Cancel and the root layout only take clicks and keep no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; any use of them after this sees null.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClean = null;
    target.mRvSearchList = null;
    target.rlSearchRoot = null;
  }
}
