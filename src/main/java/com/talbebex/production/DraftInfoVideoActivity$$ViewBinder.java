/*
 * Binds the views of the draft video screen to the fields of its activity and routes its clickable
 * views to the activity's single click handler. bind runs once per binding: it looks up each view
 * by id, casts it to the field's type and assigns it, attaching a debounced listener where a click
 * is wanted. unbind later clears the same fields, so binding must come before any use of those
 * fields.
 */
package com.talbebex.production;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * Generic over T so a subclass of the activity can reuse this binder; it assigns the target's
 * fields directly, so they cannot be private.
 */
public class DraftInfoVideoActivity$$ViewBinder<T extends com.talbebex.production.DraftInfoVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description when the layout has no
    // view with the id, so a layout change that drops an id breaks binding at once.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found view to the declared field type; a type mismatch is reported
    // with the same field description.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    // The description names both the field and the method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.draft_title, "field 'draftTitle' and method 'OnClick'");
    target.draftTitle = finder.castView(view, R.id.draft_title, "field 'draftTitle'");
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one has
    // been handled, so OnClick runs once per burst.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every clickable view forwards to the same target.OnClick, which tells them apart by view
        // id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.draft_desc, "field 'draftDesc' and method 'OnClick'");
    target.draftDesc = finder.castView(view, R.id.draft_desc, "field 'draftDesc'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'startBtn' and method 'OnClick'");
    target.startBtn = finder.castView(view, R.id.btn_start_stop, "field 'startBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.progress_bar, "field 'pbar'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllerLayout'");
    // No cast is needed here because the field is declared as a plain View.
    target.mediaControllerLayout = view;
    view = finder.findRequiredView(source, R.id.video, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.video, "field 'mVideo'");
    view = finder.findRequiredView(source, R.id.btn_change_cover, "field 'btnChangeCover' and method 'OnClick'");
    target.btnChangeCover = finder.castView(view, R.id.btn_change_cover, "field 'btnChangeCover'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'inputPrice'");
    target.inputPrice = finder.castView(view, R.id.price, "field 'inputPrice'");
    view = finder.findRequiredView(source, R.id.no_demo_tip, "field 'noDemoTip'");
    target.noDemoTip = finder.castView(view, R.id.no_demo_tip, "field 'noDemoTip'");
    view = finder.findRequiredView(source, R.id.check_if_free_demo, "field 'checkIfFreeDemo'");
    target.checkIfFreeDemo = finder.castView(view, R.id.check_if_free_demo, "field 'checkIfFreeDemo'");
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
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    // btn_back and submit get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.coverImg = null;
    target.draftTitle = null;
    target.draftDesc = null;
    target.startBtn = null;
    target.pbar = null;
    target.timeText = null;
    target.mediaControllerLayout = null;
    target.mVideo = null;
    target.btnChangeCover = null;
    target.inputPrice = null;
    target.noDemoTip = null;
    target.checkIfFreeDemo = null;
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
