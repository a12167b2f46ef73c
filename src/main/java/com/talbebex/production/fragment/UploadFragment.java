/*
 * Shows the entry screen for publishing a work and sends each button to its next step. afterBind
 * fills the title from the host activity's "topic" extra and sets the tip text. onClick branches
 * on the view id: the audio, video and QR scan actions each run inside a LoginActivity.needLogin
 * callback and first pause any playing media, while the works entry only toggles a hidden panel.
 * The video path goes through checkPermission, which either opens the recorder at once or requests
 * the camera permission and finishes in onRequestPermissionsResult.
 */
package com.talbebex.production.fragment;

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
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.production.CaptureActivity;
import com.talbebex.production.MakeAudioActivity;
import com.talbebex.production.MakeVideoVertiActivity;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:上传控制
 */

public class UploadFragment extends BaseFragment {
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
    /**
     * Starts false to match the hidden panel and is flipped on each tv_works click.
     */
    private boolean isShowTip = false;

    @Override
    public void afterBind() {
        // INVISIBLE keeps the back button's space in the layout but stops it from being seen or
        // tapped.
        btnBack.setVisibility(View.INVISIBLE);
        String stringExtra = getActivity().getIntent().getStringExtra("topic");
        // A null topic and an empty topic both fall to the default title. For a topic "jazz" the
        // title becomes 参加#jazz#.
        if (!TextUtils.isEmpty(stringExtra)) {
            title.setText(String.format("参加#%s#", stringExtra));
        } else {
            title.setText(R.string.production_main_title);
        }
        tvTips.setText("自主定价,收入实时展现\n好作品,知名音乐人为你推荐\n在碎乐一起玩音乐");
    }

    @Override
    public int getContentId() {
        return R.layout.activity_plush_production;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * One handler serves every bound clickable view and picks its case from v.getId(). btn_back
     * has no case here, so a click on it does nothing.
     */
    @OnClick({R.id.make_music, R.id.make_video, R.id.tv_works, R.id.btn_qrcode, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_music://制作音乐
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        MediaControlBroadCast.pauseMedia(getActivity()); //暂停之前播放的音乐
                        startActivity(new Intent(getActivity(), MakeAudioActivity.class));
                    }
                });
                break;
            // Unlike the audio case, this one does not start the activity itself; checkPermission
            // decides whether the recorder can open now.
            case R.id.make_video://制作音乐视频
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        MediaControlBroadCast.pauseMedia(getActivity()); //暂停之前播放的音乐
                        checkPermission();
                    }
                });
                break;
            case R.id.tv_works://二维码上传作品
                // Each tap flips isShowTip and sets the arrow and the panel to match, so the two
                // always show or hide together. GONE also frees their layout space.
                if (!isShowTip) {
                    isShowTip = true;
                    ivArrows.setVisibility(View.VISIBLE);
                    llTwoDimensionCode.setVisibility(View.VISIBLE);
                } else {
                    isShowTip = false;
                    ivArrows.setVisibility(View.GONE);
                    llTwoDimensionCode.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_qrcode://扫描二维码
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        MediaControlBroadCast.pauseMedia(getActivity()); //暂停之前播放的音乐
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                    }
                });
                break;
        }
    }


    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from API 23. Below that the camera permission is granted
        // at install, so the recorder opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult checks for request code 1. The answer arrives later,
                // so the recorder is not started here.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                // The system reports no rationale both before the first request and after the user
                // chose not to be asked again. The stored flag from TalbeBexSharedPrefrence is
                // read together with it to decide whether to show the settings dialog.
                boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                if (!flag && !TalbeBexSharedPrefrence.getPermissionCamera(getActivity())) {
                    showToPermissionDialog("相机");
                }
                // The flag is written on every pass where the permission is missing, after the
                // read above, so that read sees the value from an earlier pass.
                TalbeBexSharedPrefrence.setPermissionCamera(getActivity());
            } else {
                startActivity(new Intent(getActivity(), MakeVideoVertiActivity.class));
            }
        } else {
            startActivity(new Intent(getActivity(), MakeVideoVertiActivity.class));
        }
    }

    /**
     * 显示手动打开权限Dialog
     *
     * @param defined 自定义显示的权限名
     */
    private void showToPermissionDialog(String defined) {
        // The permission name goes into both the title and the message. For example, defined "相机"
        // gives the title 无法使用相机.
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", defined))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", defined))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        // The listener is set after show. Only the confirm button acts, by calling
        // IntentUtils.toDetailSetting; cancel does nothing.
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                //跳转到应用详情
                IntentUtils.toDetailSetting(getActivity());
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * The recorder opens only for request code 1 with a first result of granted. A denial, or an
     * empty result from a cancelled request, leaves the user on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), MakeVideoVertiActivity.class));
        }
    }
}
