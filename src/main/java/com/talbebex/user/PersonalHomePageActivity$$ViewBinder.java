/*
 * Connects the views of PersonalHomePageActivity's layout to its fields. bind looks up each view
 * id in the source, casts the view to the field's type and stores it. It also attaches click
 * listeners to three of the views, and all of them forward to the activity's single onClick
 * method. unbind clears the same seventeen fields, so the activity holds no view references
 * afterwards. Every lookup is required, and the description string is what appears in the failure
 * message when an id is missing from the layout.
 */
package com.talbebex.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class PersonalHomePageActivity$$ViewBinder<T extends PersonalHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after the lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the descriptions name only the field, because these views get no click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnRightSecond'");
    target.btnRightSecond = finder.castView(view, R.id.btn_right_second, "field 'btnRightSecond'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_sub, "field 'titleSub'");
    target.titleSub = finder.castView(view, R.id.title_sub, "field 'titleSub'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    // The head frame and the nickname row share the back button's onClick, which tells the three
    // apart by view id.
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead' and method 'onClick'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nickname_parent, "field 'llNickNameParent' and method 'onClick'");
    target.llNickNameParent = finder.castView(view, R.id.ll_nickname_parent, "field 'llNickNameParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_main_sex, "field 'ivMainSex'");
    target.ivMainSex = finder.castView(view, R.id.iv_main_sex, "field 'ivMainSex'");
    view = finder.findRequiredView(source, R.id.tv_main_identity, "field 'tvMainIdentity'");
    target.tvMainIdentity = finder.castView(view, R.id.tv_main_identity, "field 'tvMainIdentity'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'tvProfile'");
    target.tvProfile = finder.castView(view, R.id.tv_profile, "field 'tvProfile'");
    view = finder.findRequiredView(source, R.id.ll_ask, "field 'llAsk'");
    target.llAsk = finder.castView(view, R.id.ll_ask, "field 'llAsk'");
  }

  /**
   * Nulls every field that bind sets, so a field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.btnRightSecond = null;
    target.btnFinish = null;
    target.title = null;
    target.titleSub = null;
    target.header = null;
    target.ivHead = null;
    target.ivMark = null;
    target.flHead = null;
    target.llNickNameParent = null;
    target.tvNickname = null;
    target.ivMainSex = null;
    target.tvMainIdentity = null;
    target.tvScore = null;
    target.tvProfile = null;
    target.llAsk = null;
  }
}
