/*
 * Binds the seven view fields of an IntroduceWorkHolder2 to views inside `source`, and clears them
 * again on unbind. Each lookup goes through findRequiredView, which fails on a missing id instead
 * of returning null. The typed fields are then narrowed with castView, while the root and the
 * divider are kept as plain Views. unbind nulls the same seven fields so the holder no longer
 * refers to the layout.
 */
package com.talbebex.channel.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class IntroduceWorkHolder2$$ViewBinder<T extends IntroduceWorkHolder2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text in quotes only names the field in the error message of a failed lookup; it has
        // no effect on which view is found.
        view = finder.findRequiredView(source, R.id.channel_work_root, "field 'mWorkRootView'");
        target.mWorkRootView = view;
        view = finder.findRequiredView(source, R.id.work_cover, "field 'mWorkCover'");
        target.mWorkCover = finder.castView(view, R.id.work_cover, "field 'mWorkCover'");
        view = finder.findRequiredView(source, R.id.work_name, "field 'mWorkName'");
        target.mWorkName = finder.castView(view, R.id.work_name, "field 'mWorkName'");
        view = finder.findRequiredView(source, R.id.work_time, "field 'mWorkTime'");
        target.mWorkTime = finder.castView(view, R.id.work_time, "field 'mWorkTime'");
        view = finder.findRequiredView(source, R.id.work_create_time, "field 'mWorkCreateTime'");
        target.mWorkCreateTime = finder.castView(view, R.id.work_create_time, "field 'mWorkCreateTime'");
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.work_try_label, "field 'mWorkTryLabel'");
        target.mWorkTryLabel = finder.castView(view, R.id.work_try_label, "field 'mWorkTryLabel'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same set that bind filled, so a later bind must run before the
        // holder touches any view again.
        target.mWorkRootView = null;
        target.mWorkCover = null;
        target.mWorkName = null;
        target.mWorkTime = null;
        target.mWorkCreateTime = null;
        target.mDivider = null;
        target.mWorkTryLabel = null;
    }
}
