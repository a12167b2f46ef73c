/*
 * Copies the views of one row layout into the public fields of a RecommendQuestionHolder, and
 * clears them again. bind looks up each view by resource id under the given source, casts it to
 * the field's type where that type is narrower than View, and stores it. unbind sets the same
 * fields back to null. bind must run before the holder uses any field, because the holder reads
 * them without null checks.
 */
package com.talbebex.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

/**
 * The type bound lets the same binder fill a RecommendQuestionHolder or any subclass of it, since
 * it only writes fields declared on that class.
 */
public class RecommendQuestionHolder$$ViewBinder<T extends RecommendQuestionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids stops the bind with
   * an error whose text is the quoted field description. Fields bound before the missing id stay
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the field's declared type, here a RoundImageView; a view
    // of another class under this id fails the cast.
    view = finder.findRequiredView(source, R.id.reply_avatar, "field 'replyAvatar'");
    target.replyAvatar = finder.castView(view, R.id.reply_avatar, "field 'replyAvatar'");
    view = finder.findRequiredView(source, R.id.reply_user_vip, "field 'replyUserVip'");
    target.replyUserVip = finder.castView(view, R.id.reply_user_vip, "field 'replyUserVip'");
    view = finder.findRequiredView(source, R.id.reply_nickname, "field 'replyNickname'");
    target.replyNickname = finder.castView(view, R.id.reply_nickname, "field 'replyNickname'");
    view = finder.findRequiredView(source, R.id.reply_user_identity, "field 'replyUserIdentity'");
    target.replyUserIdentity = finder.castView(view, R.id.reply_user_identity, "field 'replyUserIdentity'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.question_content, "field 'questionContent'");
    target.questionContent = finder.castView(view, R.id.question_content, "field 'questionContent'");
    view = finder.findRequiredView(source, R.id.question_author_avatar, "field 'questionAuthorAvatar'");
    target.questionAuthorAvatar = finder.castView(view, R.id.question_author_avatar, "field 'questionAuthorAvatar'");
    view = finder.findRequiredView(source, R.id.question_user_vip, "field 'questionUserVip'");
    target.questionUserVip = finder.castView(view, R.id.question_user_vip, "field 'questionUserVip'");
    view = finder.findRequiredView(source, R.id.question_user_nickname, "field 'questionUserNickname'");
    target.questionUserNickname = finder.castView(view, R.id.question_user_nickname, "field 'questionUserNickname'");
    view = finder.findRequiredView(source, R.id.question_user_identity, "field 'questionUserIdentity'");
    target.questionUserIdentity = finder.castView(view, R.id.question_user_identity, "field 'questionUserIdentity'");
    view = finder.findRequiredView(source, R.id.question_time, "field 'questionTime'");
    target.questionTime = finder.castView(view, R.id.question_time, "field 'questionTime'");
    view = finder.findRequiredView(source, R.id.question_author, "field 'questionAuthor'");
    target.questionAuthor = finder.castView(view, R.id.question_author, "field 'questionAuthor'");
    view = finder.findRequiredView(source, R.id.audio_listened_num, "field 'audioListenedNum'");
    target.audioListenedNum = finder.castView(view, R.id.audio_listened_num, "field 'audioListenedNum'");
    view = finder.findRequiredView(source, R.id.anim_img, "field 'animImg'");
    target.animImg = finder.castView(view, R.id.anim_img, "field 'animImg'");
    view = finder.findRequiredView(source, R.id.audio_long, "field 'audioLong'");
    target.audioLong = finder.castView(view, R.id.audio_long, "field 'audioLong'");
    view = finder.findRequiredView(source, R.id.btn_reply_audio_layout, "field 'btnReplyAudioLayout'");
    target.btnReplyAudioLayout = finder.castView(view, R.id.btn_reply_audio_layout, "field 'btnReplyAudioLayout'");
    view = finder.findRequiredView(source, R.id.like_view, "field 'likeView'");
    target.likeView = finder.castView(view, R.id.like_view, "field 'likeView'");
    view = finder.findRequiredView(source, R.id.like_anim_view, "field 'likeAnimView'");
    target.likeAnimView = finder.castView(view, R.id.like_anim_view, "field 'likeAnimView'");
    view = finder.findRequiredView(source, R.id.reply_like_num, "field 'replyLikeNum'");
    target.replyLikeNum = finder.castView(view, R.id.reply_like_num, "field 'replyLikeNum'");
    // These two fields are plain View, so the found view is stored without castView.
    target.toDetailReply = finder.findRequiredView(source, R.id.to_detail_reply, "field 'toDetailReply'");
    target.answerBgColor = finder.findRequiredView(source, R.id.answer_bg_color, "field 'answerBgColor'");
  }

  /**
   * Nulls all twenty-one fields bound above so the holder stops holding the row's views;
   * onBindHolder after this would fail on the first field it touches.
   */
  @Override public void unbind(T target) {
    target.replyAvatar = null;
    target.replyUserVip = null;
    target.replyNickname = null;
    target.replyUserIdentity = null;
    target.replyTime = null;
    target.questionContent = null;
    target.questionAuthorAvatar = null;
    target.questionUserVip = null;
    target.questionUserNickname = null;
    target.questionUserIdentity = null;
    target.questionTime = null;
    target.questionAuthor = null;
    target.audioListenedNum = null;
    target.animImg = null;
    target.audioLong = null;
    target.btnReplyAudioLayout = null;
    target.likeView = null;
    target.likeAnimView = null;
    target.replyLikeNum = null;
    target.toDetailReply = null;
    target.answerBgColor = null;
  }
}
