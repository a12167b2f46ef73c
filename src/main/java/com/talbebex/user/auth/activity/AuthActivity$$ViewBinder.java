/*
 * Wires AuthActivity's layout to its fields and click handler. bind looks up six views by id and
 * casts each into the matching field on the target. It also attaches a debouncing listener to
 * three views, and all three forward to the target's single onClick. unbind clears the same six
 * fields, so after it runs those fields are null.
 */
package com.talbebex.user.auth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description passed to findRequiredView names the
    // field or method, and ButterKnife puts it in the error it raises when the id is missing.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The go-to-auth view is both stored in a field and given a click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_goto_auth, "field 'mTvGotoAuth' and method 'onClick'");
    target.mTvGotoAuth = finder.castView(view, R.id.tv_goto_auth, "field 'mTvGotoAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_auth_pro_pic, "field 'mRvAuthProPic'");
    target.mRvAuthProPic = finder.castView(view, R.id.rv_auth_pro_pic, "field 'mRvAuthProPic'");
    view = finder.findRequiredView(source, R.id.rv_auth_pic, "field 'mRvAuthPic'");
    target.mRvAuthPic = finder.castView(view, R.id.rv_auth_pic, "field 'mRvAuthPic'");
    view = finder.findRequiredView(source, R.id.iv_auth_status, "field 'mIvAuthStatus'");
    target.mIvAuthStatus = finder.castView(view, R.id.iv_auth_status, "field 'mIvAuthStatus'");
    view = finder.findRequiredView(source, R.id.tv_auth_nickname, "field 'mTvAuthNickname'");
    target.mTvAuthNickname = finder.castView(view, R.id.tv_auth_nickname, "field 'mTvAuthNickname'");
    // The back and next views only get click listeners; they are not kept in any field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears only the fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mTvGotoAuth = null;
    target.mRvAuthProPic = null;
    target.mRvAuthPic = null;
    target.mIvAuthStatus = null;
    target.mTvAuthNickname = null;
  }
}
