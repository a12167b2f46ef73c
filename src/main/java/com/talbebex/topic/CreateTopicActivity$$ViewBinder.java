/*
 * Binds CreateTopicActivity's views for ButterKnife. bind looks up each required view by id in
 * source, casts it into the matching activity field, and attaches click handlers that all forward
 * to the activity's onViewClick. Eleven fields are filled and seven views get handlers; three of
 * the clicked views (back, submit and rule) have no field. unbind sets those eleven fields back to
 * null, so bind must run before the activity touches them, and they are null again after unbind.
 */
package com.talbebex.topic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class CreateTopicActivity$$ViewBinder<T extends CreateTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field or method when the id
   * is missing from source, so the layout and these ids must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cb_xiu, "field 'cbShow'");
    target.cbShow = finder.castView(view, R.id.cb_xiu, "field 'cbShow'");
    view = finder.findRequiredView(source, R.id.layout_show, "field 'layoutShow'");
    target.layoutShow = finder.castView(view, R.id.layout_show, "field 'layoutShow'");
    view = finder.findRequiredView(source, R.id.table_bonus, "field 'tableBonus'");
    target.tableBonus = finder.castView(view, R.id.table_bonus, "field 'tableBonus'");
    view = finder.findRequiredView(source, R.id.et_topic_name, "field 'etTopicName'");
    target.etTopicName = finder.castView(view, R.id.et_topic_name, "field 'etTopicName'");
    view = finder.findRequiredView(source, R.id.et_topic_content, "field 'etTopicContent'");
    target.etTopicContent = finder.castView(view, R.id.et_topic_content, "field 'etTopicContent'");
    // The description names both the field and the handler because this view fills both roles; the
    // string is only used in the error message.
    view = finder.findRequiredView(source, R.id.text_day, "field 'textDay' and method 'onViewClick'");
    target.textDay = finder.castView(view, R.id.text_day, "field 'textDay'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClick once; p0 is the clicked view, and onViewClick switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_dead_line, "field 'textDeadLine' and method 'onViewClick'");
    target.textDeadLine = finder.castView(view, R.id.text_dead_line, "field 'textDeadLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.topic_cover, "field 'coverImg' and method 'onViewClick'");
    target.coverImg = finder.castView(view, R.id.topic_cover, "field 'coverImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cover_del, "field 'btnDel' and method 'onViewClick'");
    target.btnDel = finder.castView(view, R.id.btn_cover_del, "field 'btnDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    // Only a handler is attached here; this view is not stored in any field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cbShow = null;
    target.layoutShow = null;
    target.tableBonus = null;
    target.etTopicName = null;
    target.etTopicContent = null;
    target.textDay = null;
    target.textDeadLine = null;
    target.tvTips = null;
    target.coverImg = null;
    target.btnDel = null;
  }
}
