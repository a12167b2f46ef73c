/*
 * Full-screen container for recording and playback. It holds a playback surface, a camera preview
 * surface, a record control view, a start button, status and time labels, and a progress view. Its
 * children come from record_full_screen_layout, which it inflates into itself once XML inflation
 * finishes, and ButterKnife keeps the fields bound while the view is attached. Button presses
 * arrive at onViewClicked, which handles start itself and passes full-screen and camera switches
 * to the host through RecordFullScreenCallback.
 */
package com.talbebex.production.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.profile.view.RecordButtonView;
import com.talbebex.views.ReplyRecordView;
import com.video.AdaptiveSurfaceView;

public class RecordFullScreenLayout extends FrameLayout {

    @Bind(R.id.play_view)
    SurfaceView playView;

    @Bind(R.id.record_view)
    AdaptiveSurfaceView recordView;

    @Bind(R.id.record_control_view)
    ReplyRecordView controlView;

    @Bind(R.id.start)
    ImageView btnStart;

    @Bind(R.id.record_tip)
    TextView tvState;

    @Bind(R.id.time)
    TextView tvTime;

    @Bind(R.id.recording_img)
    RecordButtonView recordProgressView;

    /**
     * Optional; while it is null, the forwarded buttons do nothing.
     */
    private RecordFullScreenCallback callback;

    protected RecordFullScreenLayout() {
        super(null);
    }

    public RecordFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(RecordFullScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // btnStart is null only before any bind or after the unbind on detach, so re-attaching
        // rebinds the fields before they are used again.
        if (btnStart == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for XML inflation, so a layout built in code gets no children
        // or bound fields. With attachToRoot true, the layout's views are placed directly in this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.record_full_screen_layout, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(0xff000000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the bound view fields are null until the view is attached again, while
        // the click listeners stay on the views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.start, R.id.btn_back, R.id.btn_change_camera, R.id.btn_switch_full_screen})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (callback != null) {
                }
                break;
            case R.id.start:
                // The start button hides itself, and nothing in this class shows it again.
                btnStart.setVisibility(INVISIBLE);
                break;
            case R.id.btn_switch_full_screen:
                if (callback != null) {
                    callback.onSwitchFullScreen();
                }
                break;
            case R.id.btn_change_camera:
                if (callback != null) {
                    callback.onChangeCamera();
                }
                break;
        }
    }

    /**
     * Implemented by the host to act on the full-screen toggle and the camera switch.
     */
    public interface RecordFullScreenCallback {
        void onSwitchFullScreen();

        void onChangeCamera();
    }

}
