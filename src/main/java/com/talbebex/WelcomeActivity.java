/*
 * Shows a full-screen splash, then either an advert with a skip countdown or goes straight to
 * MainNewActivity. afterBind fetches the splash config in the background and posts message 3 after
 * one second; the Handler then uses the imageUrl and mTotalSec filled in by that response to show
 * the advert and count down with message 2 once a second, or leaves at once. Each exit runs
 * through toMain, which forwards the launch intent and finishes this activity, while
 * statisticsPost records how the splash ended. Deep-link routing and the launcher shortcut are
 * handled during afterBind.
 */
package com.talbebex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.gson.Gson;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.SplashConfigModel;
import com.talbebex.message.SchemeModel;
import com.talbebex.net.RequestListener;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MagicWindowUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.YYBCallback;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * True only on the launch that first sees a VERSION_CODE higher than the stored one.
     */
    private boolean isNewVersion = false;

    @Bind(R.id.splash)
    ImageView splash;
    @Bind(R.id.iv_advert)
    SimpleDraweeView mIvAdvert;
    @Bind(R.id.tv_jump)
    TextView mTvJump;
    /**
     * Raw JSON from the splash config, parsed into SchemeModel only when the advert is tapped.
     */
    private String scheme;
    private String imageUrl;
    /**
     * Seconds left on the advert; it stays 0 when the config has no expire value or has not
     * arrived yet, and then the advert is skipped.
     */
    private int mTotalSec;
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 1 does nothing here; onDestroy still clears it along with the others.
            if (msg.what == 1) {

            } else if (msg.what == 2) {
                // With mTotalSec 5, message 3 shows 5, then ticks one second apart show 4, 3, 2
                // and 1; at 1 the test below fails, so the screen leaves about five seconds after
                // start with result 0.
                mTotalSec--;
                mTvJump.setText("跳过 " + mTotalSec);
                if (mTotalSec > 1) {
                    Message message = mHandler.obtainMessage(2);
                    mHandler.sendMessageDelayed(message, 1000);
                } else {
                    statisticsPost(0, null);
                    toMain(null);
                }
            } else if (msg.what == 3) {
                // The config request has one second to arrive: with no image URL or no positive
                // time by now, the splash goes straight to main and sends no statistic.
                if (!TextUtils.isEmpty(imageUrl) && mTotalSec > 0) {
                    mIvAdvert.setVisibility(View.VISIBLE);
                    FrescoUtils.loadImage(WelcomeActivity.this, imageUrl, mIvAdvert);
                    mTvJump.setVisibility(View.VISIBLE);
                    mTvJump.setText("跳过 " + mTotalSec);
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(2);
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                } else {
                    toMain(null);
                }
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From KitKat on, both bars are hidden, and immersive sticky lets a swipe bring them
            // back only for a moment.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void afterBind() {
        MagicWindowUtils mw = new MagicWindowUtils(this);
        // The request runs while the splash shows; its result counts only if it lands before
        // message 3 fires one second later.
        getSplashPic();
        splash.setImageResource(R.mipmap.splash);
        mHandler.sendEmptyMessageDelayed(3, 1000);
        int historyCode = TalbeBexSharedPrefrence.getVersionCode(this);
        // The stored code is raised at once, so later launches of the same version leave
        // isNewVersion false.
        if (AppConstance.VERSION_CODE > historyCode) {
            isNewVersion = true;
            TalbeBexSharedPrefrence.setVersionCode(this, AppConstance.VERSION_CODE);
        }
        registRouter();
        // The shortcut is requested once; the flag is saved after the broadcast whether or not the
        // launcher acted on it.
        if (!TalbeBexSharedPrefrence.getIsShortCuted(this)) {
            addShortcut();
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network type is cached in AppConstance; isWifi is true only when NetUtils reports
        // exactly wifi.
        AppConstance.netState = NetUtils.GetNetworkType(manager.getActiveNetworkInfo());
        AppConstance.isWifi = TextUtils.equals(AppConstance.netState, "wifi");
    }

    private void registRouter() {
        // A launch with a data URI is routed as a deep link; otherwise checkYYB runs, and its
        // failure callback does nothing.
        if (getIntent() != null && getIntent().getData() != null) {
            MagicWindowSDK.getMLink().router(this, getIntent().getData());
        } else {
            MLink.getInstance(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {

                }
            });
        }
    }

    private void addShortcut() {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate false asks the launcher not to add a second icon; the shortcut reopens this
        // activity as a launcher entry.
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "碎乐");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setClass(this, WelcomeActivity.class);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
        sendBroadcast(addShortcutIntent);
        TalbeBexSharedPrefrence.setIsShortCuted(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void toMain(String scheme) {
        // The launch intent is reused, so its extras and data reach MainNewActivity unless a
        // non-empty scheme replaces the data.
        Intent mIntent = getIntent();
        mIntent.setClass(this, MainNewActivity.class);
        if (!TextUtils.isEmpty(scheme)) {
            mIntent.setData(Uri.parse(scheme));
        }
        // CLEAR_TOP and the finish below keep the welcome screen off the back stack.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent runs deep-link routing again without restarting the splash.
        registRouter();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped, so no countdown tick or advert step calls toMain after the
        // activity is gone.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        if (mTvJump != null) {
            mTvJump.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.iv_advert, R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advert:
                // Result 1 when the scheme JSON parses to a model, whose scheme may still be empty
                // and then keeps the launch data; result 2 otherwise. The skip label sends no
                // statistic.
                SchemeModel schemeConstants = new Gson().fromJsonWithNoException(scheme, SchemeModel.class);
                if (schemeConstants != null) {
                    statisticsPost(1, schemeConstants.scheme);
                    toMain(schemeConstants.scheme);
                } else {
                    statisticsPost(2, null);
                    toMain(null);
                }
                break;
            case R.id.tv_jump:
                toMain(null);
                break;
        }
    }

    private void getSplashPic() {
        HomeApi.getInstance().getConfigSplash(this, new RequestListener<SplashConfigModel>() {
            @Override
            public void success(SplashConfigModel result) {
                // Only a successful response with data fills the fields; errors are ignored, which
                // leaves imageUrl empty and sends the user on to main after one second.
                if (result != null && result.data != null) {
                    SplashConfigModel.DataBean data = result.data;
                    imageUrl = data.image_url;
                    scheme = data.scheme;
                    String expire = data.expire;
                    if (!TextUtils.isEmpty(expire)) {
                        mTotalSec = MessageFormatUtils.getInteger(expire);
                    }
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(SplashConfigModel result) {

            }
        });
    }

    private void statisticsPost(int result, String scheme) {
        // result is 0 for a finished countdown, 1 for an advert tap with a parsed scheme model and
        // 2 for one without; the stored user id and the scheme go along with it.
        StatisticsEvent.postEvent(this, "launch_graph_on_click",
                StatisticsParams.splashParam(result, TalbeBexSharedPrefrence.getUserId(this), scheme));
    }
}
