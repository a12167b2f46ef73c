/*
 * Connects a ChannelHomePageAdapter row holder to its inflated views: bind looks up each id in the
 * source view and stores the result in the matching holder field, and unbind clears those fields
 * again. bind has to run before the adapter touches any of the holder's views.
 */
package com.talbebex.channel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class ChannelHomePageAdapter$ViewHolder$$ViewBinder<T extends ChannelHomePageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent and names the quoted field in its message;
        // the root and divider stay plain View, so they need no cast.
        View rootView = finder.findRequiredView(source, R.id.channel_work_root, "field 'mWorkRootView'");
        target.mWorkRootView = rootView;
        View coverView = finder.findRequiredView(source, R.id.work_cover, "field 'mWorkCover'");
        target.mWorkCover = finder.castView(coverView, R.id.work_cover, "field 'mWorkCover'");
        View nameView = finder.findRequiredView(source, R.id.work_name, "field 'mWorkName'");
        target.mWorkName = finder.castView(nameView, R.id.work_name, "field 'mWorkName'");
        View timeView = finder.findRequiredView(source, R.id.work_time, "field 'mWorkTime'");
        target.mWorkTime = finder.castView(timeView, R.id.work_time, "field 'mWorkTime'");
        View createTimeView = finder.findRequiredView(source, R.id.work_create_time, "field 'mWorkCreateTime'");
        target.mWorkCreateTime = finder.castView(createTimeView, R.id.work_create_time, "field 'mWorkCreateTime'");
        View dividerView = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = dividerView;
        View tryLabelView = finder.findRequiredView(source, R.id.work_try_label, "field 'mWorkTryLabel'");
        target.mWorkTryLabel = finder.castView(tryLabelView, R.id.work_try_label, "field 'mWorkTryLabel'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all seven references means the holder no longer points at the row's views.
        target.mWorkRootView = null;
        target.mWorkCover = null;
        target.mWorkName = null;
        target.mWorkTime = null;
        target.mWorkCreateTime = null;
        target.mDivider = null;
        target.mWorkTryLabel = null;
    }
}
