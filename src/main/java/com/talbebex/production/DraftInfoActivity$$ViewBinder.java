/*
 * Connects the views in DraftInfoActivity's layout to the activity's fields and sends their clicks
 * to its OnClick method, using ButterKnife's Finder to look up each id in the source. bind looks
 * up every view as required and casts it to its field's type. For six ids it also attaches a
 * DebouncingOnClickListener that passes the clicked view to target.OnClick. unbind sets the
 * seventeen view fields back to null. So bind must run before the activity reads any of these
 * fields, and after unbind they are unusable.
 */
package com.talbebex.production;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class DraftInfoActivity$$ViewBinder<T extends com.talbebex.production.DraftInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method the id serves, so a missing view fails in
   * findRequiredView with that text instead of leaving a null field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners get the clicked view from their own
    // parameter, so later reassignment doesn't affect them.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    // draft_title is both stored in a field and made clickable, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.draft_title, "field 'draftTitle' and method 'OnClick'");
    target.draftTitle = finder.castView(view, R.id.draft_title, "field 'draftTitle'");
    // The debouncing listener filters out rapid repeat clicks and then calls doClick, which
    // forwards to the activity's single OnClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.draft_desc, "field 'draftDesc' and method 'OnClick'");
    target.draftDesc = finder.castView(view, R.id.draft_desc, "field 'draftDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'startBtn' and method 'OnClick'");
    target.startBtn = finder.castView(view, R.id.btn_start_stop, "field 'startBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.progress_bar, "field 'pbar'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllerLayout'");
    // mediaControllerLayout is declared as a plain View, so the found view is assigned without a
    // cast.
    target.mediaControllerLayout = view;
    view = finder.findRequiredView(source, R.id.btn_change_cover, "field 'btnChangeCover' and method 'OnClick'");
    target.btnChangeCover = finder.castView(view, R.id.btn_change_cover, "field 'btnChangeCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_price, "field 'mRgPrice'");
    target.mRgPrice = finder.castView(view, R.id.rg_price, "field 'mRgPrice'");
    view = finder.findRequiredView(source, R.id.rb_free, "field 'mRbFree'");
    target.mRbFree = finder.castView(view, R.id.rb_free, "field 'mRbFree'");
    view = finder.findRequiredView(source, R.id.rb_price_1, "field 'mRbPrice1'");
    target.mRbPrice1 = finder.castView(view, R.id.rb_price_1, "field 'mRbPrice1'");
    view = finder.findRequiredView(source, R.id.rb_price_2, "field 'mRbPrice2'");
    target.mRbPrice2 = finder.castView(view, R.id.rb_price_2, "field 'mRbPrice2'");
    view = finder.findRequiredView(source, R.id.tv_duration_tips, "field 'mTvDurationTips'");
    target.mTvDurationTips = finder.castView(view, R.id.tv_duration_tips, "field 'mTvDurationTips'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // loadingLayout is also a plain View and needs no cast.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    // btn_back and submit get only a click listener and are not kept in any field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.coverImg = null;
    target.draftTitle = null;
    target.draftDesc = null;
    target.startBtn = null;
    target.pbar = null;
    target.timeText = null;
    target.mediaControllerLayout = null;
    target.btnChangeCover = null;
    target.mRgPrice = null;
    target.mRbFree = null;
    target.mRbPrice1 = null;
    target.mRbPrice2 = null;
    target.mTvDurationTips = null;
    target.loadingLayout = null;
    target.indicatorView = null;
    target.mTvTips = null;
  }
}
