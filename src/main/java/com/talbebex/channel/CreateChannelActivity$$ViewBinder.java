/*
 * Looks up each required view of a CreateChannelActivity in its layout, casts it and stores it in
 * the matching activity field. It also routes clicks on the cover, back and submit views to the
 * activity's single onClick. bind must run before the activity touches these fields, and unbind
 * clears them again.
 */
package com.talbebex.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

/**
 * Works for any subtype T of CreateChannelActivity, and writes the fields directly, so they must
 * stay accessible from this package.
 */
public class CreateChannelActivity$$ViewBinder<T extends CreateChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each findRequiredView call is given a
    // description naming the field or method that needs the view, which it uses in its error
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_channel_name, "field 'mEtChannelName'");
    target.mEtChannelName = finder.castView(view, R.id.et_channel_name, "field 'mEtChannelName'");
    view = finder.findRequiredView(source, R.id.et_channel_desc, "field 'mEtChannelDesc'");
    target.mEtChannelDesc = finder.castView(view, R.id.et_channel_desc, "field 'mEtChannelDesc'");
    // channel_cover is both a field and a click target, so a single lookup feeds both the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.channel_cover, "field 'mChannelCover' and method 'onClick'");
    target.mChannelCover = finder.castView(view, R.id.channel_cover, "field 'mChannelCover'");
    // Clicks are forwarded to the activity's onClick through ButterKnife's debouncing listener,
    // which drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_channel_cover, "field 'mTvChannelCover'");
    target.mTvChannelCover = finder.castView(view, R.id.tv_channel_cover, "field 'mTvChannelCover'");
    view = finder.findRequiredView(source, R.id.tv_channel_time, "field 'mTvChannelTime'");
    target.mTvChannelTime = finder.castView(view, R.id.tv_channel_time, "field 'mTvChannelTime'");
    view = finder.findRequiredView(source, R.id.sv_channel, "field 'mSvChannel'");
    target.mSvChannel = finder.castView(view, R.id.sv_channel, "field 'mSvChannel'");
    view = finder.findRequiredView(source, R.id.rv_channel_price, "field 'mRvChannelPrice'");
    target.mRvChannelPrice = finder.castView(view, R.id.rv_channel_price, "field 'mRvChannelPrice'");
    view = finder.findRequiredView(source, R.id.et_channel_introduce, "field 'mEtChannelIntroduce'");
    target.mEtChannelIntroduce = finder.castView(view, R.id.et_channel_introduce, "field 'mEtChannelIntroduce'");
    // btn_back and submit are only click targets, so they get a listener but no field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, but the click listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mEtChannelName = null;
    target.mEtChannelDesc = null;
    target.mChannelCover = null;
    target.mTvChannelCover = null;
    target.mTvChannelTime = null;
    target.mSvChannel = null;
    target.mRvChannelPrice = null;
    target.mEtChannelIntroduce = null;
  }
}
