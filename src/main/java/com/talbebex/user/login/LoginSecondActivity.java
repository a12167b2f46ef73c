/*
 * Second login step: collects a nickname, sex and avatar, posts them to the server with the
 * session token from the previous step, and on success stores the user's profile in shared
 * preferences and finishes. afterBind fills the form from Intent extras. The sex comes back from
 * SexChooseDialog as an EventBus message. The avatar comes from a camera shot or album pick that
 * is cropped and then uploaded; the upload's domain plus the returned key becomes the avatar URL.
 * The token is written to preferences only around each network call, and it is cleared on failure
 * and when the screen closes without a completed login.
 */
package com.talbebex.user.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.user.TakePhotoUtils;
import com.talbebex.user.UserApi;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.user.dialog.SexChooseDialog;
import com.talbebex.user.model.UpdataModel;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.PhotographUtils;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.NavigationView;
import com.talbebex.views.RoundImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginSecondActivity extends BaseActivity implements TextWatcher, HeadChooseDialog.OnItemClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.iv_head)
    RoundImageView ivHead;
    @Bind(R.id.tv_choose_sex)
    TextView tvChooseSex;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.header)
    NavigationView header;
    /**
     * nickName, avatar and gender start from Intent extras. On submit, nickName is replaced by the
     * field text, and avatar by the uploaded image URL once an upload completes.
     */
    private String nickName;
    private String avatar;
    private String gender;

    /**
     * mPhotoUri is the camera output file, mAlbumUri the picked image, and mImageUri the crop
     * destination. Only mPhotoUri and mImageUri are kept across recreation through the saved
     * instance state.
     */
    private Uri mPhotoUri;
    private Uri mAlbumUri;
    private Uri mImageUri;

    private int encodingType = 0;
    /**
     * Filled by the upload's domain callback and prefixed to the returned key to build the avatar
     * URL. It stays empty until that callback runs.
     */
    private String fileDomain = "";

    private String from;
    private String token;
    @Override
    public int getContentId() {
        return R.layout.activity_login_sectond;
    }


    /**
     * Set only after a successful update; onDestroy reads it to decide whether to wipe the stored
     * token.
     */
    private boolean isLoginSuccess = false;

    @Override
    public void afterBind() {
        // Registration lets onEventMainThread receive the sex choice; onDestroy undoes it.
        EventBus.getDefault().register(this);
        title.setText("登录");
        nickName = getIntent().getStringExtra("nickname");
        gender = getIntent().getStringExtra("gender");
        avatar = getIntent().getStringExtra("avatar");
        token = getIntent().getStringExtra("token");
        from = getIntent().getStringExtra("from");

        // The listener is added before setText, so a prefilled nickname is also checked by
        // onTextChanged.
        etNickname.addTextChangedListener(this);

        if (!TextUtils.isEmpty(nickName)) {
            etNickname.setText(nickName);
            // Places the cursor after the prefilled text.
            etNickname.setSelection(nickName.length());
        }

        if (!TextUtils.isEmpty(avatar)) {
            ivHead.setImageViewUrl(avatar);
            // The camera overlay is hidden whenever a head image is shown. uploadFile shows it
            // again if an upload fails and there is no avatar to fall back on.
            ivCamera.setVisibility(View.GONE);
        }

        // The gender extras "1" and "0" map to the two sex labels. Any other value leaves the
        // view's default text, which updataUserInfo later stores as "0".
        if (TextUtils.equals("1", gender)) {
            tvChooseSex.setText("男");
        } else if (TextUtils.equals("0", gender)) {
            tvChooseSex.setText("女");
        }

        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes Enter key events so that Enter does nothing in the nickname field.
                // Returning false for everything else keeps the default editor handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Set when a login request starts and cleared in every callback, so taps on login are ignored
     * while a request is in flight.
     */
    private boolean isClisked = false;

    @OnClick({R.id.iv_head, R.id.tv_choose_sex, R.id.tv_login, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_login:
                if (!isClisked) {
                    // The checks run in order and stop at the first failure, showing one tip:
                    // empty, shorter than 2, longer than 20. For example, "a" fails the second
                    // check, while a 20-character name passes. Length counts Java chars, that is,
                    // UTF-16 units.
                    nickName = etNickname.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("请输入昵称");
                        return;
                    }

                    if (nickName.length() < 2) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("昵称不能少于2个字符");
                        return;
                    }

                    if (nickName.length() > 20) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("昵称不能超过20个字符");
                        return;
                    }

                    // The visible sex label text is sent as the gender, not the "1"/"0" code.
                    String sexText = tvChooseSex.getText().toString();
                    updataUserInfo(nickName, sexText, avatar, -1);
                }
                break;
            case R.id.iv_head:
                HeadChooseDialog headChooseDialog = new HeadChooseDialog();
                headChooseDialog.setFirText(getString(R.string.take_photo));
                headChooseDialog.setSecText(getString(R.string.photo_album));
                headChooseDialog.setOnItemClick(this);
                // The dialog calls back this activity's firClick for the camera or secClick for
                // the album.
                headChooseDialog.show(getFragmentManager(), "head_choose_dialog");
                break;
            case R.id.tv_choose_sex:
                SexChooseDialog dialog = new SexChooseDialog();
                // The chosen sex returns as an EventBus message with action "action_sex", which
                // onEventMainThread handles.
                dialog.show(getFragmentManager(), "sex_choose_dialog");
                break;
        }
    }

    /**
     * Sends only the nickname, gender and avatar; the other profile fields are passed as null.
     * Writing this step's token to preferences first is what the request runs under.
     */
    private void updataUserInfo(final String nickName, final String gender, final String avatar, int updateType) {
        isClisked = true;
        showWaitDialog();

        TalbeBexSharedPrefrence.setToken(this, token);

        UserApi.getInstance().postUpdataUserInfo(this, nickName, gender, null,
                avatar, null, null, null,
                null, null, updateType, new RequestListener<UpdataModel>() {
                    @Override
                    public void success(UpdataModel result) {
                        isClisked = false;
                        closeWaitDialog();
                        // Only a non-null result with status 0 counts as success. Any other result
                        // arriving here just resets the guard flag and the wait dialog.
                        if (result != null && result.status == 0) {
                            isLoginSuccess = true;

                            // 登录成功后保存用户信息
                            TalbeBexSharedPrefrence.setNickname(LoginSecondActivity.this, nickName);
                            TalbeBexSharedPrefrence.setAvatar(LoginSecondActivity.this, avatar);
                            // The stored gender is "1" only for the first label. Any other text,
                            // including an unchosen default, is stored as "0".
                            if ("男".equals(gender)) {
                                TalbeBexSharedPrefrence.setGender(LoginSecondActivity.this,
                                        "1");
                            } else {
                                TalbeBexSharedPrefrence.setGender(LoginSecondActivity.this,
                                        "0");
                            }

                            if (TextUtils.equals("from_phone", from)) {
                                TalbeBexSharedPrefrence.setIsPhoneLogin(LoginSecondActivity.this, true);
                            }
                            // Apart from user_id, which comes from result.data, the remaining
                            // profile values come from the Intent that opened this screen, not
                            // from the update response.
                            TalbeBexSharedPrefrence.setTutorId(LoginSecondActivity.this, getIntent().getStringExtra("tutor_id"));
                            TalbeBexSharedPrefrence.setUserId(LoginSecondActivity.this, result.data.user_id);

                            TalbeBexSharedPrefrence.setIdentityTag(LoginSecondActivity.this, getIntent().getStringExtra("identity_tag"));
                            TalbeBexSharedPrefrence.setUserScore(LoginSecondActivity.this, getIntent().getStringExtra("score"));
                            TalbeBexSharedPrefrence.setVMoney(LoginSecondActivity.this, getIntent().getStringExtra("vmoney"));
                            TalbeBexSharedPrefrence.setAuthStatus(LoginSecondActivity.this, getIntent().getStringExtra("auth_status"));
                            TalbeBexSharedPrefrence.setNewFollower(LoginSecondActivity.this, getIntent().getStringExtra("new_follower"));
                            TalbeBexSharedPrefrence.setFollower(LoginSecondActivity.this, getIntent().getStringExtra("fans_num"));
                            TalbeBexSharedPrefrence.setAttentionNum(LoginSecondActivity.this, getIntent().getStringExtra("attention_num"));
                            TalbeBexSharedPrefrence.setUserMobile(LoginSecondActivity.this, getIntent().getStringExtra("mobile"));
                            TalbeBexSharedPrefrence.setLiveShow(LoginSecondActivity.this, getIntent().getStringExtra("live_show"));
                            TalbeBexSharedPrefrence.setSyNum(LoginSecondActivity.this, getIntent().getStringExtra("sy_num"));

                            String chatToken = getIntent().getStringExtra("chat_token");
                            Debug.log("chat", "chatToken -----> " + (TextUtils.isEmpty(chatToken) ? "empty" : "received"), LoginSecondActivity.class);
                            // The chat connection is attempted only when a chat token was passed.
                            // Its push flag defaults to true when the extra is absent.
                            if (!TextUtils.isEmpty(chatToken)) {
                                TalbeBexSharedPrefrence.setChatToken(LoginSecondActivity.this, chatToken);
                                boolean rongPushEnable = getIntent().getBooleanExtra("direct_msg_notice", true);
                                TalbeBexSharedPrefrence.setRongPushEnable(LoginSecondActivity.this, rongPushEnable);
                                RCConfig.connect(LoginSecondActivity.this, chatToken, rongPushEnable);
                            }

                            // Broadcast so other subscribers learn that login finished. This
                            // activity's own handler also receives the message and ignores it.
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "login_success");
                            EventBus.getDefault().post(params);

                            showShortToast("登录成功");
                            finish();
                        }
                    }

                    @Override
                    public void error(String error) {
                        isClisked = false;
                        closeWaitDialog();
                        // A failed update clears the token, so an unfinished login leaves no
                        // stored session behind.
                        TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
                    }

                    @Override
                    public void statsError(UpdataModel result) {
                        // The server's message is shown only for status errors; the error callback
                        // shows nothing.
                        if (result != null && !TextUtils.isEmpty(result.msg)){
                            showShortToast(result.msg);
                        }
                        isClisked = false;
                        closeWaitDialog();
                        TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaving this screen without a successful update discards the token from the first step.
        if (!isLoginSuccess){
            TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
        }
    }

    @Override
    public void firClick() {
        // The camera needs a runtime permission. Request code 0 is answered in
        // onRequestPermissionsResult, which calls takePhoto if the permission was granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            takePhoto();
        }
    }

    @Override
    public void secClick() {
        photoAlbum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        // Only "action_sex" is handled; other actions, such as this screen's own "login_success"
        // post, fall through.
        switch (action) {
            case "action_sex":
                tvChooseSex.setText(params.get("sex_value"));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String nickName = etNickname.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            // The tip shows while non-empty text fails StringUtil.isLawful and hides once it
            // passes. Clearing the field leaves the tip as it was.
            if (!StringUtil.isLawful(nickName) && tvTips != null) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("昵称只支持中英文、数字和-_两个符号");
            } else {
                tvTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app may cause this activity to be recreated. Keeping these URIs lets
        // onActivityResult find the capture and crop files afterwards.
        outState.putParcelable("photo_uri", mPhotoUri);
        outState.putParcelable("image_uri", mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        mImageUri = savedInstanceState.getParcelable("image_uri");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 6 for camera capture, 7 for album pick and 8 for crop. Codes 6 and 7
        // both feed doCropPhoto, whose result comes back as 8. Results that are not RESULT_OK are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    doCropPhoto(mPhotoUri);
                    break;
                case 7:
                    if (data == null) {
                        return;
                    }
                    mAlbumUri = data.getData();
                    if (mAlbumUri != null) {
                        doCropPhoto(mAlbumUri);
                    }
                    break;
                case 8:
                    // The cropped file is shown locally right away, before the upload finishes.
                    String path = mImageUri.getPath();
                    ivCamera.setVisibility(View.GONE);
                    ivHead.setImageViewUrl(path);
                    uploadFile(path);
                    break;
            }
        }
    }




    private boolean isTakePhoto = false;

    private void takePhoto() {
        MediaControlBroadCast.pauseMedia(this);
        isTakePhoto = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a file created here. Its URI is kept in mPhotoUri because case 6
        // reads it from the field, not from the result intent.
        File photo = TakePhotoUtils.createCaptureFile(0, this);
        mPhotoUri = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(intent, 6);
    }

    private void photoAlbum() {
        isTakePhoto = false;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 7);
    }

    public void doCropPhoto(Uri photoUri) {
        // Each crop writes to the file path from SDManager, and its URI is kept for request 8.
        mImageUri = Uri.fromFile(new File(SDManager.getFile()));
        Intent intent = PhotographUtils.cropImageIntent(mImageUri, photoUri, 1, 1, 500, 500);
        startActivityForResult(intent, 8);
    }

    private void uploadFile(String result) {

        // The upload runs under the stored token; the domain, completion and progress callbacks
        // each clear it again.
        TalbeBexSharedPrefrence.setToken(this, token);

        UpLoadApi.getInstance().uploadData(this, 3, result, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String domain) {
                fileDomain = domain;
                TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
            }

            @Override
            public void error() {
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
                boolean uploaded = false;
                try {
                    // A null response or a missing key throws into the catch, leaving uploaded
                    // false. On success, domain D and key K give avatar D+K.
                    String qiniuKey = response.getString("key");
                    if (!TextUtils.isEmpty(qiniuKey)) {
                        avatar = fileDomain + qiniuKey;
                        uploaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!uploaded) {
                    showShortToast("头像上传失败");
                    // On failure the previous avatar is shown again, or the reset placeholder and
                    // camera icon if there was none.
                    if (!TextUtils.isEmpty(avatar)) {
                        ivHead.setImageViewUrl(avatar);
                    } else {
                        ivHead.reset();
                        ivCamera.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                TalbeBexSharedPrefrence.setToken(LoginSecondActivity.this, "");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showShortToast("没有拍照权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
