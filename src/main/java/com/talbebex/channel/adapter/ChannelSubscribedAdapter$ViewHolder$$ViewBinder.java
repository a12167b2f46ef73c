/*
 * Connects each view field of ChannelSubscribedAdapter.ViewHolder to the view with the matching
 * resource id, and clears those fields again. bind() looks up all nine ids in the source and
 * assigns them to the holder; unbind() sets the same nine fields back to null.
 */
package com.talbebex.channel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class ChannelSubscribedAdapter$ViewHolder$$ViewBinder<T extends ChannelSubscribedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the quoted field description
   * if the id is missing from the inflated layout. castView then converts the found view to the
   * declared type of the field, such as TextView or SimpleDraweeView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.<View>findRequiredView(source, R.id.channel_name, "field 'mChannelName'");
    target.mChannelName = finder.castView(view, R.id.channel_name, "field 'mChannelName'");
    view = finder.<View>findRequiredView(source, R.id.channel_update_num, "field 'mChannelUpdateNum'");
    target.mChannelUpdateNum = finder.castView(view, R.id.channel_update_num, "field 'mChannelUpdateNum'");
    // mWorkRootView and mDivider are declared as plain View, so the found view is assigned without
    // a cast.
    view = finder.<View>findRequiredView(source, R.id.channel_work_root, "field 'mWorkRootView'");
    target.mWorkRootView = view;
    view = finder.<View>findRequiredView(source, R.id.work_cover, "field 'mWorkCover'");
    target.mWorkCover = finder.castView(view, R.id.work_cover, "field 'mWorkCover'");
    view = finder.<View>findRequiredView(source, R.id.work_name, "field 'mWorkName'");
    target.mWorkName = finder.castView(view, R.id.work_name, "field 'mWorkName'");
    view = finder.<View>findRequiredView(source, R.id.work_time, "field 'mWorkTime'");
    target.mWorkTime = finder.castView(view, R.id.work_time, "field 'mWorkTime'");
    view = finder.<View>findRequiredView(source, R.id.work_create_time, "field 'mWorkCreateTime'");
    target.mWorkCreateTime = finder.castView(view, R.id.work_create_time, "field 'mWorkCreateTime'");
    view = finder.<View>findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.<View>findRequiredView(source, R.id.work_try_label, "field 'mWorkTryLabel'");
    target.mWorkTryLabel = finder.castView(view, R.id.work_try_label, "field 'mWorkTryLabel'");
  }

  /**
   * Clears exactly the fields that bind() set, so the holder no longer points at views of a layout
   * that has been released.
   */
  @Override public void unbind(T target) {
    target.mChannelName = null;
    target.mChannelUpdateNum = null;
    target.mWorkRootView = null;
    target.mWorkCover = null;
    target.mWorkName = null;
    target.mWorkTime = null;
    target.mWorkCreateTime = null;
    target.mDivider = null;
    target.mWorkTryLabel = null;
  }
}
