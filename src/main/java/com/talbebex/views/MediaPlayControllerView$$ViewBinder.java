/*
 * Wires a MediaPlayControllerView to its inflated layout. bind looks up each required child by id
 * and casts it into the matching field of the target. It also hooks the play button and the list
 * button to the target's onClick. unbind clears the five fields again, so the view objects are no
 * longer held.
 */
package com.talbebex.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MediaPlayControllerView$$ViewBinder<T extends MediaPlayControllerView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every one of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.cover_thumb, "field 'coverThumb'");
    target.coverThumb = finder.castView(view, R.id.cover_thumb, "field 'coverThumb'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.anim_view, "field 'animView'");
    target.animView = finder.castView(view, R.id.anim_view, "field 'animView'");
    // This button gets only a listener and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_to_dan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.coverThumb = null;
    target.btnPlay = null;
    target.title = null;
    target.nickname = null;
    target.animView = null;
  }
}
