/*
 * Connects PublishArticleDialog's three buttons to its onViewClicked method when ButterKnife binds
 * the dialog's view. Each click goes through a DebouncingOnClickListener, which drops further
 * clicks that arrive before the current one is handled.
 */
package com.talbebex.circle.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * ButterKnife binder for PublishArticleDialog. Every id is required: a missing view throws with the field name in
 * the message.
 */
public class PublishArticleDialog$$ViewBinder<T extends PublishArticleDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names the method, so a missing view reports which handler could not be
    // bound.
    view = finder.findRequiredView(source, R.id.tv_publish_image, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_video, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * No field of the dialog is set by bind, so there is nothing to clear here.
   */
  @Override
  public void unbind(T target) {

  }
}
