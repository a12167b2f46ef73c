/*
 * Connects HashTagListActivity's fields to its layout. bind finds each required view by id and
 * casts it into its field. It also sends clicks on the clear icon and the cancel text to
 * target.onClick through debouncing listeners. unbind nulls the five fields bound here.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class HashTagListActivity$$ViewBinder<T extends HashTagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtLabel'");
    target.mEtLabel = finder.castView(view, R.id.et_search, "field 'mEtLabel'");
    // The clear icon is both stored and clickable; onClick tells it apart from the cancel text by
    // view id.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.rv_label_list, "field 'mRvLabelList'");
    target.mRvLabelList = finder.castView(view, R.id.rv_label_list, "field 'mRvLabelList'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
    target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
    // Cancel has no field of its own, so only its click listener is set.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtLabel = null;
    target.mIvClean = null;
    target.mIvIcon = null;
    target.mRvLabelList = null;
    target.rlSearchRoot = null;
  }
}
