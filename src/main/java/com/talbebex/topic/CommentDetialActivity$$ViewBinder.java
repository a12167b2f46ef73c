/*
 * Connects the activity's layout to its view fields and click handling. bind looks up each
 * required view in the source by id, casts it to the field's declared type and stores it on the
 * target. Seven of the views also get a click listener that forwards to the target's single
 * onClick, which tells them apart by view id. unbind clears only the field references, so the
 * listeners stay attached to the views. bind must run after the layout is in place, because every
 * lookup is required.
 */
package com.talbebex.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CommentDetialActivity$$ViewBinder<T extends com.talbebex.topic.CommentDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method the view feeds. A failed required lookup or
   * cast can then report which binding broke, not just the numeric id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_comment_list, "field 'mRvCommentList'");
    target.mRvCommentList = finder.castView(view, R.id.rv_comment_list, "field 'mRvCommentList'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'mInputView' and method 'onClick'");
    target.mInputView = finder.castView(view, R.id.input_view, "field 'mInputView'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. A fast double tap therefore runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = finder.castView(view, R.id.iv_switch, "field 'mIvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
    target.mLlInput = finder.castView(view, R.id.ll_input, "field 'mLlInput'");
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.trans_view, "field 'mTransView' and method 'onClick'");
    // Stored without castView because the field is declared as a plain View, so no narrower type
    // has to be checked.
    target.mTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_common_input_root, "field 'mRlCommonInputRoot'");
    target.mRlCommonInputRoot = finder.castView(view, R.id.rl_common_input_root, "field 'mRlCommonInputRoot'");
    view = finder.findRequiredView(source, R.id.input_root, "field 'mInputRoot'");
    target.mInputRoot = finder.castView(view, R.id.input_root, "field 'mInputRoot'");
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnRightSecond' and method 'onClick'");
    target.btnRightSecond = finder.castView(view, R.id.btn_right_second, "field 'btnRightSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_item, "field 'topicItem' and method 'onClick'");
    target.topicItem = finder.castView(view, R.id.topic_item, "field 'topicItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cover_img, "field 'topicCoverImg'");
    target.topicCoverImg = finder.castView(view, R.id.cover_img, "field 'topicCoverImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.tv_play_num, "field 'tvPlayNum'");
    target.tvPlayNum = finder.castView(view, R.id.tv_play_num, "field 'tvPlayNum'");
    view = finder.findRequiredView(source, R.id.tv_works_num, "field 'tvWorksNum'");
    target.tvWorksNum = finder.castView(view, R.id.tv_works_num, "field 'tvWorksNum'");
    view = finder.findRequiredView(source, R.id.suiyue_icon, "field 'suiyueIcon'");
    target.suiyueIcon = finder.castView(view, R.id.suiyue_icon, "field 'suiyueIcon'");
    // The back button and the root container have no field in the activity; they are looked up
    // only so a click listener can be attached.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_detial_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the sixteen bound fields are set to null. The click listeners added in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRvCommentList = null;
    target.mInputView = null;
    target.mIvSwitch = null;
    target.mLlInput = null;
    target.mEmojiLayout = null;
    target.mTransView = null;
    target.mRlCommonInputRoot = null;
    target.mInputRoot = null;
    target.btnRightSecond = null;
    target.topicItem = null;
    target.topicCoverImg = null;
    target.tvTopicName = null;
    target.tvPlayNum = null;
    target.tvWorksNum = null;
    target.suiyueIcon = null;
  }
}
