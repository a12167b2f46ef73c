/*
 * Records a voice review, uploads it and posts it as a tutor comment on a work. ReplyRecordView
 * drives the flow through RecordListener callbacks. startRecord checks permissions and free space
 * before starting Mp3Recorder, finishRecord stops it, mediaPlay replays the file through
 * MediaPlayerHelper, and commit uploads the audio. The upload's completion handler joins the
 * stored domain with the returned key, then hands that file URL, the recorded duration and the
 * mood picked in the radio group to tutorComment. mState gates the upload, and onPause and
 * onDestroy stop any recording in progress.
 */
package com.talbebex.detail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.detail.model.TutorCommentModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.audio.Mp3Recorder;
import com.talbebex.views.ReplyRecordView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TutorCommentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ReplyRecordView.RecordListener {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rb_recommend)
    RadioButton rbRecommend;
    @Bind(R.id.rb_music_criticism)
    RadioButton rbMusicCriticism;
    @Bind(R.id.rb_spit)
    RadioButton rbSpit;
    @Bind(R.id.rg_recommend)
    RadioGroup rgRecommend;
    @Bind(R.id.record_view)
    ReplyRecordView recordView;
    /**
     * Shared with recordView through setMediaPlayer and used by mediaPlay. It is released in
     * onDestroy.
     */
    private MediaPlayerHelper mediaPlayerHelper;
    /**
     * Holds the prefix reported by the upload's domain callback. complete() puts it in front of
     * the returned key to build the file URL sent with the comment.
     */
    private String fileDomain = "";
    private Mp3Recorder recorder;
    /**
     * The default "1" matches rbMusicCriticism being the white button in afterBind, so the initial
     * choice and the highlight agree.
     */
    private String mMood = "1";//心情(0吐槽 1乐评 2推荐)
    /**
     * Passed to checkRequestOver before each upload. The catch path in complete() clears its
     * isRequestServer flag.
     */
    private RequestState mState = new RequestState();

    @Override
    public void afterBind() {
        mediaPlayerHelper = new MediaPlayerHelper();
        title.setText("语音点评");
        recordView.setBtnCommitString("确定");
        recorder = new Mp3Recorder();
        recordView.setRecordListener(this);
        // This 60 is the same limit named in the tip text set below.
        recordView.setMaxRecordTime(60);
        recordView.setMediaPlayer(mediaPlayerHelper);
        rgRecommend.setOnCheckedChangeListener(this);
        // The initial colours mark rbMusicCriticism as active. onCheckedChanged keeps the same
        // white-for-chosen, white_01-for-others scheme.
        rbRecommend.setTextColor(ContextCompat.getColor(this, R.color.white_01));
        rbMusicCriticism.setTextColor(ContextCompat.getColor(this, R.color.white));
        rbSpit.setTextColor(ContextCompat.getColor(this, R.color.white_01));
        recordView.setRecordTipText("语音点评，最多录制60秒");
        recordView.setRecordTipTextSize(12f);
        recordView.setRecordTipTextColor(ContextCompat.getColor(this, R.color.white));
        recordView.setTimeTextColor(ContextCompat.getColor(this, R.color.white));
        recordView.setStartImageRes(R.mipmap.icon_audio_new);
        recordView.setRecordingImg(R.mipmap.icon_circle2_new, R.mipmap.icon_triangle2_new, R.mipmap.icon_rectangle2_new);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_tutor_comment;
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void startRecord() {
        // Pauses other media before the permission check. That check may start recording at once,
        // or leave it to onRequestPermissionsResult.
        MediaControlBroadCast.pauseMedia(this);
        checkPermission();
    }

    @Override
    public void finishRecord() {
        recorder.stopRecordingWithTryCatch();
    }


    @Override
    public void mediaPlay() {
        // A null or empty path skips playback.
        if (!TextUtils.isEmpty(recorder.getAudioPath())) {
            mediaPlayerHelper.play(recorder.getAudioPath());
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void chooseVideo() {

    }

    @Override
    public void commit() {
        // Without an audio path nothing is uploaded and no feedback is shown.
        if (!TextUtils.isEmpty(recorder.getAudioPath())) {
            String file = recorder.getAudioPath();
            uploadQiniuyun(file);
        }
    }

    private void uploadQiniuyun(String file) {
        // The upload and the comment post run only if checkRequestOver lets mState through. The
        // wait dialog stays up until an error callback, the catch path or the comment request
        // closes it.
        if (checkRequestOver(mState)) {
            showWaitDialog();
            UpLoadApi.getInstance().uploadData(this, 4, file,
                    new UpLoadApi.BackDomainListener() {

                        // Stores the domain that complete() later joins with the key; complete()
                        // reads whatever value was stored here last.
                        @Override
                        public void domain(String url) {
                            fileDomain = url;
                        }

                        // A domain error only closes the wait dialog.
                        @Override
                        public void error() {
                            closeWaitDialog();
                        }
                    },
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A null response, or one without a "key" field, throws here and lands
                            // in the catch. That path closes the dialog, clears isRequestServer
                            // and shows a failure toast. Example: fileDomain "cdn/" and key
                            // "v1.mp3" give file "cdn/v1.mp3".
                            try {
                                String qiniuKey = response.getString("key");
                                if (!TextUtils.isEmpty(qiniuKey)) {
                                    String works_id = getIntent().getStringExtra("work_id");
                                    String file = fileDomain + qiniuKey;
                                    // The duration comes from recordView, not from the recorder,
                                    // and is sent as text.
                                    String file_long = String.valueOf(recordView.getMediaDuration());
                                    tutorComment(works_id, file, file_long);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                closeWaitDialog();
                                mState.isRequestServer = false;
                                showShortToast("上传失败");
                            }
                        }
                    }, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                        }
                    }
            );
        }
    }

    private void tutorComment(String works_id, String file, String file_long) {
        // mMood is read when the request is sent, so the last radio choice wins. The "r" extra is
        // forwarded unchanged.
        DetailApi.getInstance().tutorComment(this, works_id, file, file_long, mMood, getIntent().getStringExtra("r"), new RequestListener<TutorCommentModel>() {
            @Override
            public void success(TutorCommentModel result) {
                closeWaitDialog();
                // The toast needs a non-empty msg, but RESULT_OK is set and the screen closes
                // either way, so the caller sees success.
                if (result != null && !TextUtils.isEmpty(result.msg))
                    showShortToast("评论成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(TutorCommentModel result) {
                // Unlike success, a status error keeps the screen open and shows the server's own
                // message.
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg))
                    showShortToast(result.msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops playback and destroys the player, then ends any recording still running, all
        // before super.onDestroy.
        if (mediaPlayerHelper != null) {
            if (mediaPlayerHelper.isPlaying()) {
                mediaPlayerHelper.stop();
            }
            mediaPlayerHelper.destroy();
        }
        if (recorder != null && recorder.getIsRecording()) {
            recordView.finishRecord();
            recorder.stopRecordingWithTryCatch();
        }
        super.onDestroy();
    }

    /**
     * 录制前检测内存是否足够
     */
    private void checkAndRecord() {
        // Free space must exceed AppConstance.MAKEFILESIZE. Otherwise a toast is shown and neither
        // the recorder nor recordView starts.
        Double usableSpaceSize = SDManager.getUsableSpaceSize();
        if (usableSpaceSize > AppConstance.MAKEFILESIZE) {
            recorder.startRecordingWithTryCatch();
            // recordView is told only after the recorder has been started.
            recordView.recordAfterCheck();
        } else {
            showShortToast(getString(R.string.space_insufficient));
        }
    }

    private void checkPermission() {
        // Below API 23 permissions are granted at install, so the flow goes straight to the space
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            // Despite its name, permissionReadPhoneState holds the WRITE_EXTERNAL_STORAGE result.
            int permissionReadPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionRecord == PackageManager.PERMISSION_GRANTED && permissionReadPhoneState == PackageManager.PERMISSION_GRANTED) {
                checkAndRecord();
            } else {
                List<String> permissions = new ArrayList<String>();
                // Rationale flags are false both before the first request and after the user chose
                // not to be asked again. Each missing permission whose flag is false is named in
                // content for the settings dialog.
                boolean canUseStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean canUseMicro = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                String content = "";
                if (permissionRecord != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    if (!canUseMicro) {
                        content = "麦克风";
                    }
                }
                if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!canUseStorage) {
                        // The storage label gets a comma only if the microphone label is already
                        // in content. With only storage missing, it stands alone.
                        content = content + (content.length() > 1 ? ",存储" : "存储");
                    }
                }
                String[] par = permissions.toArray(new String[0]);
                // Request code 1 is the one onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(this, par, 1);
                // The settings dialog needs both rationale flags false and both stored flags
                // unset. Both setters run right after, on every pass through this branch, so once
                // the getters report them set this condition stays false.
                if (!canUseStorage && !canUseMicro && !TalbeBexSharedPrefrence.getPermissionSDCard(this) && !TalbeBexSharedPrefrence.getPermissionAudio(this)) {
                    showToPermissionDialog(content);
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);
            }
        } else {
            checkAndRecord();
        }
    }

    private void showToPermissionDialog(String permissionName) {
        ResetDialog dialog = new ResetDialog();
        // The title and body both embed the comma-joined permission names built in
        // checkPermission.
        dialog.setTitleText(String.format("无法使用%s", permissionName)).setContentText(String.format("请到设置中打开碎乐使用%s权限", permissionName)).setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                // Confirm hands off to IntentUtils.toDetailSetting. Cancel has no action.
                IntentUtils.toDetailSetting(TutorCommentActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Recording starts only if every result is granted. An empty grantResults array leaves
        // isCanUse false.
        if (requestCode == 1) {
            boolean isCanUse = grantResults.length > 0;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isCanUse = false;
                }
            }
            if (isCanUse) {
                checkAndRecord();
            }
        }

    }


    @Override
    protected void onPause() {
        // Leaving the foreground ends a recording in progress: recordView is updated first, then
        // the recorder is stopped.
        if (recorder != null && recorder.getIsRecording()) {
            recordView.finishRecord();
            recorder.stopRecordingWithTryCatch();
        }
        super.onPause();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch whitens the chosen button, dims the other two and sets mMood to the code
        // noted on its field. For example, picking rb_spit sets "0".
        switch (checkedId) {
            case R.id.rb_recommend:
                rbRecommend.setTextColor(ContextCompat.getColor(this, R.color.white));
                rbMusicCriticism.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                rbSpit.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                mMood = "2";
                break;
            case R.id.rb_music_criticism:
                rbRecommend.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                rbMusicCriticism.setTextColor(ContextCompat.getColor(this, R.color.white));
                rbSpit.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                mMood = "1";
                break;
            case R.id.rb_spit:
                rbRecommend.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                rbMusicCriticism.setTextColor(ContextCompat.getColor(this, R.color.white_01));
                rbSpit.setTextColor(ContextCompat.getColor(this, R.color.white));
                mMood = "0";
                break;
        }
    }
}
