package com.talbebex.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class WorkViewHolder$$ViewBinder<T extends WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from feed_works_adapter_layout. castView fails
    // when the view's type differs from the field's type.
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (RoundImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = (ImageView) finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    view = (View) finder.findRequiredView(source, R.id.recommend_stats, "field 'authorRecommendState'");
    target.authorRecommendState = (TextView) finder.castView(view, R.id.recommend_stats, "field 'authorRecommendState'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    // contentLayout, contentLine, answerBgColor and playIcon are declared as plain View, so no
    // cast is done.
    target.contentLayout = view;
    view = (View) finder.findRequiredView(source, R.id.content_line, "field 'contentLine'");
    target.contentLine = view;
    view = (View) finder.findRequiredView(source, R.id.work_cover_img, "field 'workCoverImg'");
    target.workCoverImg = (SimpleDraweeView) finder.castView(view, R.id.work_cover_img, "field 'workCoverImg'");
    view = (View) finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = (TextView) finder.castView(view, R.id.work_name, "field 'workName'");
    view = (View) finder.findRequiredView(source, R.id.work_author_nickname, "field 'workAuthorNickname'");
    target.workAuthorNickname = (TextView) finder.castView(view, R.id.work_author_nickname, "field 'workAuthorNickname'");
    view = (View) finder.findRequiredView(source, R.id.work_author_tag, "field 'workAuthorTag'");
    target.workAuthorTag = (TextView) finder.castView(view, R.id.work_author_tag, "field 'workAuthorTag'");
    view = (View) finder.findRequiredView(source, R.id.work_body, "field 'workBody'");
    target.workBody = (RelativeLayout) finder.castView(view, R.id.work_body, "field 'workBody'");
    view = (View) finder.findRequiredView(source, R.id.answer_listened_num, "field 'answerListenedNum'");
    target.answerListenedNum = (TextView) finder.castView(view, R.id.answer_listened_num, "field 'answerListenedNum'");
    view = (View) finder.findRequiredView(source, R.id.answer_play_anim, "field 'answerPlayAnim'");
    target.answerPlayAnim = (ImageView) finder.castView(view, R.id.answer_play_anim, "field 'answerPlayAnim'");
    view = (View) finder.findRequiredView(source, R.id.answer_time, "field 'answerTime'");
    target.answerTime = (TextView) finder.castView(view, R.id.answer_time, "field 'answerTime'");
    view = (View) finder.findRequiredView(source, R.id.btn_answer_layout, "field 'btnAnswerLayout'");
    target.btnAnswerLayout = (RelativeLayout) finder.castView(view, R.id.btn_answer_layout, "field 'btnAnswerLayout'");
    // The field named online is bound to the offline_text id. The view is the offline label that
    // showWorkInfo toggles.
    view = (View) finder.findRequiredView(source, R.id.offline_text, "field 'online'");
    target.online = (TextView) finder.castView(view, R.id.offline_text, "field 'online'");
    view = (View) finder.findRequiredView(source, R.id.answer_bg_color, "field 'answerBgColor'");
    target.answerBgColor = view;
    view = (View) finder.findRequiredView(source, R.id.work_play_icon, "field 'playIcon'");
    target.playIcon = view;
  }

  /**
   * Clears all nineteen fields. Any bind method run after this throws on the first view it
   * touches.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.iconVip = null;
    target.authorRecommendState = null;
    target.content = null;
    target.contentLayout = null;
    target.contentLine = null;
    target.workCoverImg = null;
    target.workName = null;
    target.workAuthorNickname = null;
    target.workAuthorTag = null;
    target.workBody = null;
    target.answerListenedNum = null;
    target.answerPlayAnim = null;
    target.answerTime = null;
    target.btnAnswerLayout = null;
    target.online = null;
    target.answerBgColor = null;
    target.playIcon = null;
  }
}
