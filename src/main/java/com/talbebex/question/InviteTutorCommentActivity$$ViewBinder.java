/*
 * ButterKnife binder for InviteTutorCommentActivity. bind looks up each annotated view in the
 * source through the Finder, casts it into the matching target field, and wires the three click
 * views to the activity's single onClick. Every id goes through findRequiredView, so a layout
 * missing any of them fails during bind; the quoted field or method text appears in that error.
 * unbind clears the thirteen view fields so the activity stops referencing its views after
 * teardown.
 */
package com.talbebex.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class InviteTutorCommentActivity$$ViewBinder<T extends InviteTutorCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each findRequiredView call overwrites it, so a listener must be
    // attached before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. It forwards to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining field bindings follow the same find-then-cast pattern. The description string
    // only feeds the error message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iv_tutor_auth, "field 'ivTutorAuth'");
    target.ivTutorAuth = finder.castView(view, R.id.iv_tutor_auth, "field 'ivTutorAuth'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    // tv_next is both a field and a click target, so it gets a cast and a listener, like btn_back.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tvAnswerNum'");
    target.tvAnswerNum = finder.castView(view, R.id.tv_answer_num, "field 'tvAnswerNum'");
    view = finder.findRequiredView(source, R.id.tv_listen_num, "field 'tvListenNum'");
    target.tvListenNum = finder.castView(view, R.id.tv_listen_num, "field 'tvListenNum'");
    // cl_root has no field. It is looked up only to attach the click that hides the keyboard in
    // onClick.
    view = finder.findRequiredView(source, R.id.cl_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.btnBack = null;
    target.title = null;
    target.avatar = null;
    target.ivTutorAuth = null;
    target.nickname = null;
    target.tvDesc = null;
    target.tvGoodAt = null;
    target.etInput = null;
    target.cbAgree = null;
    target.tvNext = null;
    target.mIvBackground = null;
    target.tvAnswerNum = null;
    target.tvListenNum = null;
  }
}
