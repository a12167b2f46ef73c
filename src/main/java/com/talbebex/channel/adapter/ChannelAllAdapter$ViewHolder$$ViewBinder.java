/*
 * Binds the seven views of one channel row into a ChannelAllAdapter ViewHolder. The root and the
 * divider are stored as plain views, while the cover, name, author, description and price are cast
 * to their field types. Each lookup throws with the quoted field description when the row layout
 * lacks the id, and unbind nulls the same seven fields.
 */
package com.talbebex.channel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class ChannelAllAdapter$ViewHolder$$ViewBinder<T extends com.talbebex.channel.adapter.ChannelAllAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root is the view the adapter attaches the row click listener to, so a missing id here
    // stops binding before any click can be wired.
    view = finder.findRequiredView(source, R.id.root, "field 'mRootView'");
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
    target.mRootView = null;
    target.mChannelCover = null;
    target.mChannelName = null;
    target.mChannelAuthorName = null;
    target.mChannelDescription = null;
    target.mChannelPrice = null;
    target.mDivider = null;
  }
}
