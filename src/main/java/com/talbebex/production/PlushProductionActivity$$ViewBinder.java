/*
 * Wires the views of PlushProductionActivity's layout into its fields and routes clicks on five of
 * them to the activity's single onClick(View). bind looks up each required view in source, casts
 * it to the field's type and stores it on target. unbind later nulls the same ten fields so the
 * activity no longer holds the views. The Finder decides where views are looked up, so one binder
 * serves any source it supports.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class PlushProductionActivity$$ViewBinder<T extends com.talbebex.production.PlushProductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text if the id is absent from source, so
    // every one of these ids must exist in the layout. castView likewise fails if the view's type
    // does not match the field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.make_music, "field 'makeMusic' and method 'onClick'");
    target.makeMusic = finder.castView(view, R.id.make_music, "field 'makeMusic'");
    // The debouncing listener drops a click that arrives before a prior click has been handled, so
    // a fast double tap does not start two screens. Each handler passes the clicked view on so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.make_video, "field 'makeVideo' and method 'onClick'");
    target.makeVideo = finder.castView(view, R.id.make_video, "field 'makeVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qrcode, "field 'btnQrcode' and method 'onClick'");
    target.btnQrcode = finder.castView(view, R.id.btn_qrcode, "field 'btnQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_works, "field 'tvWorks' and method 'onClick'");
    target.tvWorks = finder.castView(view, R.id.tv_works, "field 'tvWorks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'");
    target.ivArrows = finder.castView(view, R.id.iv_arrows, "field 'ivArrows'");
    view = finder.findRequiredView(source, R.id.ll_two_dimension_code, "field 'llTwoDimensionCode'");
    target.llTwoDimensionCode = finder.castView(view, R.id.ll_two_dimension_code, "field 'llTwoDimensionCode'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so nothing keeps a reference to the views after
    // unbinding.
    target.title = null;
    target.header = null;
    target.makeMusic = null;
    target.makeVideo = null;
    target.btnQrcode = null;
    target.btnBack = null;
    target.tvWorks = null;
    target.ivArrows = null;
    target.llTwoDimensionCode = null;
    target.tvTips = null;
  }
}
