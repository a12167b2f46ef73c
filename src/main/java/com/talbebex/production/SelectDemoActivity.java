/*
 * Lets the user pick a demo segment of a track and then submits the work. afterBind reads the
 * intent extras and starts playback, and onPrepared starts the visualizer and the segment view
 * once RECORD_AUDIO is granted, either directly or through onRequestPermissionsResult.
 * SelectDemoView calls back play and pause to drive the shared mediaPlayerHelper. The next button
 * either submits at once with a remote cover URL, or first uploads a local cover and builds the
 * URL from the returned domain and key. The cancel flag, set on destroy, stops a running upload
 * and makes its completion do nothing.
 */
package com.talbebex.production;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseVisualizerListener;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.detail.BaseMusicActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.production.view.DiscImageView;
import com.talbebex.production.view.SelectDemoView;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.SystemMediaPlayerHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectDemoActivity extends BaseMusicActivity implements SelectDemoView.SelectDemoListener,
        SystemMediaPlayerHelper.MediaPlayerHelperListener{

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.disc_image)
    DiscImageView discImage;
    @Bind(R.id.work_name)
    TextView workName;
    @Bind(R.id.select_demo_view)
    SelectDemoView selectDemoView;
    /**
     * Cover reference sent with the work. It is set from the "cover_url" extra in next() and
     * replaced by domain plus key after an upload.
     */
    private String mCoverPath;

    /**
     * Read by the upload's cancellation signal and completion handler. onDestroy sets it to true,
     * and each new upload resets it to false.
     */
    private boolean cancel = false;
    /**
     * Filled by uploadData's domain callback and put in front of the returned key.
     */
    private String domain = "";

    @Override
    public void afterBind() {
        title.setText(getString(R.string.setting_demo));
        mediaPlayerHelper.setListener(this);
        selectDemoView.setSelectListener(this);
        // Only FFT bytes are used, to draw the segment view. Waveform bytes are ignored.
        addVisualizerView(new BaseVisualizerListener() {
            @Override
            public void updateWave(byte[] wave) {

            }

            @Override
            public void updateFFT(byte[] fft) {
                selectDemoView.setFFtBytes(fft);
            }
        });
        workName.setText(getIntent().getStringExtra("title"));
        discImage.setImageUrl(getIntent().getStringExtra("cover_url"));
        String filePath = getIntent().getStringExtra("file_path");
        // Playback carries on in onPrepared, which starts the player and the segment view.
        playMedia(filePath);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_select_demo;
    }

    @Override
    protected void onDestroy() {
        // Set before super so a pending upload sees it through isCancelled and its complete
        // callback returns early.
        cancel = true;
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showConfirmDialog();
                break;
            case R.id.btn_next://下一步
                next();
                break;
        }
    }

    private void next() {
        mCoverPath = getIntent().getStringExtra("cover_url");
        if (!TextUtils.isEmpty(mCoverPath)) {
            if (mCoverPath.contains("http")) {
                submitWorks();
            } else {
                uploadImage();
            }
        }
    }

    @Override
    public void play(int sTime) {
        // sTime is in seconds and seekTo takes milliseconds, so 12 becomes 12000. The player is
        // driven directly, not through the helper.
        mediaPlayerHelper.mediaPlayer.seekTo(sTime * 1000);
        mediaPlayerHelper.mediaPlayer.start();
    }

    @Override
    public void pause() {
        // Acts only while playing, so a call from onPause when playback has already stopped leaves
        // the segment view alone.
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            selectDemoView.pause();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        closeWaitDialog();
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which does nothing here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        closeWaitDialog();
        mp.start();
        // The visualizer needs RECORD_AUDIO. Without it, audio still plays and the segment view
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            startVisualizer();
            // A missing "media_duration" extra gives 0.
            selectDemoView.setDuration(getIntent().getIntExtra("media_duration", 0));
            selectDemoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeWaitDialog();
        // pause() stops both the player and the segment view, so they stay in step when the screen
        // leaves the foreground.
        pause();
    }

    private void showConfirmDialog() {
        TitleDialog dialog = new TitleDialog();
        // Confirming finishes the activity and cancelling only closes the dialog.
        dialog.setTitleText("确定放弃修改?").show(getFragmentManager(), "quit_confirm_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the request made in onPrepared. If permission is refused, the music keeps
        // playing but the visualizer and the segment view never start.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVisualizer();
                selectDemoView.setDuration(getIntent().getIntExtra("media_duration", 0));
                selectDemoView.start();
            }
        }
    }

    private void uploadImage() {
        cancel = false;
        showProgress();
        // Takes the domain callback, the completion handler, the progress handler and a cancel
        // signal tied to the cancel field.
        UpLoadApi.getInstance().uploadData(this, 2, mCoverPath, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String path) {
                domain = path;
            }

            @Override
            public void error() {
                // A domain error only closes the progress and shows a toast. Nothing is submitted
                // from here.
                closeProgress();
                showShortToast(getString(R.string.net_error));
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Once the activity is destroyed, the result is dropped and no dialog or submit
                // follows.
                if (cancel) {
                    return;
                }
                closeProgress();
                try {
                    String url = res.getString("key");
                    // The stored URL is the domain from the earlier callback plus the returned
                    // key. Domain starts empty, so without that callback only the key remains. A
                    // missing key or a null response shows an error, and nothing is submitted.
                    mCoverPath = domain + url;
                    submitWorks();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.net_error));
                }
            }
        }, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                // Each progress report updates the progress view with the upload tip and the
                // percent.
                setProgress(getString(R.string.uploading_tips), percent);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                return cancel;
            }
        });
    }

    private void submitWorks() {
        String title = getIntent().getStringExtra("title");
        String worksDetial = getIntent().getStringExtra("desc");
        String category = getIntent().getStringExtra("category");
        String coverModify = getIntent().getStringExtra("agree_modify_cover");
        showWaitDialog();
        // Every field comes from intent extras except mCoverPath and the segment start from
        // selectDemoView. The fixed "1" and the null are passed through as they are.
        ProductionApi.getInstance().postProductionMsg(this, getIntent().getStringExtra("type"),
                title, worksDetial, mCoverPath, getIntent().getStringExtra("works_price"), "1", category,
                getIntent().getStringExtra("roles"), selectDemoView.getSelectedTime(), getIntent().getStringExtra("user_id"),
                getIntent().getStringExtra("draft_id"), null , getIntent().getStringExtra("channel_id"),
                coverModify, new RequestListener<SubmitModel>() {
                    @Override
                    public void success(SubmitModel data) {
                        // The UploadBean is updated and posted only when the response has data,
                        // the bean extra exists and a works id came back. It is sent in the
                        // UPLOAD_WAIT state.
                        if (data != null && data.data != null) {
                            UploadBean uploadBean = getIntent().getParcelableExtra("upload_bean");
                            if (uploadBean != null && !TextUtils.isEmpty(data.data.id)) {
                                uploadBean.setWorksId(data.data.id);
                                // createTime is parsed only when it is all digits, so non-numeric
                                // text never reaches parseLong.
                                if (!TextUtils.isEmpty(data.data.createTime) && TextUtils.isDigitsOnly(data.data.createTime)) {
                                    uploadBean.setCreateTime(Long.parseLong(data.data.createTime));
                                }
                                if (!TextUtils.isEmpty(data.data.coverPhoto)) {
                                    uploadBean.setCoverUrl(data.data.coverPhoto);
                                }
                                if (data.data.extend != null && !TextUtils.isEmpty(data.data.extend.channelName)) {
                                    uploadBean.setChannelName(data.data.extend.channelName);
                                }
                                // The name comes from the intent title, not from the response.
                                uploadBean.setWorkName(title);
                                uploadBean.setUploadState(UploadState.UPLOAD_WAIT.getState());
                                EventBus.getDefault().post(uploadBean);
                            }
                        }
                        // The success dialog and the event go out even when the response data or
                        // the bean is missing.
                        closeWaitDialog();
                        showUploadSuccess();
                        postSubmitSuccess();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(SubmitModel data) {
                        closeWaitDialog();
                        // Shows the server message only when there is one. Otherwise the dialog
                        // just closes.
                        if (data != null && !TextUtils.isEmpty(data.msg)) {
                            showShortToast(data.msg);
                        }
                    }
                });
    }

    private void showUploadSuccess() {
        UploadSuccessDialog dialog = new UploadSuccessDialog();
        dialog.setImageVisible(View.VISIBLE);
        dialog.setFirTip(getString(R.string.upload_success_tip));
        dialog.setSecTip(getString(R.string.upload_success_tip1));
        dialog.show(getFragmentManager(), "upload_success");
        dialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Opens UploadActivity with 1, posts the "action_finish_make" string to its
                // EventBus subscribers, then closes this screen.
                UploadActivity.launch(SelectDemoActivity.this, 1);
                EventBus.getDefault().post("action_finish_make");
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void postSubmitSuccess() {
        // A map with an "action" key, so subscribers can tell this event apart by its value.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "select_submit_success");
        EventBus.getDefault().post(map);
    }
}
