/*
 * Connects the six views of a MusicMenuListAdapter row holder to the views found by id in the row,
 * and clears them on unbind.
 */
package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class MusicMenuListAdapter$ViewHolder$$ViewBinder<T extends MusicMenuListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * rootView and divider are assigned as plain Views without castView, and the other four fields
   * are cast to their widget types. A missing id makes findRequiredView fail and name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'title'");
    target.title = finder.castView(view, R.id.title_view, "field 'title'");
    view = finder.findRequiredView(source, R.id.count_view, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_view, "field 'countText'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.iv_private, "field 'ivPrivate'");
    target.ivPrivate = finder.castView(view, R.id.iv_private, "field 'ivPrivate'");
  }

  /**
   * Drops all six references that bind set.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.img = null;
    target.title = null;
    target.countText = null;
    target.divider = null;
    target.ivPrivate = null;
  }
}
