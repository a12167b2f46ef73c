/*
 * Connects TutorCommentActivity's seven view fields to the views in source and makes btn_back both
 * a field and a click target. unbind nulls the same seven fields. Every lookup is required, so a
 * missing id stops binding with the quoted description.
 */
package com.talbebex.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class TutorCommentActivity$$ViewBinder<T extends TutorCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the btnBack field and its click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick(View) can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rb_recommend, "field 'rbRecommend'");
    target.rbRecommend = finder.castView(view, R.id.rb_recommend, "field 'rbRecommend'");
    view = finder.findRequiredView(source, R.id.rb_music_criticism, "field 'rbMusicCriticism'");
    target.rbMusicCriticism = finder.castView(view, R.id.rb_music_criticism, "field 'rbMusicCriticism'");
    view = finder.findRequiredView(source, R.id.rb_spit, "field 'rbSpit'");
    target.rbSpit = finder.castView(view, R.id.rb_spit, "field 'rbSpit'");
    // The radio group is bound apart from its three buttons. The activity registers its own change
    // listener on it.
    view = finder.findRequiredView(source, R.id.rg_recommend, "field 'rgRecommend'");
    target.rgRecommend = finder.castView(view, R.id.rg_recommend, "field 'rgRecommend'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.rbRecommend = null;
    target.rbMusicCriticism = null;
    target.rbSpit = null;
    target.rgRecommend = null;
    target.recordView = null;
  }
}
