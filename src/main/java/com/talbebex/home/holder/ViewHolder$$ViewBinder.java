/*
 * Binds the eleven view fields of a ViewHolder from a source by resource id, and clears them on
 * unbind. Each lookup goes through findRequiredView, which throws if the id is absent, and then
 * castView, which casts to the field's declared type. A layout whose view has the wrong type
 * therefore fails at bind time, not on first use.
 */
package com.talbebex.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field in the error raised when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.typename_and_time, "field 'typenameAndTime'");
    target.typenameAndTime = finder.castView(view, R.id.typename_and_time, "field 'typenameAndTime'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
    view = finder.findRequiredView(source, R.id.rb_feed_grade, "field 'rbFeedGrade'");
    target.rbFeedGrade = finder.castView(view, R.id.rb_feed_grade, "field 'rbFeedGrade'");
    view = finder.findRequiredView(source, R.id.tv_feed_tag, "field 'tvFeedTag'");
    target.tvFeedTag = finder.castView(view, R.id.tv_feed_tag, "field 'tvFeedTag'");
  }

  /**
   * unbind nulls every field that bind set, so the holder no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.iconVip = null;
    target.img = null;
    target.typenameAndTime = null;
    target.description = null;
    target.videoView = null;
    target.tagImg = null;
    target.tagText = null;
    target.rbFeedGrade = null;
    target.tvFeedTag = null;
  }
}
