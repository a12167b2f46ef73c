/*
 * Wires EditContentActivity's views from a layout source. bind looks up each required id, stores
 * the view in the activity's matching field, and attaches click handlers that all forward to the
 * activity's single onClick. unbind later clears those fields, and bind must run before the
 * activity touches any of them.
 */
package com.talbebex.production;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class EditContentActivity$$ViewBinder<T extends EditContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is absent from the source, so a layout missing
   * any of these ids cannot be bound; the string argument only names the field or method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.draft_title, "field 'draftTitle'");
    target.draftTitle = finder.castView(view, R.id.draft_title, "field 'draftTitle'");
    view = finder.findRequiredView(source, R.id.draft_desc, "field 'draftDesc'");
    target.draftDesc = finder.castView(view, R.id.draft_desc, "field 'draftDesc'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView and mLine are declared as plain View, so the found view is stored without castView.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.error_tip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.error_tip, "field 'errorTip'");
    // The topicTip field is filled from the topic_content id, so the field name and id name
    // differ.
    view = finder.findRequiredView(source, R.id.topic_content, "field 'topicTip'");
    target.topicTip = finder.castView(view, R.id.topic_content, "field 'topicTip'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    // btn_back and btn_tag get only a click handler and no field, so the activity holds no
    // reference to these views.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all eleven bound fields so the activity stops referencing the views; the click listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnFinish = null;
    target.tagLayout = null;
    target.bottomLayout = null;
    target.draftTitle = null;
    target.draftDesc = null;
    target.rootView = null;
    target.errorTip = null;
    target.topicTip = null;
    target.mTvFinish = null;
    target.mLine = null;
  }
}
