/*
 * Connects LeadMusicActivity's annotated fields to views in its layout and routes taps on the back
 * button to its onClick, with unbind clearing the field references afterwards.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class LeadMusicActivity$$ViewBinder<T extends LeadMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field from the description string when the
    // id is absent, so each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_music_list, "field 'mRvMusicList'");
    target.mRvMusicList = finder.castView(view, R.id.rv_music_list, "field 'mRvMusicList'");
    view = finder.findRequiredView(source, R.id.tv_lead_empty, "field 'mTvLeadEmpty'");
    target.mTvLeadEmpty = finder.castView(view, R.id.tv_lead_empty, "field 'mTvLeadEmpty'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener set in bind stays on the back button
   * view.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mRvMusicList = null;
    target.mTvLeadEmpty = null;
    target.mTvTips = null;
  }
}
