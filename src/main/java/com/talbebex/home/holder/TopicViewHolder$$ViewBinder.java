/*
 * Fills a TopicViewHolder's five view fields from a source by resource id, and nulls them again on
 * unbind.
 */
package com.talbebex.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class TopicViewHolder$$ViewBinder<T extends TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is missing from source, and castView then casts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.tv_topic_info, "field 'tvTopicInfo'");
    target.tvTopicInfo = finder.castView(view, R.id.tv_topic_info, "field 'tvTopicInfo'");
    view = finder.findRequiredView(source, R.id.tv_topic_content, "field 'tvTopicContent'");
    target.tvTopicContent = finder.castView(view, R.id.tv_topic_content, "field 'tvTopicContent'");
    view = finder.findRequiredView(source, R.id.suiyue_icon, "field 'iconSuiyue'");
    // iconSuiyue is a plain View field, so the found view is stored with no cast.
    target.iconSuiyue = view;
  }

  /**
   * Nulling every field drops the holder's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.coverImg = null;
    target.tvTopicName = null;
    target.tvTopicInfo = null;
    target.tvTopicContent = null;
    target.iconSuiyue = null;
  }
}
