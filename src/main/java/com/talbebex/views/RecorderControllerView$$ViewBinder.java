/*
 * Wires a RecorderControllerView's views to its fields and click handling. bind looks up each view
 * by id within source and stores it on the target. Five of the six views also get a debouncing
 * listener that forwards the click to target.onClick, which then switches on the view id. unbind
 * clears the same six fields. bind must run after the target's layout holds all these ids, because
 * every lookup is a required one.
 */
package com.talbebex.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.profile.view.RecordButtonView;

public class RecorderControllerView$$ViewBinder<T extends com.talbebex.views.RecorderControllerView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, naming this field and method in the
        // message, so a layout without the id stops binding instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.btn_recode_video, "field 'btnRecoderVideo' and method 'onClick'");
        // castView converts the found view to the field's declared type, and the same view
        // reference is then reused for the listener below.
        target.btnRecoderVideo = finder.castView(view, R.id.btn_recode_video, "field 'btnRecoderVideo'");
        // The debouncing listener suppresses rapid repeat taps before they reach onClick, so one
        // quick double tap cannot advance the recording state twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_import_video, "field 'btnImportVideo' and method 'onClick'");
        target.btnImportVideo = finder.castView(view, R.id.btn_import_video, "field 'btnImportVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_recording_img, "field 'btnInRecording' and method 'onClick'");
        target.btnInRecording = finder.castView(view, R.id.btn_recording_img, "field 'btnInRecording'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
        // btnReset and btnNext are plain View fields, so no cast is needed.
        target.btnReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // completeTip is only stored and gets no click method.
        view = finder.findRequiredView(source, R.id.recorder_complete_tip, "field 'completeTip'");
        target.completeTip = view;
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners already set on the views are left in
        // place.
        target.btnRecoderVideo = null;
        target.btnImportVideo = null;
        target.btnInRecording = null;
        target.btnReset = null;
        target.btnNext = null;
        target.completeTip = null;
    }
}
