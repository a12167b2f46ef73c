/*
 * Connects ChannelItemViewHolder's view fields to the views of an inflated item layout and
 * releases them again. bind looks each id up in source and casts the result to the field's type,
 * and unbind clears every field so the holder stops referencing the views.
 */
package com.talbebex.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class ChannelItemViewHolder$$ViewBinder<T extends ChannelItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the
    // layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.root, "field 'mRootView'");
    // mRootView and mDivider are plain View fields, so they take the found view without a cast.
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.channel_cover, "field 'mChannelCover'");
    target.mChannelCover = finder.castView(view, R.id.channel_cover, "field 'mChannelCover'");
    view = finder.findRequiredView(source, R.id.channel_name, "field 'mChannelName'");
    target.mChannelName = finder.castView(view, R.id.channel_name, "field 'mChannelName'");
    view = finder.findRequiredView(source, R.id.channel_author_name, "field 'mChannelAuthorName'");
    target.mChannelAuthorName = finder.castView(view, R.id.channel_author_name, "field 'mChannelAuthorName'");
    view = finder.findRequiredView(source, R.id.channel_description, "field 'mChannelDescription'");
    target.mChannelDescription = finder.castView(view, R.id.channel_description, "field 'mChannelDescription'");
    view = finder.findRequiredView(source, R.id.channel_price, "field 'mChannelPrice'");
    target.mChannelPrice = finder.castView(view, R.id.channel_price, "field 'mChannelPrice'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind assigned.
    target.mRootView = null;
    target.mChannelCover = null;
    target.mChannelName = null;
    target.mChannelAuthorName = null;
    target.mChannelDescription = null;
    target.mChannelPrice = null;
    target.mDivider = null;
  }
}
