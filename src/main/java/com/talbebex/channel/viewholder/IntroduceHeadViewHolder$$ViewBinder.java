/*
 * Connects the fourteen view fields of IntroduceHeadViewHolder to views in its inflated layout,
 * and clears them again later. bind looks up each id through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * Every id listed must exist in the layout, because each lookup goes through findRequiredView.
 */
package com.talbebex.channel.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class IntroduceHeadViewHolder$$ViewBinder<T extends com.talbebex.channel.viewholder.IntroduceHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair writes only its own field, so the pairs can run in any order. The
   * quoted description string appears in the error raised when an id is missing or a cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null for an absent id, so after bind returns
    // none of these fields is null.
    view = finder.findRequiredView(source, R.id.gauss_head_img, "field 'mGaussHeadImg'");
    // castView casts to the field's declared type. A layout view of another class makes bind fail
    // here, not later in the holder.
    target.mGaussHeadImg = finder.castView(view, R.id.gauss_head_img, "field 'mGaussHeadImg'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'mIntroduce'");
    target.mIntroduce = finder.castView(view, R.id.introduce, "field 'mIntroduce'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.head_img, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.channel_author_name, "field 'mChannelAuthorName'");
    target.mChannelAuthorName = finder.castView(view, R.id.channel_author_name, "field 'mChannelAuthorName'");
    view = finder.findRequiredView(source, R.id.channel_des, "field 'mChannelDes'");
    target.mChannelDes = finder.castView(view, R.id.channel_des, "field 'mChannelDes'");
    view = finder.findRequiredView(source, R.id.channel_work_root, "field 'mChannelWorkRoot'");
    target.mChannelWorkRoot = finder.castView(view, R.id.channel_work_root, "field 'mChannelWorkRoot'");
    view = finder.findRequiredView(source, R.id.introduce_des, "field 'mIntroduceDes'");
    target.mIntroduceDes = finder.castView(view, R.id.introduce_des, "field 'mIntroduceDes'");
    view = finder.findRequiredView(source, R.id.introduce_group, "field 'mIntroduceGroup'");
    target.mIntroduceGroup = finder.castView(view, R.id.introduce_group, "field 'mIntroduceGroup'");
    view = finder.findRequiredView(source, R.id.notice_des, "field 'mNoticeDes'");
    target.mNoticeDes = finder.castView(view, R.id.notice_des, "field 'mNoticeDes'");
    view = finder.findRequiredView(source, R.id.notice_group, "field 'mNoticeGroup'");
    target.mNoticeGroup = finder.castView(view, R.id.notice_group, "field 'mNoticeGroup'");
    view = finder.findRequiredView(source, R.id.channel_work_newest, "field 'mChannelWorkNewest'");
    target.mChannelWorkNewest = finder.castView(view, R.id.channel_work_newest, "field 'mChannelWorkNewest'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser'");
    target.mLlUser = finder.castView(view, R.id.ll_user, "field 'mLlUser'");
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickName'");
    target.mTvUserNickName = finder.castView(view, R.id.tv_user_nickname, "field 'mTvUserNickName'");
  }

  /**
   * This must null exactly the fields that bind sets. A field added to bind needs a matching line
   * here, or the holder keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.mGaussHeadImg = null;
    target.mIntroduce = null;
    target.mHeadImg = null;
    target.mChannelAuthorName = null;
    target.mChannelDes = null;
    target.mChannelWorkRoot = null;
    target.mIntroduceDes = null;
    target.mIntroduceGroup = null;
    target.mNoticeDes = null;
    target.mNoticeGroup = null;
    target.mChannelWorkNewest = null;
    target.mLlUser = null;
    target.mIvUserAvatar = null;
    target.mTvUserNickName = null;
  }
}
