/*
 * Fills a RecommendViewHolder's public view fields from a root view, and clears them again. bind
 * looks up each id with findRequiredView and casts the result to the field's declared type. unbind
 * sets the same nine fields back to null. The ids, field names and types must match the @Bind
 * annotations on RecommendViewHolder, because ButterKnife.bind in RecommendViewHolder.bind is what
 * calls this binder.
 */
package com.talbebex.varietyDetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class RecommendViewHolder$$ViewBinder<T extends RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source view, so every listed id must
    // be in the layout. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.recommend_rl, "field 'recommend_rl'");
    target.recommend_rl = finder.castView(view, R.id.recommend_rl, "field 'recommend_rl'");
    view = finder.findRequiredView(source, R.id.recommend_title, "field 'recommend_title'");
    target.recommend_title = finder.castView(view, R.id.recommend_title, "field 'recommend_title'");
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend'");
    target.rl_recommend = finder.castView(view, R.id.rl_recommend, "field 'rl_recommend'");
    view = finder.findRequiredView(source, R.id.iv_feature_img, "field 'iv_feature_img'");
    target.iv_feature_img = finder.castView(view, R.id.iv_feature_img, "field 'iv_feature_img'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.video_type, "field 'video_type'");
    target.video_type = finder.castView(view, R.id.video_type, "field 'video_type'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // bottom_line is declared as a plain View, so no cast is applied.
    target.bottom_line = view;
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.recommend_rl = null;
    target.recommend_title = null;
    target.rl_recommend = null;
    target.iv_feature_img = null;
    target.duration = null;
    target.video_type = null;
    target.title = null;
    target.name = null;
    target.bottom_line = null;
  }
}
