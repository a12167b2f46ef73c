/*
 * Looks up the dialog's root layout and its collected-list RecyclerView in the inflated view and
 * assigns them to the dialog's fields; unbind clears both references.
 */
package com.talbebex.music.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talbebex.R;

public class CollectMusicDialog$$ViewBinder<T extends CollectMusicDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both ids
    // must exist in the dialog layout.
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    view = finder.findRequiredView(source, R.id.rv_collected_list, "field 'mRvCollectedList'");
    target.mRvCollectedList = finder.castView(view, R.id.rv_collected_list, "field 'mRvCollectedList'");
  }

  @Override
  public void unbind(T target) {
    target.dialogRoot = null;
    target.mRvCollectedList = null;
  }
}
