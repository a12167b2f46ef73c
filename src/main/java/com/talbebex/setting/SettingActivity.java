/*
 * Runs the settings screen. It shows login-dependent and version-dependent rows, and routes every
 * row click through onClick to a web page, the store link, a cache clear, a debug environment
 * picker or logout. afterBind writes to the bound views at once, so it depends on binding having
 * finished. Logout posts a request and, on a zero status, blanks the stored user profile, resets
 * flags, posts an "action_logout" map on EventBus, calls RCConfig.logout and finishes.
 * isClickButton is the mutable state shared between the click handler and the request callbacks.
 */
package com.talbebex.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.user.UserApi;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_exit)
    TextView tvExit;
    @Bind(R.id.stv_version)
    SuperTextView mTvVersion;
    @Bind(R.id.tv_upgrade)
    TextView mTvUpgrade;

    @Bind(R.id.stv_api)
    SuperTextView apiText;

    /**
     * Reused for every logout event; each logout puts the same "action" key, so a repeat simply
     * overwrites it.
     */
    private HashMap<String ,String> params = new HashMap<>();

    /**
     * Set when logout starts and cleared in every request callback, so taps on the logout text
     * cannot send a second request while one is pending.
     */
    private boolean isClickButton = false;

    @Override
    public void afterBind() {
        title.setText("系统设置");
        boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        // INVISIBLE hides the logout text but keeps its space in the layout.
        if (isLogin) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.INVISIBLE);
        }
        mTvVersion.setLeftString(getString(R.string.version_name) + "  v" + AppConstance.VERSION_NAME);
        setConfigMsg();
        // The stored URL is mapped to an index into items by substring. For example, a URL
        // containing "staging" gives 2 and shows "stagging", while an empty or unmatched value
        // keeps 0. "preonlineapi" is checked first, so a URL containing both strings maps to 1.
        if(Debug.DEBUG){
            apiText.setVisibility(View.VISIBLE);
            int position = 0;
            String api = TalbeBexSharedPrefrence.getDebugApiEnvirment(this);
            if (!TextUtils.isEmpty(api)) {
                if (api.contains("preonlineapi")) {
                    position = 1;
                } else if (api.contains("staging")) {
                    position = 2;
                }
            }
            apiText.setLeftString(items[position]);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.stv_message, R.id.stv_clear, R.id.stv_version, R.id.stv_about, R.id.stv_banquan, R.id.stv_user_dell,
            R.id.tv_exit, R.id.btn_back, R.id.stv_suggest_back,R.id.stv_api})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_message:
                // The notification page opens only from afterLogin, so a logged-out user passes
                // through LoginActivity first.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        startActivity(new Intent(SettingActivity.this, MessageNotificationActivity.class));
                    }
                });
                break;
            case R.id.stv_suggest_back:
                startActivity(new Intent(this, SuggestBackActivity.class));
                break;
            case R.id.stv_clear:
                clearCache();
                break;
            case R.id.stv_version:
                // startActivity throws when no installed app handles the market scheme, and the
                // catch turns that into a toast instead of a crash.
                try {
                    Intent mIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.talbebex"));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                } catch (Exception e) {
                    showShortToast("请下载应用商店");
                }
                break;
            case R.id.stv_about:
                gotoDetialPage("关于碎乐", "https://m.musicapp.example/about");
                break;
            case R.id.stv_user_dell:
                gotoDetialPage("用户协议", "https://m.musicapp.example/agreement");
                break;
            case R.id.stv_banquan:
                gotoDetialPage("版权保护", "https://m.musicapp.example/copyright");
                break;
            case R.id.stv_api:
                showChooseApi();
                break;
            case R.id.tv_exit:
                // Only the first tap starts logout; later taps are ignored until a callback resets
                // isClickButton.
                if(!isClickButton){
                    isClickButton = true;
                    logout();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Indices 0 to 2 must line up with both the lookup in afterBind and the cases in
     * showChooseApi, or the row shows the wrong label for the stored URL.
     */
    private String[] items = {"apiServer","preOnline","stagging"};
    private void showChooseApi() {
        int checkedItem = 0;
        String api = TalbeBexSharedPrefrence.getDebugApiEnvirment(this);
        if (!TextUtils.isEmpty(api)) {
            if (api.contains("preonlineapi")) {
                checkedItem = 1;
            } else if (api.contains("staging")) {
                checkedItem = 2;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择环境");
        // which is the row index, so it picks both the shown label and the stored base URL; the
        // choice is saved at once without closing the dialog.
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                apiText.setLeftString(items[which]);
                switch (which) {
                    case 0:
                        TalbeBexSharedPrefrence.setDebugApiEnvirment(SettingActivity.this, "https://api.musicapp.example/");
                        break;
                    case 1:
                        TalbeBexSharedPrefrence.setDebugApiEnvirment(SettingActivity.this, "https://preonlineapi.musicapp.example/");
                        break;
                    case 2:
                        TalbeBexSharedPrefrence.setDebugApiEnvirment(SettingActivity.this, "http://staging.api.musicapp.example:8081/");
                        break;

                }
            }
        }).create().show();
    }

    private void logout() {
        showWaitDialog();
        UserApi.getInstance().postLogOut(this, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                // Media is paused and the flag reset before the status is checked, so a null
                // result or non-zero status leaves the user logged in with the screen still open.
                MediaControlBroadCast.pauseMedia(SettingActivity.this);
                isClickButton = false;
                closeWaitDialog();
                if(result !=null){
                    if (result.status == 0) {
                        // 清空本地登陆用户信息
                        TalbeBexSharedPrefrence.setNickname(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setSyNum(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setAvatar(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setToken(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setTutorId(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setUserId(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setUntreatNum(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setRevenue(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setUnreadMessageAboutMe(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setUnreadSystem(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setIdentityTag(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setUserScore(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setGender(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setVMoney(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setNewFollower(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setFollower(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setAttentionNum(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setUnreadCommentNum(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setIsPhoneLogin(SettingActivity.this, false);
                        TalbeBexSharedPrefrence.setChannelUpdateNum(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setChannelUpdateWorksNum(SettingActivity.this, 0);
                        TalbeBexSharedPrefrence.setUserMobile(SettingActivity.this, "");
                        TalbeBexSharedPrefrence.setLiveShow(SettingActivity.this, "0");
                        TalbeBexSharedPrefrence.setChatToken(SettingActivity.this, "");
                        // Notification and push switches are reset to true rather than cleared,
                        // counters to 0, and the group unread count to the string "0".
                        TalbeBexSharedPrefrence.setReceiveMessage(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setReceiveLetter(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setReceiveWords(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setReceiveVoice(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setAskMe(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setRongPushEnable(SettingActivity.this, true);
                        TalbeBexSharedPrefrence.setGroupUnreadNum(SettingActivity.this,"0");

                        // Subscribers to the default EventBus receive this HashMap; it is posted
                        // before RCConfig.logout and finish().
                        params.put("action", "action_logout");
                        EventBus.getDefault().post(params);
                        //断开融云
                        RCConfig.logout();

                        finish();

                    }
                }
            }

            // A failed request only closes the dialog and resets the flag, so the user can tap
            // logout again.
            @Override
            public void error(String error) {
                closeWaitDialog();
                isClickButton=false;
            }

            // The server's message is shown only when present; an empty or missing message gives
            // no feedback.
            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
                isClickButton = false;
                if(result !=null && !(TextUtils.isEmpty(result.msg))){
                    showShortToast(result.msg);

                }
            }
        });
    }

    /**
     * Passes the page heading and address to WebViewActivity under the "title" and "url" extras.
     */
    private void gotoDetialPage(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void clearCache() {

        double cacheSize = FileSizeUtil.FormetFileSize(FrescoUtils.getFrescoCacheSize(), 3);
        double fileSize = FileSizeUtil.getFileOrFilesSize(FileUtils.getCachePath(this), 3);

        // Clearing happens only when the summed sizes are positive; if both measure as zero the
        // user sees the nothing-to-clear toast instead.
        if (cacheSize + fileSize > 0) {
            FrescoUtils.clearCache();
            // The size check measures getCachePath, while the clear works on getCacheFile.
            FileUtils.clearFileCache(FileUtils.getCacheFile(this));
            showShortToast("清理完成！");
        } else {
            showShortToast("没有数据哦！");
        }

    }

    /**
     * A stored version code greater than the built VERSION_CODE shows the upgrade label and lets
     * the version row take clicks. For example, stored 12 against built 11 enables it, while
     * stored 11 disables it.
     */
    private void setConfigMsg() {
        //  更新
        int versionCode = TalbeBexSharedPrefrence.getNewVersionCode(this);
        if (versionCode > AppConstance.VERSION_CODE) {
            mTvUpgrade.setVisibility(View.VISIBLE);
            // This must run after binding, because setOnClickListener had already made the row
            // clickable; setClickable(false) here is what blocks the store link.
            mTvVersion.setClickable(true);
        } else {
            mTvUpgrade.setVisibility(View.INVISIBLE);
            mTvVersion.setClickable(false);
        }
    }
}
