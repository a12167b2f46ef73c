/*
 * Fills a DialyAdapter row holder with its cover image and three text views, each looked up by id
 * in the given row view, and nulls them all on unbind. All four lookups are required, so the row
 * layout must contain every id or binding fails and names the missing field.
 */
package com.talbebex.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class DialyAdapter$ViewHolder$$ViewBinder<T extends DialyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    // The cover view is cast to SimpleDraweeView to match the holder's field type.
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.read_count, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.read_count, "field 'readCount'");
  }

  @Override public void unbind(T target) {
    target.coverImg = null;
    target.desc = null;
    target.nickname = null;
    target.readCount = null;
  }
}
