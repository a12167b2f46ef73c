/*
 * Sets up process-wide services when the app process starts and keeps them reachable through a
 * static singleton. onCreate works in a fixed order: Gson, display density and app info first,
 * then the HTTP queue and the social login and share clients, then the channel id, crash
 * reporting, upload configuration, push registration, analytics, deep linking, CYVELIXInitializer
 * and the X5 web core, and last the device UUID from preferences. Weibo, crash reporting, push,
 * analytics, deep-link and X5 set-up each sit in their own try block, so a failure there leaves
 * that service unset without stopping the later steps. Other code reads the results through
 * getInstance and the getters, which hold values only after onCreate has run.
 */
package com.talbebex;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cyvelix.init.CYVELIXInitializer;
import com.valnorix.gson.Gson;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.AppInfoUtils;
import com.talbebex.utils.ChannelUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;

/**
 * Keeps its one instance in a static field that is set at the start of onCreate; before that,
 * getInstance returns null.
 */
public class TalbeBexApplication extends Application {

    //Configuration
    public Configuration uploadConfiguration;

    private static TalbeBexApplication instance;
    /**
     * Built once in onCreate on an HttpURLConnection-based stack and shared through this public
     * field.
     */
    public RequestQueue requestQueue;
    private IWXAPI wxApi;
    private AuthInfo weiboAuthInfo;
    private IWeiboShareAPI weiboShareApi;
    private Tencent tencentApi;
    private Gson gson;

    public static TalbeBexApplication getInstance() {
        return instance;
    }

    /**
     * Any exception is printed and tencentApi stays null, so callers of getTencent must allow for
     * a null result.
     */
    private void initTencent() {
        try {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Gson getGson() {
        return gson;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installs the secondary dex files while the base context is attached, before onCreate, so
        // classes in those files can load during start-up.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * 绑定账号
     */
    public final void bindPushAccount() {
        // Binding runs only for a logged-in user and ties the stored user id to this device's push
        // registration; a failed bind is not retried.
        if (TalbeBexSharedPrefrence.getIsLogin(this)) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.bindAccount(TalbeBexSharedPrefrence.getUserId(this), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    new StringBuilder("bind->").append(s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    new StringBuilder("bind faile  ").append(s).append(",  ").append(s1);
                }
            });
        }
    }

    /**
     * 解绑定
     */
    private static class UnbindPushAccountCallback implements CommonCallback {
        UnbindPushAccountCallback(TalbeBexApplication application) {}

        @Override
        public void onSuccess(String s) {
            new StringBuilder("unbind->").append(s);
        }

        @Override
        public void onFailed(String s, String s1) {
        }
    }

    public final Tencent getTencent() {
        // Each call tries again for as long as an earlier attempt left the client null.
        if (null == tencentApi) {
            initTencent();
        }
        return tencentApi;
    }

    public final IWXAPI getWxApi() {
        return wxApi;
    }

    public final AuthInfo getAuthInfo() {
        return weiboAuthInfo;
    }

    public final IWeiboShareAPI getWeiboShareApi() {
        return weiboShareApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every other step, so code reached from the later steps can already call
        // getInstance.
        instance = this;
        gson = new Gson();
        // This is the screen density factor. For example, a 480 dpi screen gives 480 / 160 = 3.0.
        AppConstance.DEVICE_SCALE = getResources().getDisplayMetrics().density;
        AppInfoUtils.getAppInfos(this);
        requestQueue = Volley.newRequestQueue(this, new HurlStack());
        //WeChat
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The third createWXAPI argument turns on signature checking. Registering the app id lets
        // responses from the WeChat client come back to this app.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //Weibo
        try {
            // A failure anywhere in this block leaves weiboAuthInfo or weiboShareApi null, and the
            // matching getters then return null.
            weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            weiboShareApi.registerApp();
        } catch (Exception e) {
            new StringBuilder("wb regist error->").append(e.getMessage());
        }
        //Tencent
        initTencent();

        // Resolved before MTA and MagicWindow read AppConstance.CHANNEL_ID below.
        AppConstance.CHANNEL_ID = ChannelUtil.getChannel(this, AppConstance.CHANNEL_ID);

        //Bugly
        try {
            CrashReport.initCrashReport(this);
            // Crash reports carry AppConstance.VERSION_NAME as their version.
            CrashReport.setAppVersion(this, AppConstance.VERSION_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //七牛
        Configuration.Builder builder = new Configuration.Builder()
                .zone(Zone.zone0);
        // Uploads use zone0 with a response timeout of 10. The built Configuration is kept in the
        // public uploadConfiguration field for later upload calls.
        builder.responseTimeout(10);
        uploadConfiguration = builder.build();

        // The vendor push channels are registered before the push service itself is initialised
        // below.
        MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        HuaWeiRegister.register(this);


        try {
            // The service is initialised here before it is fetched and registered; bindPushAccount
            // later gets the same service through PushServiceFactory.
            PushServiceFactory.init(this);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            // onFailed is empty, so AppConstance.UUID keeps the value read from preferences at
            // the end of onCreate.
            pushService.register(this, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    //update token
                    AppConstance.UUID = PushServiceFactory.getCloudPushService().getDeviceId();
                    // The device id replaces AppConstance.UUID and is written to preferences,
                    // where the last line of onCreate reads it on later starts.
                    TalbeBexSharedPrefrence.setUUID(getApplicationContext(), AppConstance.UUID);
                }

                @Override
                public void onFailed(String s, String s1) {
                }
            });
        } catch (Exception e) {
            new StringBuilder("ali push ").append(e.getMessage());
        }

        try {
            // mta
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.2.0");
            StatConfig.setInstallChannel(this, AppConstance.CHANNEL_ID);
            StatService.registerActivityLifecycleCallbacks(this);
        } catch (Exception e) {
            new StringBuilder("mta error ").append(e.getMessage());
            e.printStackTrace();
        }
        try {
            // 初始化配置信息
            MWConfiguration config = new MWConfiguration(this);
            config.setChannel(AppConstance.CHANNEL_ID);
            //调试时，建议设置为true
            //正式发布时务必设置为false
            config.setDebugModel(false);
            config.setMLinkOpen();
            config.setPageTrackWithFragment(true);
            //设置Activity页面数据分享时，默认分享到哪个平台。
            config.setSharePlatform(0);

            // 初始化魔窗SDK
            MagicWindowSDK.initSDK(config);
        } catch (Exception e) {
            new StringBuilder("mw error->").append(e.getMessage());
        }

        // This call sits outside any try block, so an exception here ends onCreate before the X5
        // set-up and the UUID read.
        CYVELIXInitializer.initialize(this);

        //x5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调
                // 为true 说明 x5內核加载成功 否则 表示 加载失败 会使用系统内核显示网页

            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        try {
            // Exceptions from the X5 set-up are ignored, and the callback above reacts to neither
            // outcome.
            QbSdk.initX5Environment(this, cb);
        } catch (Exception e) {
        }

        // Reads the stored UUID last. Until a push registration succeeds, this is whatever an
        // earlier run saved.
        AppConstance.UUID = TalbeBexSharedPrefrence.getUUID(this);
    }
}
