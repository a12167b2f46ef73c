/*
 * Connects each view field of a music list row holder to its view in the inflated row, and clears
 * those fields again. bind looks up each id in the source through the finder and casts the view to
 * the field's declared type. unbind sets the same seven fields back to null, so the holder stops
 * referencing the row's views.
 */
package com.talbebex.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class MusicListAdapter$ViewHolder$$ViewBinder<T extends MusicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source rather than returning null. The
    // quoted text names the field in that failure message, so a layout missing a view is reported
    // by field name.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.state_icon, "field 'stateIcon'");
    target.stateIcon = finder.castView(view, R.id.state_icon, "field 'stateIcon'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.music_title, "field 'musicTitle'");
    target.musicTitle = finder.castView(view, R.id.music_title, "field 'musicTitle'");
    view = finder.findRequiredView(source, R.id.state_downloaded, "field 'stateDownloaded'");
    target.stateDownloaded = finder.castView(view, R.id.state_downloaded, "field 'stateDownloaded'");
    view = finder.findRequiredView(source, R.id.music_nickname, "field 'musicNickname'");
    target.musicNickname = finder.castView(view, R.id.music_nickname, "field 'musicNickname'");
    view = finder.findRequiredView(source, R.id.music_state, "field 'musicState'");
    target.musicState = finder.castView(view, R.id.music_state, "field 'musicState'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field. A field added to one method must also be added to the other,
    // or the holder keeps a stale view.
    target.img = null;
    target.stateIcon = null;
    target.btnMore = null;
    target.musicTitle = null;
    target.stateDownloaded = null;
    target.musicNickname = null;
    target.musicState = null;
  }
}
