/*
 * Screen where a user records a voice answer to a question and publishes it. afterBind creates the
 * recorder and player, hands them to the ReplyRecordView and loads the question detail. initMsg
 * then fills the header and stores the question id that uploadReply needs later. The view calls
 * back through RecordListener: startRecord goes through a permission check and a free-space check
 * before recording, mediaPlay replays the recorded file, and commit uploads the audio so that
 * postAnswer can send its URL with the duration. A successful post lowers the stored untreated
 * count, posts a reply event on EventBus and closes the screen.
 */
package com.talbebex.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.ProductionApi;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.StringUtil;
import com.talbebex.utils.audio.Mp3Recorder;
import com.talbebex.views.ReplyRecordView;
import com.talbebex.views.RoundImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AnswerActivity extends BaseActivity implements ReplyRecordView.RecordListener{
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.avatar)
    RoundImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.private_lock)
    TextView privateLock;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.record_view)
    ReplyRecordView recordView;
    @Bind(R.id.iv_auth_asker)
    ImageView mIvAuthAsker;

    /**
     * Question id taken from the loaded detail, not from the intent. uploadReply returns early
     * while it is empty, so commit does nothing until initMsg has stored it.
     */
    private String id;

    private Mp3Recorder mp3Recorder;

    private MediaPlayerHelper mediaPlayerHelper;

    /**
     * Prefix delivered by the upload's BackDomainListener. postAnswer receives this value followed
     * by the uploaded file's key, and it stays an empty string if no domain is delivered.
     */
    private String domain = "";

    /**
     * Passed to checkRequestOver in uploadReply. When that check fails, no upload is started.
     */
    private RequestState mState=new RequestState();

    @Override
    public void afterBind() {
        // The recorder and player are created here and used directly by onDestroy, mediaPlay and
        // commit, so afterBind must run before any of those callbacks.
        mp3Recorder = new Mp3Recorder();
        mediaPlayerHelper = new MediaPlayerHelper();
        title.setText(R.string.record_answer_title);

        String id = getIntent().getStringExtra("question_id");

        recordView.setMediaPlayer(mediaPlayerHelper);
        // Registering this activity as the RecordListener routes the view's record, play and
        // commit actions to the listener methods below.
        recordView.setRecordListener(this);
        recordView.setMaxRecordTime(60);
        recordView.setBtnCommitString("发布");

        getQuestionDetailMsg(id);
    }

    /**
     * 请求网络数据
     */
    private void getQuestionDetailMsg(String questionId) {
        showWaitDialog();
        // The detail request sends the question id and the intent's "r" extra. Every outcome
        // closes the wait dialog, and the screen is filled only when result, data and data.result
        // are all non-null.
        ProfileQuestionApi.getInstance().getQuestionList(this,questionId,getIntent().getStringExtra("r"),
                new RequestListener<QuestionDetialModel>() {
                    @Override
                    public void success(QuestionDetialModel result) {
                        closeWaitDialog();
                        if (result!=null&&result.data!=null&&result.data.result!=null){
                            initMsg(result.data.result);
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        super.error(error);
                    }

                    @Override
                    public void statsError(QuestionDetialModel result) {
                        closeWaitDialog();
                        super.statsError(result);
                    }
                });
    }

    private void initMsg(QuestionDetialModel.ResultBean item) {
        if (item!=null){
            this.id = item.id;
            if (item.asker!=null){
                // The avatar loads from a URL when one is present. Otherwise the view gets the
                // asker's id and nickname to draw from instead.
                if (!TextUtils.isEmpty(item.asker.avatar) ) {
                    avatar.setImageViewUrl(item.asker.avatar);
                }else {
                    avatar.setUserId(item.asker.id);
                    avatar.setText(item.asker.nickname);
                }

                if (!TextUtils.isEmpty(item.asker.nickname) )
                    name.setText(item.asker.nickname);
                // The authentication badge shows only for a tutorId that parses to a positive
                // number. Zero or a negative value uses INVISIBLE, which keeps the badge's space.
                // An empty tutorId leaves the badge as the layout set it.
                if (!TextUtils.isEmpty(item.asker.tutorId)) {
                    int tutor_id = MessageFormatUtils.getInteger(item.asker.tutorId);
                    if (tutor_id > 0) {
                        mIvAuthAsker.setVisibility(View.VISIBLE);
                    } else {
                        mIvAuthAsker.setVisibility(View.INVISIBLE);
                    }
                }
            }
            price.setText(String.format("￥%s",item.price));
            // An empty create_time is passed to StringUtil.getDate as 0. Any other value is parsed
            // as a long.
            time.setText(StringUtil.getDate(Long.valueOf(TextUtils.isEmpty(item.create_time) ? 0 : Long.parseLong(item.create_time))));

            // An is_open of 0 marks a private question: the text gets six leading tabs and
            // privateLock is shown. Any other number shows the trimmed text and hides privateLock
            // with GONE, so it takes no room. When is_open is empty, neither desc nor privateLock
            // is touched.
            if (!TextUtils.isEmpty(item.is_open)) {
                int isOpen = MessageFormatUtils.getInteger(item.is_open);
                if (isOpen == 0) {
                    desc.setText(TextUtils.isEmpty(item.question) ? "" : "\t\t\t\t\t\t" + item.question.trim());
                    privateLock.setVisibility(View.VISIBLE);
                } else {
                    desc.setText(TextUtils.isEmpty(item.question) ? "" : item.question.trim());
                    privateLock.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // A recording in progress is stopped in both the view and the recorder when the screen
        // leaves the foreground, so the two stay in the same state.
        if (mp3Recorder!=null&&mp3Recorder.getIsRecording()){
            recordView.finishRecord();
            mp3Recorder.stopRecordingWithTryCatch();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the helper is destroyed. An ongoing recording is then ended
        // the same way as in onPause.
        if (mediaPlayerHelper.isPlaying())
            mediaPlayerHelper.stop();
        mediaPlayerHelper.destroy();
        if (mp3Recorder!=null&&mp3Recorder.getIsRecording()){
            recordView.finishRecord();
            mp3Recorder.stopRecordingWithTryCatch();
        }
        super.onDestroy();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_answer;
    }

    @Override
    public void startRecord() {
        // Other media is paused first. Recording itself starts only from checkAndRecord, either
        // straight away or after the permission result arrives.
        MediaControlBroadCast.pauseMedia(this);
        checkPermission();
    }

    @Override
    public void finishRecord() {
        mp3Recorder.stopRecordingWithTryCatch();

    }

    @Override
    public void reset() {

    }

    @Override
    public void chooseVideo() {

    }

    @Override
    public void mediaPlay() {
        // Replays the last recorded file. Nothing happens while the recorder has no audio path
        // yet.
        if (!TextUtils.isEmpty(mp3Recorder.getAudioPath())) {
            mediaPlayerHelper.play(mp3Recorder.getAudioPath());
        }
    }

    @Override
    public void commit() {
        uploadReply();
    }

    /**
     * Upload steps: the question id must be known and checkRequestOver must pass, then the
     * recorder's file is uploaded. On completion the "key" is read from the JSON response and the
     * answer URL is built as domain followed by that key. For example, domain "d/" and key "k"
     * give "d/k". A null response or a missing key throws inside the try, which closes the dialog
     * and shows a toast. An empty key posts nothing.
     */
    private void uploadReply() {
        if (TextUtils.isEmpty(id))
            return;
        if (!checkRequestOver(mState))
            return;
        showWaitDialog();
        UpLoadApi.getInstance().uploadData(this, 4,
                mp3Recorder.getAudioPath(),
                new UpLoadApi.BackDomainListener() {
                    @Override
                    public void domain(String result) {
                        domain = result;
                    }

                    @Override
                    public void error() {

                    }
                },
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            String qiniuKey = response.getString("key");
                            if (!TextUtils.isEmpty(qiniuKey)) {
                                String answerUrl = domain + qiniuKey;
                                postAnswer(answerUrl);
                            }
                        } catch (Exception e) {
                            closeWaitDialog();
                            e.printStackTrace();
                            showShortToast("上传失败");
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                });
    }

    private void postAnswer(String answerUrl) {
        // The duration is taken from recordView and sent as a string, together with the question
        // id stored by initMsg.
        ProductionApi.getInstance().postAnswer(this,answerUrl,"" + recordView.getMediaDuration(),id,
                new RequestListener<BaseStatuModel>() {
                    @Override
                    public void success(BaseStatuModel result) {
                        closeWaitDialog();

                        // The untreated count is decremented only when it is above zero, so it
                        // never goes negative: 3 becomes 2, and 0 stays 0.
                        int num =TalbeBexSharedPrefrence.getUntreatNum(AnswerActivity.this);
                        if (num>0){
                            num--;
                            TalbeBexSharedPrefrence.setUntreatNum(AnswerActivity.this,num);
                        }

                        // The event map carries the action name, the list position from the intent
                        // (-1 when that extra is absent) and the question id from the intent.
                        HashMap<String,Object> hashMap = new HashMap<>();
                        hashMap.put("action","action_question_reply");
                        hashMap.put("position",getIntent().getIntExtra("position",-1));
                        hashMap.put("question_id",getIntent().getStringExtra("question_id"));

                        EventBus.getDefault().post(hashMap);
                        finish();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(BaseStatuModel result) {
                        closeWaitDialog();
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    /**
     * Recording starts only when the usable space reported by SDManager exceeds
     * AppConstance.MAKEFILESIZE. Otherwise a toast is shown and the view is never told to record.
     */
    private void checkAndRecord() {
        Double sizeM = SDManager.getUsableSpaceSize();
        if (sizeM > AppConstance.MAKEFILESIZE) {
            mp3Recorder.startRecordingWithTryCatch();
            recordView.recordAfterCheck();
        } else {
            showShortToast(getString(R.string.space_insufficient));
        }
    }

    /**
     * Before Android M, permissions are granted at install, so the method goes straight to
     * checkAndRecord. From M onward, both microphone and storage must be granted. Any missing ones
     * are requested under request code 1, and the result returns through
     * onRequestPermissionsResult.
     */
    private void checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int micPermission= ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int sdCardPermission= ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(micPermission!= PackageManager.PERMISSION_GRANTED|| sdCardPermission!= PackageManager.PERMISSION_GRANTED){
                List<String> permisions=new ArrayList<>();
                boolean sdCradShow=ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean micshow=ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.RECORD_AUDIO);
                // name collects a label for each missing permission for which no rationale would
                // be shown. The storage label gets a leading comma only when name already holds
                // more than one character, that is, when the microphone label was added first.
                String name="";
                if (micPermission!=PackageManager.PERMISSION_GRANTED){
                    permisions.add(Manifest.permission.RECORD_AUDIO);
                    name=micshow?"": "麦克风";
                }
                if (sdCardPermission!=PackageManager.PERMISSION_GRANTED){
                    permisions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                     name+=sdCradShow?"":name.length()>1? ",存储":"存储";
                }
                ActivityCompat.requestPermissions(this,permisions.toArray(new String[0]),1);
                // The settings dialog opens only when neither rationale applies and both stored
                // flags read false. The two setters below run every time this branch is taken.
                if(!sdCradShow&&!micshow&&!TalbeBexSharedPrefrence.getPermissionSDCard(this)
                        &&!TalbeBexSharedPrefrence.getPermissionAudio(this)){
                    showToPermissionDialog(name);
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);
            }else {
                checkAndRecord();
            }
        }else {
            checkAndRecord();
        }
    }

    /**
     * The title and content both embed name. Confirming opens the app's settings page through
     * IntentUtils.toDetailSetting, and cancelling does nothing.
     */
    private void showToPermissionDialog(String name){
        ResetDialog mResetDialog=new ResetDialog();
        mResetDialog.setTitleText(String.format("无法使用%s",name))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限",name))
                .setConfirmText("设置");
        mResetDialog.show(getFragmentManager(),"permission");
        mResetDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(AnswerActivity.this);
            }
            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                // isAllGrant starts true only for a non-empty result, because an empty array (an
                // interrupted request) must not start recording. Any denied entry then clears it.
                boolean isAllGrant=grantResults.length > 0;
                for (int i:grantResults){
                    if (i!=PackageManager.PERMISSION_GRANTED){
                        isAllGrant=false;
                    }
                }
                if (isAllGrant){
                    checkAndRecord();
                }
                break;

        }

    }
}
