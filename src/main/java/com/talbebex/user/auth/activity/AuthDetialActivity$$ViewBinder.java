/*
 * Connects the detail screen's layout views to AuthDetialActivity. bind looks up each id in source
 * and casts the view into the matching target field. For the nine clickable ids it also installs a
 * debouncing listener that forwards to target.onClick, which tells the views apart by id. unbind
 * clears the nine stored view fields, while the click listeners stay on the views.
 */
package com.talbebex.user.auth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * Generic over T so that a subclass of AuthDetialActivity can use the same binder. Each field it
 * writes is assigned directly, so none of them can be private.
 */
public class AuthDetialActivity$$ViewBinder<T extends AuthDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder knows how to search source for views. findRequiredView fails at bind time, using the
   * quoted description, when an id is absent from the layout. A layout edit that drops any of
   * these ids therefore breaks the screen as soon as it opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.tv_identity_kinds, "field 'tvIdentityKinds'");
    target.tvIdentityKinds = finder.castView(view, R.id.tv_identity_kinds, "field 'tvIdentityKinds'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_question_price, "field 'tvQuestionPrice'");
    target.tvQuestionPrice = finder.castView(view, R.id.tv_question_price, "field 'tvQuestionPrice'");
    view = finder.findRequiredView(source, R.id.tv_auth_nickname, "field 'tvAuthNickname'");
    target.tvAuthNickname = finder.castView(view, R.id.tv_auth_nickname, "field 'tvAuthNickname'");
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_identity_id, "field 'tvIdentityId'");
    target.tvIdentityId = finder.castView(view, R.id.tv_identity_id, "field 'tvIdentityId'");
    // tv_commit is both stored in a field and clickable, so the view found here is reused for the
    // listener that follows.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two screens or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining ids are click targets only. No field keeps them, and each one is routed to the
    // same onClick.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_identity_kind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_auth_identity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_good_at, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_question_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_auth_nickname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_auth_real_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_identity_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields set in bind are nulled. The listeners are not removed from their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvIdentity = null;
    target.tvIdentityKinds = null;
    target.tvGoodAt = null;
    target.tvQuestionPrice = null;
    target.tvAuthNickname = null;
    target.tvRealName = null;
    target.tvIdentityId = null;
    target.tvCommit = null;
  }
}
