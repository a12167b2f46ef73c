/*
 * Connects a LivePushActivity to its inflated layout. bind looks up each required view by resource
 * id through the Finder, casts it to the field's declared type and stores it on the target. For
 * the eight clickable views it also installs a debouncing listener that forwards the click to
 * target.onClick, which switches on the view id. unbind sets every one of those fields back to
 * null, so bind must run before the activity touches its views, and unbind drops the references
 * afterwards.
 */
package com.talbebex.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

/**
 * T is bounded by LivePushActivity so the binder can assign the activity's package-private fields
 * directly, which works only because both classes share the package com.talbebex.live.
 */
public class LivePushActivity$$ViewBinder<T extends LivePushActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method when there is one, so that a view missing
    // from source produces an error saying which binding failed; castView uses the same text if
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.live_cover, "field 'liveCover'");
    target.liveCover = finder.castView(view, R.id.live_cover, "field 'liveCover'");
    view = finder.findRequiredView(source, R.id.live_cover_tip, "field 'liveCoverTip'");
    target.liveCoverTip = finder.castView(view, R.id.live_cover_tip, "field 'liveCoverTip'");
    view = finder.findRequiredView(source, R.id.btn_cover_change, "field 'btnCoverChange' and method 'onClick'");
    target.btnCoverChange = finder.castView(view, R.id.btn_cover_change, "field 'btnCoverChange'");
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps reach onClick once; the clicked view is passed through so onClick can tell the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_img_layout, "field 'liveImgLayout'");
    target.liveImgLayout = finder.castView(view, R.id.live_img_layout, "field 'liveImgLayout'");
    view = finder.findRequiredView(source, R.id.live_title, "field 'liveTitle' and method 'onClick'");
    target.liveTitle = finder.castView(view, R.id.live_title, "field 'liveTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_beauty, "field 'btnBeauty' and method 'onClick'");
    target.btnBeauty = finder.castView(view, R.id.btn_beauty, "field 'btnBeauty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_camera, "field 'btnChangeCamera' and method 'onClick'");
    target.btnChangeCamera = finder.castView(view, R.id.btn_change_camera, "field 'btnChangeCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_live_start, "field 'btnLiveStart' and method 'onClick'");
    target.btnLiveStart = finder.castView(view, R.id.btn_live_start, "field 'btnLiveStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.repeat_count, "field 'repeatCount'");
    target.repeatCount = finder.castView(view, R.id.repeat_count, "field 'repeatCount'");
    // startTipParent, inputRoot, btnInputClose and inputLayout are declared as plain View, so the
    // found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.start_tip_parent, "field 'startTipParent'");
    target.startTipParent = view;
    view = finder.findRequiredView(source, R.id.input_root, "field 'inputRoot'");
    target.inputRoot = view;
    // Although btnInputClose is only a View field, it still gets a click listener, and onClick
    // handles it by hiding the title input.
    view = finder.findRequiredView(source, R.id.btn_close_input, "field 'btnInputClose' and method 'onClick'");
    target.btnInputClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClick'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_weibo, "field 'mTvLiveWeibo'");
    target.mTvLiveWeibo = finder.castView(view, R.id.tv_live_weibo, "field 'mTvLiveWeibo'");
  }

  /**
   * Clears the same eighteen fields that bind set; the click listeners installed in bind are left
   * on the views.
   */
  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.liveCover = null;
    target.liveCoverTip = null;
    target.btnCoverChange = null;
    target.liveImgLayout = null;
    target.liveTitle = null;
    target.btnBeauty = null;
    target.btnChangeCamera = null;
    target.btnClose = null;
    target.btnLiveStart = null;
    target.repeatCount = null;
    target.startTipParent = null;
    target.inputRoot = null;
    target.btnInputClose = null;
    target.inputView = null;
    target.inputLayout = null;
    target.mBtnShare = null;
    target.mTvLiveWeibo = null;
  }
}
