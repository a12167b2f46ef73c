/*
 * Connects a TopicViewHolder to its inflated layout. bind looks up six views by id in source and
 * stores each in the matching public field, and unbind sets those same fields back to null. The
 * holder's view fields hold views only between the two calls.
 */
package com.talbebex.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class TopicViewHolder$$ViewBinder<T extends TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a field description, so a missing id or a view of the wrong type fails
    // with that field named instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.tv_play_num, "field 'tvPlayNum'");
    target.tvPlayNum = finder.castView(view, R.id.tv_play_num, "field 'tvPlayNum'");
    view = finder.findRequiredView(source, R.id.tv_works_num, "field 'tvWorksNum'");
    target.tvWorksNum = finder.castView(view, R.id.tv_works_num, "field 'tvWorksNum'");
    view = finder.findRequiredView(source, R.id.tv_topic_content, "field 'tvTopicContent'");
    target.tvTopicContent = finder.castView(view, R.id.tv_topic_content, "field 'tvTopicContent'");
    view = finder.findRequiredView(source, R.id.suiyue_icon, "field 'iconSuiyue'");
    // The field is declared as plain View, so the looked-up view is stored without a cast.
    target.iconSuiyue = view;
  }

  /**
   * Clearing every field bound above leaves the holder with no references to the old layout's
   * views.
   */
  @Override public void unbind(T target) {
    target.coverImg = null;
    target.tvTopicName = null;
    target.tvPlayNum = null;
    target.tvWorksNum = null;
    target.tvTopicContent = null;
    target.iconSuiyue = null;
  }
}
