/*
 * Entry screen for making a work: the user can start audio making, start video making, scan a QR
 * code or open a web page. afterBind reads the "is_channel" flag and the "topic" extra to set the
 * title and whether the works link shows, and registers with EventBus; onDestroy undoes the
 * registration. For audio, video and scan, the screen's own launching intent is retargeted with
 * setClass and started, so its extras reach the next screen. Video is gated on the camera
 * permission, which is either already granted or arrives through onRequestPermissionsResult with
 * request code 1.
 */
package com.talbebex.production;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlushProductionActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.make_music)
    TextView makeMusic;
    @Bind(R.id.make_video)
    TextView makeVideo;
    @Bind(R.id.btn_qrcode)
    TextView btnQrcode;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tv_works)
    TextView tvWorks;
    @Bind(R.id.iv_arrows)
    ImageView ivArrows;
    @Bind(R.id.ll_two_dimension_code)
    LinearLayout llTwoDimensionCode;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    private boolean isShowTip = false;

    @Override
    public void afterBind() {
        // Paired with unregister in onDestroy; without this call onEventFinish would never receive
        // the finish event.
        EventBus.getDefault().register(this);
        boolean isChannel = getIntent().getBooleanExtra("is_channel", false);
        String topic = getIntent().getStringExtra("topic");
        // A channel launch hides the works link with INVISIBLE, which keeps its layout space, and
        // always uses the default title. Otherwise a non-empty topic is wrapped into the title:
        // topic "summer" gives a title containing "#summer#".
        if (isChannel) {
            tvWorks.setVisibility(View.INVISIBLE);
            title.setText(R.string.production_main_title);
        } else {
            tvWorks.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topic)) {
                title.setText(String.format("参加#%s#活动", topic));
            } else {
                title.setText(R.string.production_main_title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes this screen when a poster sends exactly the string "action_finish_make"; any other
     * string is ignored. MAIN mode runs the handler on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(String keyWord) {
        if (TextUtils.equals(keyWord, "action_finish_make")) {
            finish();
        }
    }


    @Override
    public int getContentId() {
        return R.layout.activity_plush_production;
    }


    @OnClick({R.id.make_music,
            R.id.make_video,
            R.id.tv_works,
            R.id.btn_qrcode,
            R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_music:
                MediaControlBroadCast.pauseMedia(this);
                // Reuses getIntent rather than a new Intent, so is_channel, topic and any other
                // extras reach MakeAudioActivity. setClass changes the component of that same
                // intent object.
                Intent musicIntent = getIntent();
                musicIntent.setClass(this, MakeAudioActivity.class);
                startActivity(musicIntent);
                break;
            case R.id.make_video:
                MediaControlBroadCast.pauseMedia(this);
                checkPermission();
                break;
            case R.id.tv_works:
                // Opens a fixed page in WebViewActivity through the "url" extra. Unlike the other
                // buttons, this one does not pause media first.
                Intent mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("url", "https://m.musicapp.example/about/upload");
                startActivity(mIntent);
                break;
            case R.id.btn_qrcode:
                MediaControlBroadCast.pauseMedia(this);
                Intent qrCodeIntent = getIntent();
                qrCodeIntent.setClass(this, CaptureActivity.class);
                startActivity(qrCodeIntent);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Starts MakeVideoVertiActivity directly below API 23 or when the camera permission is already
     * held. On API 17 and lower it only shows a toast. Otherwise it requests the permission with
     * code 1, and the start happens later in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < 18) {
            showShortToast("暂不支持4.3以下系统");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                    boolean cameraDialogAble = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA);

                    // The settings dialog appears only when no rationale is to be shown and
                    // getPermissionCamera reads false. setPermissionCamera then runs on every pass
                    // through this branch.
                    if (!cameraDialogAble && !TalbeBexSharedPrefrence.getPermissionCamera(this)) {
                        showToPermissionDialog("相机");
                    }
                    TalbeBexSharedPrefrence.setPermissionCamera(this);
                } else {
                    Intent mIntent = getIntent();
                    mIntent.setClass(this, MakeVideoVertiActivity.class);
                    startActivity(mIntent);
                }
            } else {
                Intent mIntent = getIntent();
                mIntent.setClass(this, MakeVideoVertiActivity.class);
                startActivity(mIntent);
            }
        }

    }

    /**
     * Puts the given name into both format strings. Confirming opens the app's detail settings
     * page; cancel does nothing.
     */
    private void showToPermissionDialog(String defind) {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", defind))
                .setContentText(String.format("请到设置中打开音坊使用%s权限", defind))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(PlushProductionActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, counts as not
            // granted, so nothing starts. Only the first result is checked because a single
            // permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mIntent = getIntent();
                mIntent.setClass(this, MakeVideoVertiActivity.class);
                startActivity(mIntent);
            }
        }
    }

}
