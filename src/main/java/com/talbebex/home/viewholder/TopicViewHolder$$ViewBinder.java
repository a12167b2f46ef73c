package com.talbebex.home.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.home.view.TextImageView;
import com.talbebex.home.view.TopicTextView;

public class TopicViewHolder$$ViewBinder<T extends TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so every id here
    // must exist in feed_item_topic.
    view = (View) finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = (TextImageView) finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = (TopicTextView) finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = (View) finder.findRequiredView(source, R.id.tv_play_num, "field 'tvPlayNum'");
    target.tvPlayNum = (TextView) finder.castView(view, R.id.tv_play_num, "field 'tvPlayNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_works_num, "field 'tvWorksNum'");
    target.tvWorksNum = (TextView) finder.castView(view, R.id.tv_works_num, "field 'tvWorksNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_content, "field 'tvTopicContent'");
    target.tvTopicContent = (TextView) finder.castView(view, R.id.tv_topic_content, "field 'tvTopicContent'");
    view = (View) finder.findRequiredView(source, R.id.suiyue_icon, "field 'iconSuiyue'");
    // iconSuiyue is declared as a plain View, so no cast is needed.
    target.iconSuiyue = view;
  }

  /**
   * Nulls every bound field so the holder stops referencing the views.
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
