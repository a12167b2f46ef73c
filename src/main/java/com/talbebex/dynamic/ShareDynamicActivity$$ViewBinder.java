/*
 * Connects a ShareDynamicActivity instance to its layout. bind looks up nine views by id, casts
 * each to the type of its field and stores it on the target. It also puts a debounced click
 * listener on the back, finish and switch views, and each listener forwards to
 * target.onViewClicked. unbind clears the same nine fields so the activity stops holding the
 * views, which means it has to match bind field for field.
 */
package com.talbebex.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;

public class ShareDynamicActivity$$ViewBinder<T extends ShareDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. findRequiredView fails with the quoted field
   * description if an id is absent, so every id used here must exist in the activity's content
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on back, send
    // or the switch icon does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_share_dynamic, "field 'mEtShareDynamic'");
    target.mEtShareDynamic = finder.castView(view, R.id.et_share_dynamic, "field 'mEtShareDynamic'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = finder.castView(view, R.id.iv_dynamic_switch, "field 'mIvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'mTvTextCount'");
    target.mTvTextCount = finder.castView(view, R.id.tv_text_count, "field 'mTvTextCount'");
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.fl_input_root, "field 'mFlInputRoot'");
    target.mFlInputRoot = finder.castView(view, R.id.fl_input_root, "field 'mFlInputRoot'");
  }

  /**
   * Nulls every field that bind sets; a field added to bind without a matching line here would
   * keep its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnFinish = null;
    target.mEtShareDynamic = null;
    target.mIvSwitch = null;
    target.mTvTextCount = null;
    target.mEmojiLayout = null;
    target.mBottomLayout = null;
    target.mFlInputRoot = null;
  }
}
