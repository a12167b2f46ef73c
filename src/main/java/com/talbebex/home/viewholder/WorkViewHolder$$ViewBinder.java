/*
 * Connects a WorkViewHolder to its inflated layout. bind looks up nineteen views by id in source
 * and writes them into the holder's public fields, and unbind sets those same fields back to null.
 * Every lookup is required, so a missing id fails at bind time with the quoted field description
 * instead of leaving a null field for the holder to hit later. Fields declared as a widget type go
 * through castView, which checks the view against that field. Fields declared as plain View take
 * the looked-up view directly.
 */
package com.talbebex.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class WorkViewHolder$$ViewBinder<T extends WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups do not depend on each other; each pair finds one view and stores it.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    view = finder.findRequiredView(source, R.id.recommend_stats, "field 'authorRecommendState'");
    target.authorRecommendState = finder.castView(view, R.id.recommend_stats, "field 'authorRecommendState'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = view;
    view = finder.findRequiredView(source, R.id.content_line, "field 'contentLine'");
    target.contentLine = view;
    view = finder.findRequiredView(source, R.id.work_cover_img, "field 'workCoverImg'");
    target.workCoverImg = finder.castView(view, R.id.work_cover_img, "field 'workCoverImg'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = finder.castView(view, R.id.work_name, "field 'workName'");
    view = finder.findRequiredView(source, R.id.work_author_nickname, "field 'workAuthorNickname'");
    target.workAuthorNickname = finder.castView(view, R.id.work_author_nickname, "field 'workAuthorNickname'");
    view = finder.findRequiredView(source, R.id.work_author_tag, "field 'workAuthorTag'");
    target.workAuthorTag = finder.castView(view, R.id.work_author_tag, "field 'workAuthorTag'");
    view = finder.findRequiredView(source, R.id.work_body, "field 'workBody'");
    target.workBody = finder.castView(view, R.id.work_body, "field 'workBody'");
    view = finder.findRequiredView(source, R.id.answer_listened_num, "field 'answerListenedNum'");
    target.answerListenedNum = finder.castView(view, R.id.answer_listened_num, "field 'answerListenedNum'");
    view = finder.findRequiredView(source, R.id.answer_play_anim, "field 'answerPlayAnim'");
    target.answerPlayAnim = finder.castView(view, R.id.answer_play_anim, "field 'answerPlayAnim'");
    view = finder.findRequiredView(source, R.id.answer_time, "field 'answerTime'");
    target.answerTime = finder.castView(view, R.id.answer_time, "field 'answerTime'");
    view = finder.findRequiredView(source, R.id.btn_answer_layout, "field 'btnAnswerLayout'");
    target.btnAnswerLayout = finder.castView(view, R.id.btn_answer_layout, "field 'btnAnswerLayout'");
    // The id offline_text is stored in the field named online; the description quotes the field
    // name, so an error here mentions 'online'.
    view = finder.findRequiredView(source, R.id.offline_text, "field 'online'");
    target.online = finder.castView(view, R.id.offline_text, "field 'online'");
    view = finder.findRequiredView(source, R.id.answer_bg_color, "field 'answerBgColor'");
    // answerBgColor, contentLayout, contentLine and playIcon are plain View fields, so they take
    // no cast.
    target.answerBgColor = view;
    view = finder.findRequiredView(source, R.id.work_play_icon, "field 'playIcon'");
    target.playIcon = view;
  }

  /**
   * Clears every field that bind sets, so a detached holder keeps no references to the layout's
   * views. Any field added to bind needs a matching line here.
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
