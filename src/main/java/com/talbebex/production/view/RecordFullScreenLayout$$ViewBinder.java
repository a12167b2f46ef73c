/*
 * Connects a RecordFullScreenLayout to the views of its inflated layout. bind looks up each
 * required id in source, casts the view to the target field's type and stores it. It also attaches
 * click listeners for four ids, all of which call the target's onViewClicked. unbind clears the
 * seven view fields again. Lookup fails if any of these ids is missing from source, and the quoted
 * strings name the field or method in that failure message.
 */
package com.talbebex.production.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class RecordFullScreenLayout$$ViewBinder<T extends RecordFullScreenLayout> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.play_view, "field 'playView'");
        target.playView = finder.castView(view, R.id.play_view, "field 'playView'");
        view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
        target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
        view = finder.findRequiredView(source, R.id.record_control_view, "field 'controlView'");
        target.controlView = finder.castView(view, R.id.record_control_view, "field 'controlView'");
        view = finder.findRequiredView(source, R.id.start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = finder.castView(view, R.id.start, "field 'btnStart'");
        // DebouncingOnClickListener drops further clicks from any debounced view until it
        // re-enables itself on the next main-thread pass, so a double tap reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.record_tip, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.record_tip, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.recording_img, "field 'recordProgressView'");
        target.recordProgressView = finder.castView(view, R.id.recording_img, "field 'recordProgressView'");
        // btn_back and the next two buttons are needed only for their listeners, so no field keeps
        // them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_switch_full_screen, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_change_camera, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views and still reference
     * target.
     */
    @Override public void unbind(T target) {
        target.playView = null;
        target.recordView = null;
        target.controlView = null;
        target.btnStart = null;
        target.tvState = null;
        target.tvTime = null;
        target.recordProgressView = null;
    }
}
