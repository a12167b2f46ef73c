/*
 * Looks up every view the recording screen needs in the given source and stores each in the
 * matching field of the target activity. It also attaches click handlers that forward taps to the
 * activity's methods. bind must run after the layout is in place and before any of those fields
 * are read. unbind clears the same 22 fields so the activity no longer holds the views. The
 * vertical and horizontal control sets are bound separately but share handlers, so each ver_
 * button and its hor_ twin reach the same stopRecord, showDialog2RecordAgian, ready2Upload or
 * checkAndRecord method.
 */
package com.talbebex.production.record;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class VideoRecordActivity$$ViewBinder<T extends com.talbebex.production.record.VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener attaches to the view fetched just
    // before it. A lookup must therefore stay directly above its own setOnClickListener call.
    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is absent
    // from the source. A layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.record_view, "field 'mGLSurfaceView'");
    // castView converts the view to the field's declared type, here GLSurfaceView. A layout
    // element of another type makes this step fail rather than storing a wrong object in the
    // field.
    target.mGLSurfaceView = finder.castView(view, R.id.record_view, "field 'mGLSurfaceView'");
    view = finder.findRequiredView(source, R.id.record_ver_view, "field 'mVerRecordView' and method 'stopRecord'");
    target.mVerRecordView = finder.castView(view, R.id.record_ver_view, "field 'mVerRecordView'");
    // The debouncing listener ignores further clicks on any debounced view until the re-enable it
    // posts to the main thread has run. A quick double tap on the record button therefore does not
    // step the record state twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.stopRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.ver_left_view, "field 'mVerLeftView' and method 'showDialog2RecordAgian'");
    target.mVerLeftView = finder.castView(view, R.id.ver_left_view, "field 'mVerLeftView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDialog2RecordAgian();
        }
      });
    view = finder.findRequiredView(source, R.id.ver_right_view, "field 'mVerRightView' and method 'ready2Upload'");
    target.mVerRightView = finder.castView(view, R.id.ver_right_view, "field 'mVerRightView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ready2Upload();
        }
      });
    view = finder.findRequiredView(source, R.id.ver_start_record, "field 'mVerStartRecord' and method 'checkAndRecord'");
    target.mVerStartRecord = finder.castView(view, R.id.ver_start_record, "field 'mVerStartRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.checkAndRecord();
        }
      });
    // This view and the ones that follow up to btn_right, along with btn_finish and the text and
    // header views, are only stored here, with no click handler attached.
    view = finder.findRequiredView(source, R.id.choose_video_view, "field 'mChooseVideoView'");
    target.mChooseVideoView = finder.castView(view, R.id.choose_video_view, "field 'mChooseVideoView'");
    view = finder.findRequiredView(source, R.id.ctr_ver_view, "field 'mVerCtrView'");
    target.mVerCtrView = finder.castView(view, R.id.ctr_ver_view, "field 'mVerCtrView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The generic ids map to specific actions: btn_right is stored as mCameraSwitch and switches
    // camera, and btn_right_second is stored as mScreenSwitch and switches orientation.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mCameraSwitch' and method 'switchCamera'");
    target.mCameraSwitch = finder.castView(view, R.id.btn_right, "field 'mCameraSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchCamera();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'mScreenSwitch' and method 'switchScreen'");
    target.mScreenSwitch = finder.castView(view, R.id.btn_right_second, "field 'mScreenSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_sub, "field 'titleSub'");
    target.titleSub = finder.castView(view, R.id.title_sub, "field 'titleSub'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.record_tip, "field 'mRecordTip'");
    target.mRecordTip = finder.castView(view, R.id.record_tip, "field 'mRecordTip'");
    view = finder.findRequiredView(source, R.id.time, "field 'mRecordTime'");
    target.mRecordTime = finder.castView(view, R.id.time, "field 'mRecordTime'");
    // The horizontal record button gets its own listener calling the same stopRecord as
    // record_ver_view. stopRecord then picks the vertical or horizontal controls by requested
    // orientation, not by which button was tapped.
    view = finder.findRequiredView(source, R.id.record_hor_view, "field 'mHorRecordView' and method 'stopRecord'");
    target.mHorRecordView = finder.castView(view, R.id.record_hor_view, "field 'mHorRecordView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.stopRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.hor_left_view, "field 'mHorLeftView' and method 'showDialog2RecordAgian'");
    target.mHorLeftView = finder.castView(view, R.id.hor_left_view, "field 'mHorLeftView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDialog2RecordAgian();
        }
      });
    view = finder.findRequiredView(source, R.id.hor_right_view, "field 'mHorRightView' and method 'ready2Upload'");
    target.mHorRightView = finder.castView(view, R.id.hor_right_view, "field 'mHorRightView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ready2Upload();
        }
      });
    view = finder.findRequiredView(source, R.id.hor_start_record, "field 'mHorStartRecord' and method 'checkAndRecord'");
    target.mHorStartRecord = finder.castView(view, R.id.hor_start_record, "field 'mHorStartRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.checkAndRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.ctr_hor_view, "field 'mHorCtrView'");
    target.mHorCtrView = finder.castView(view, R.id.ctr_hor_view, "field 'mHorCtrView'");
    view = finder.findRequiredView(source, R.id.record_time_parent, "field 'mRecordTimeParent'");
    target.mRecordTimeParent = finder.castView(view, R.id.record_time_parent, "field 'mRecordTimeParent'");
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on the views. The target must not use
   * any of these fields after this call, since each reference is now null.
   */
  @Override
  public void unbind(T target) {
    target.mGLSurfaceView = null;
    target.mVerRecordView = null;
    target.mVerLeftView = null;
    target.mVerRightView = null;
    target.mVerStartRecord = null;
    target.mChooseVideoView = null;
    target.mVerCtrView = null;
    target.btnBack = null;
    target.mCameraSwitch = null;
    target.mScreenSwitch = null;
    target.btnFinish = null;
    target.title = null;
    target.titleSub = null;
    target.mHeader = null;
    target.mRecordTip = null;
    target.mRecordTime = null;
    target.mHorRecordView = null;
    target.mHorLeftView = null;
    target.mHorRightView = null;
    target.mHorStartRecord = null;
    target.mHorCtrView = null;
    target.mRecordTimeParent = null;
  }
}
