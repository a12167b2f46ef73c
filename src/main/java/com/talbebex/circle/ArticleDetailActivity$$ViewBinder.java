/*
 * Connects the activity's view fields to views in its layout. bind finds each required view in
 * source, casts it to the field's type with the finder, and stores it. unbind sets the same twelve
 * fields back to null.
 */
package com.talbebex.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed at once by its assignment, and the description string passed with it
   * names the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'emojiLayout'");
    target.emojiLayout = finder.castView(view, R.id.emoji_layout, "field 'emojiLayout'");
    // transView is declared as a plain View, so it is stored as found, without castView.
    view = finder.findRequiredView(source, R.id.trans_view, "field 'transView'");
    target.transView = view;
    view = finder.findRequiredView(source, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
    target.rlCommonInputRoot = finder.castView(view, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
    view = finder.findRequiredView(source, R.id.input_root, "field 'inputRoot'");
    target.inputRoot = finder.castView(view, R.id.input_root, "field 'inputRoot'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The id R.id.btn_right goes into btnRightSecond, which the activity uses as its share button.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRightSecond'");
    target.btnRightSecond = finder.castView(view, R.id.btn_right, "field 'btnRightSecond'");
    view = finder.findRequiredView(source, R.id.full_layout, "field 'fullScreenLayout'");
    target.fullScreenLayout = finder.castView(view, R.id.full_layout, "field 'fullScreenLayout'");
  }

  /**
   * After this every bound field of the target is null, so nothing that touches those views may
   * run afterwards.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.listview = null;
    target.inputView = null;
    target.ivSwitch = null;
    target.llInput = null;
    target.emojiLayout = null;
    target.transView = null;
    target.rlCommonInputRoot = null;
    target.inputRoot = null;
    target.title = null;
    target.btnRightSecond = null;
    target.fullScreenLayout = null;
  }
}
