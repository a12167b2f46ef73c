/*
 * Connects the views of the person-info screen to the fields and the click handler of a
 * PersonInfoActivity. bind looks up each required view in source through the finder, casts it to
 * the field's declared type and stores it on the target. It then attaches debouncing click
 * listeners to ten views, and every one of them forwards to the single target.onClick, which
 * switches on the view id. unbind sets the thirty view fields back to null. The binder keeps no
 * state of its own between calls.
 */
package com.talbebex.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

/**
 * The type parameter lets this binder serve PersonInfoActivity or any subclass of it. It writes
 * the fields and calls onClick directly, so those members must keep these names and stay visible
 * within the package.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which fails with an error quoting the description
   * string when the id is absent from source. A layout that drops any of these ids therefore
   * breaks the screen at bind time rather than later through a null field. The local view is
   * reused for each lookup, so a listener must be attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView takes its target type from the field, so the view at title must be a TextView, or
    // the cast fails with the same description text.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // This id is both stored and clicked, so its description names the field and onClick together.
    // The same pattern repeats for ll_good_at, ll_background and btn_finish.
    view = finder.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onClick'");
    target.myHead = finder.castView(view, R.id.my_head, "field 'myHead'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling an earlier one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passing p0 through lets onClick tell the views apart by their id, because every
          // listener in this method calls the same method.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_auth_identity, "field 'tvAuthIdentity'");
    target.tvAuthIdentity = finder.castView(view, R.id.tv_auth_identity, "field 'tvAuthIdentity'");
    view = finder.findRequiredView(source, R.id.tv_identity_kind, "field 'tvIdentityKind'");
    target.tvIdentityKind = finder.castView(view, R.id.tv_identity_kind, "field 'tvIdentityKind'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_question_price, "field 'tvQuestionPrice'");
    target.tvQuestionPrice = finder.castView(view, R.id.tv_question_price, "field 'tvQuestionPrice'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.iv_is_auth, "field 'ivIsAuth'");
    target.ivIsAuth = finder.castView(view, R.id.iv_is_auth, "field 'ivIsAuth'");
    view = finder.findRequiredView(source, R.id.ll_auth_identity, "field 'llAuthIdentity'");
    target.llAuthIdentity = finder.castView(view, R.id.ll_auth_identity, "field 'llAuthIdentity'");
    view = finder.findRequiredView(source, R.id.ll_identity_kind, "field 'llIdentityKind'");
    target.llIdentityKind = finder.castView(view, R.id.ll_identity_kind, "field 'llIdentityKind'");
    view = finder.findRequiredView(source, R.id.ll_good_at, "field 'llGoodAt' and method 'onClick'");
    target.llGoodAt = finder.castView(view, R.id.ll_good_at, "field 'llGoodAt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_background, "field 'llBackground' and method 'onClick'");
    target.llBackground = finder.castView(view, R.id.ll_background, "field 'llBackground'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_backgroune_line, "field 'llBackgrouneLine'");
    // The divider and line fields are declared as plain View. The found view is stored without
    // castView, so any view type at these ids is accepted.
    target.llBackgrouneLine = view;
    view = finder.findRequiredView(source, R.id.line_auth_identity, "field 'lineAuthIdentity'");
    target.lineAuthIdentity = view;
    view = finder.findRequiredView(source, R.id.line_identity_kind, "field 'lineIdentityKind'");
    target.lineIdentityKind = view;
    view = finder.findRequiredView(source, R.id.line_good_at, "field 'lineGoodAt'");
    target.lineGoodAt = view;
    view = finder.findRequiredView(source, R.id.line_price, "field 'linePrice'");
    target.linePrice = view;
    view = finder.findRequiredView(source, R.id.iv_nickname, "field 'ivNickname'");
    target.ivNickname = finder.castView(view, R.id.iv_nickname, "field 'ivNickname'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_identity_kind, "field 'ivIdentityKind'");
    target.ivIdentityKind = finder.castView(view, R.id.iv_identity_kind, "field 'ivIdentityKind'");
    view = finder.findRequiredView(source, R.id.iv_good_at, "field 'ivGoodAt'");
    target.ivGoodAt = finder.castView(view, R.id.iv_good_at, "field 'ivGoodAt'");
    view = finder.findRequiredView(source, R.id.iv_price, "field 'ivPrice'");
    target.ivPrice = finder.castView(view, R.id.iv_price, "field 'ivPrice'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'ivDesc'");
    target.ivDesc = finder.castView(view, R.id.iv_desc, "field 'ivDesc'");
    view = finder.findRequiredView(source, R.id.tv_suiyue_num, "field 'tvSuiyueNum'");
    target.tvSuiyueNum = finder.castView(view, R.id.tv_suiyue_num, "field 'tvSuiyueNum'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.iv_birthday, "field 'ivBirthday'");
    target.ivBirthday = finder.castView(view, R.id.iv_birthday, "field 'ivBirthday'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    // mBtnFinish is declared as a TextView, so the view at btn_finish must be a TextView or a
    // subclass of it.
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // This listener and the five after it belong to views that have no field. They are
        // attached directly to the lookup result, and nothing for them appears in unbind.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ll_nickname, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ll_question_price, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ll_birthday, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.ll_introduction, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to its views, but the click listeners set
   * in bind stay on the views. Reading any of these fields after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.myHead = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvAuthIdentity = null;
    target.tvIdentityKind = null;
    target.tvGoodAt = null;
    target.tvQuestionPrice = null;
    target.tvIntroduction = null;
    target.ivIsAuth = null;
    target.llAuthIdentity = null;
    target.llIdentityKind = null;
    target.llGoodAt = null;
    target.llBackground = null;
    target.llBackgrouneLine = null;
    target.lineAuthIdentity = null;
    target.lineIdentityKind = null;
    target.lineGoodAt = null;
    target.linePrice = null;
    target.ivNickname = null;
    target.ivGender = null;
    target.ivBackground = null;
    target.ivIdentityKind = null;
    target.ivGoodAt = null;
    target.ivPrice = null;
    target.ivDesc = null;
    target.tvSuiyueNum = null;
    target.tvBirthday = null;
    target.ivBirthday = null;
    target.mBtnFinish = null;
  }
}
