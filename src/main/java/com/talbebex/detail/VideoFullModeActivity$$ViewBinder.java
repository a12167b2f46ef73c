/*
 * Binds VideoFullModeActivity's view fields and click handling to a layout. bind looks up each
 * required view by id in source through the Finder, casts it to the field's type and stores it on
 * the target. The ids btn_play_stop, btn_back and scale_mode each get a debounced click listener
 * that forwards to target.onClick. unbind nulls the seven view fields but leaves the listeners on
 * the views.
 */
package com.talbebex.detail;

import android.view.View;

import com.talbebex.R;

public class VideoFullModeActivity$$ViewBinder<T extends com.talbebex.detail.VideoFullModeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id; the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
        target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
        target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
        view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllerLayout'");
        target.mediaControllerLayout = finder.castView(view, R.id.media_controller_layout, "field 'mediaControllerLayout'");
        // This id feeds both a field and a listener, so its lookup message names both uses.
        view = finder.findRequiredView(source, R.id.btn_play_stop, "field 'btnPlayStop' and method 'onClick'");
        target.btnPlayStop = finder.castView(view, R.id.btn_play_stop, "field 'btnPlayStop'");
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // btn_back is kept on no field; the view is looked up only to attach the listener.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scale_mode, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views once they are no longer
        // used.
        target.videoLayout = null;
        target.title = null;
        target.navigation = null;
        target.seekBar = null;
        target.time = null;
        target.mediaControllerLayout = null;
        target.btnPlayStop = null;
    }
}
