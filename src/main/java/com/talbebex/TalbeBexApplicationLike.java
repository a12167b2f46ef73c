/*
 * Boots the app process: onBaseContextAttached installs MultiDex and Tinker and starts counting
 * started activities, then onCreate sets up image loading, screen metrics, the Volley queue,
 * social logins, crash reporting, Qiniu uploads, push, analytics and the video libraries in a
 * fixed order. Static fields hold the Application and this object, so other code can reach the
 * shared Gson, RequestQueue, upload Configuration and login APIs through getInstanceLike(). Values
 * written to AppConstance here, such as CHANNEL_ID, BASE_API and UUID, are read by later steps, so
 * the order of onCreate matters. A server saved in settings redirects the API base, the help desk
 * and the upload host together.
 */
package com.talbebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alivc.player.AliVcMediaPlayer;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.miderel.tinker.utils.TinkerManager;
import com.cyvelix.init.CYVELIXInitializer;
import com.cyvelix.internet.NetCloud;
import com.valnorix.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.AppInfoUtils;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.WindowUtils;
import com.q.Qt;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;
import com.sijla.callback.QtCallBack;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TalbeBexApplicationLike extends DefaultApplicationLike {
    /**
     * Set in onCreate; until then it is null, a case getInstance covers on its own.
     */
    private static Application instance;

    /**
     * All arguments go unchanged to DefaultApplicationLike; setup is left to onBaseContextAttached
     * and onCreate.
     */
    public TalbeBexApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);

    }

    /**
     * Three worker threads for callers of getThreadPool; the one-thread pool there is created only
     * if this field has been set to null.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(3);

    public ExecutorService getThreadPool() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(1);
        }
        return pool;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // 安装tinker
        TinkerManager.initFastCrashProtect();
        // Tinker is installed after MultiDex and the crash protection above, so it starts with
        // every dex file reachable.
        TinkerManager.installTinker(this);
        // Registered here, before onCreate runs, so every activity start and stop is counted into
        // the static appCount; create, resume, pause and save are not tracked, and destroy is only
        // logged.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // On a switch from A to B, B starts before A stops, so the count goes 1, 2, 1 and
                // does not touch zero while the user stays in the app.
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Debug.log("info", "###onActivityDestroyed................" + activity.getLocalClassName());
            }
        });
    }


    @Override
    public void onCreate() {
        try {
            // Loads AsyncTask on the main thread so its static setup runs here first; any failure
            // is ignored and startup goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }
        super.onCreate();
        // Must come first: every later step and the static getters use instance.
        instance = getApplication();
        instanceLike = this;
        mGson = new Gson();
        // The server chosen in the settings screen (SettingActivity) replaces the built-in one.
        String debugApi = TalbeBexSharedPrefrence.getDebugApiEnvirment(instance);
        if (!TextUtils.isEmpty(debugApi)) {
            AppConstance.BASE_API = debugApi;
        }
        Fresco.initialize(instance);
        // Density and pixel sizes are read once here from the startup display metrics.
        AppConstance.DEVICE_SCALE = instance.getResources().getDisplayMetrics().density;
        AppConstance.SCREEN_WIDTH = instance.getResources().getDisplayMetrics().widthPixels;
        AppConstance.SCREEN_HEIGHT = instance.getResources().getDisplayMetrics().heightPixels;

        AppConstance.ONE_DIP = DisplayUtil.dipToPixels(instance, 1);
        AppConstance.BAR_HEIGHT = WindowUtils.getVirtualBarHeigh(instance);
        AppInfoUtils.getAppInfos(instance);
        AppConstance.STATUS_BAR_HEIGHT = DisplayUtil.getStatusBarHeight(instance);
        // HurlStack makes Volley use HttpURLConnection; the queue is public so other code can
        // enqueue requests through getInstanceLike().
        mQueue = Volley.newRequestQueue(instance, new HurlStack());
        registToWX();
        registToWB();
        registQQ();
        // Must run before the crash report, MTA, Magic Window, Umeng and Qt steps below, which all
        // pass CHANNEL_ID.
        getChannel();
        try {
            // A failure here is caught and printed, so the rest of startup still runs.
            CrashReport.initCrashReport(instance);
            CrashReport.setAppVersion(instance, AppConstance.VERSION_NAME);
            CrashReport.setAppChannel(instance, AppConstance.CHANNEL_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // configQiniu reads the saved server again, so uploads follow the same override as
        // BASE_API.
        configuration = configQiniu();
        registToXiaomiHuaweiPush();
        // Registration is asynchronous; on success its callback replaces AppConstance.UUID with
        // the push device id and saves it.
        registToAliPush();
        initMTA();
        registToMW();
        RCConfig.init(instance);
        CYVELIXInitializer.initialize(instance);
        initHelpDesk();
        // Loads the id saved by an earlier successful push registration; the callback started by
        // registToAliPush may overwrite it later in this run.
        AppConstance.UUID = TalbeBexSharedPrefrence.getUUID(instance);
        initQuPai();
        initAliMediaPlayer();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                instance, "YOUR_UMENG_APP_KEY", AppConstance.CHANNEL_ID));
        initQestMobile();
    }

    private Gson mGson;

    /**
     * Null until onCreate has run.
     */
    public Gson getGson() {
        return mGson;
    }

    /**
     * When called before onCreate sets instance, a TalbeBexApplication2 is created and kept, so
     * later calls get that same object rather than null.
     */
    public static Application getInstance() {
        if (instance == null)
            instance = new TalbeBexApplication2();
        return instance;
    }

    private void initQestMobile() {
        // Called with the channel id; the upload result callback does nothing.
        Qt.init(instance, AppConstance.CHANNEL_ID, new QtCallBack() {
            @Override
            public void uploadCallBack(JSONObject jsonObject) {
                // 上传结果回调
            }
        });
    }

    /**
     * Set in onCreate; null if read earlier.
     */
    public static TalbeBexApplicationLike getInstanceLike() {
        return instanceLike;
    }

    private static TalbeBexApplicationLike instanceLike;


    public RequestQueue mQueue;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private AuthInfo weiboAuth;

    public void registToWX() {
        // true turns on signature checking; the same app id is then registered with the WeChat
        // client.
        wxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Gives the customer-service SDK its help desk (host, no scheme): the app's own, or with a
     * server chosen in the settings, that server's host and port, as for uploads.
     */
    private void initHelpDesk() {
        String helpAddress = "help.music-app.example";
        String debugApi = TalbeBexSharedPrefrence.getDebugApiEnvirment(instance);
        if (!TextUtils.isEmpty(debugApi)) {
            helpAddress = URI.create(debugApi).getAuthority();
        }
        NetCloud.initUserInfo(instance, null, null, null, "YOUR_CYVELIX_APP_ID", helpAddress);
    }

    public void initQuPai() {
        // The libraries load in this order on the main thread; a missing one throws
        // UnsatisfiedLinkError, which nothing here catches.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");
        ApplicationGlue.initialize(getInstance());
    }

    public void initAliMediaPlayer() {
        AliVcMediaPlayer.init(getInstance(), "video_live");
    }

    private void getChannel() {
        // Walle reads the channel written into the APK signing block; when there is none, the
        // current CHANNEL_ID is kept as the default.
        AppConstance.CHANNEL_ID = WalleChannelReader.getChannel(getApplication(), AppConstance.CHANNEL_ID);
    }

    private void checkAndPostDeviceActiveEvent() {
        // The flag is saved before the event is posted, so the activation event is sent once per
        // stored flag even if posting fails; it is reached only from a successful push
        // registration.
        if (!TalbeBexSharedPrefrence.getIsDeviceActived(getApplication())) {
            TalbeBexSharedPrefrence.setIsDeviceActive(getApplication(), true);
            StatisticsEvent.postEvent(getApplication(), "device_on_activate", StatisticsParams.deviceActiveParam(TalbeBexSharedPrefrence.getUserId(getApplication())));
        }
    }

    public void registToMW() {
        try {
            // Any SDK error is logged and startup continues without Magic Window.
            MWConfiguration config = new MWConfiguration(instance);
            config.setChannel(AppConstance.CHANNEL_ID);
            config.setDebugModel(false);
            config.setMLinkOpen();
            config.setPageTrackWithFragment(true);//设置fragment页面统计追踪
            config.setSharePlatform(0);
            MagicWindowSDK.initSDK(config);
        } catch (Exception e) {
            Debug.log("jql", "mw error->" + e.getMessage());
        }
    }

    private void initMTA() {
        try {
            // An exception from any of these three calls is logged and swallowed, and the calls
            // after it are skipped.
            StatService.startStatService(instance, "YOUR_MTA_APP_KEY", "2.2.0");
            StatConfig.setInstallChannel(instance, AppConstance.CHANNEL_ID);
            StatService.registerActivityLifecycleCallbacks(instance);
        } catch (Exception e) {
            Debug.log("jql", "mta error " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void registToWB() {
        try {
            // The scopes form one comma-separated string with no spaces; on an error weiboAuth
            // stays null, and getWeiboAuth then returns null.
            weiboAuth = new AuthInfo(instance, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email," +
                            "direct_messages_read," +
                            "direct_messages_write," +
                            "friendships_groups_read," +
                            "friendships_groups_write," +
                            "statuses_to_me_read," +
                            "follow_app_official_microblog," + "invitation_write");
            WbSdk.install(instance, weiboAuth);
        } catch (Exception e) {
            Debug.log("jql", "wb regist error->" + e.getMessage());
        }
    }

    public void unBindPushAccount() {
        // Only success is logged; a failed unbind is ignored.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Debug.log("jql", "unbind->" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    public void registToAliPush() {
        try {
            // init must precede getCloudPushService and register; an exception here is logged and
            // push stays unregistered for this run.
            PushServiceFactory.init(instance);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(instance, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    // The device id is read back from the service, not parsed from response.
                    AppConstance.UUID = PushServiceFactory.getCloudPushService().getDeviceId();
                    TalbeBexSharedPrefrence.setUUID(TalbeBexApplicationLike.instance, AppConstance.UUID);
                    // 埋点上传deviceId
                    Qt.setDeviceUniqueID(AppConstance.UUID);
                    checkAndPostDeviceActiveEvent();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        } catch (Exception e) {
            Debug.log("jql", "ali push " + e.getMessage());
        }
    }

    public void bindPushAccount() {
        // Binds only a logged-in user, with the stored user id as the push account; when logged
        // out nothing is sent.
        if (TalbeBexSharedPrefrence.getIsLogin(instance)) {
            PushServiceFactory.getCloudPushService().bindAccount(TalbeBexSharedPrefrence.getUserId(instance),
                    new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Debug.log("jql", "bind->" + response);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            Debug.log("jql", "bind faile  " + errorCode + ",  " + errorMessage);
                        }
                    });
        }
    }

    public void registToXiaomiHuaweiPush() {
        MiPushRegister.register(instance, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(instance);
    }

    public void registQQ() {
        try {
            // If creation throws, mTencent stays null and getTencent tries again on its next call.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Tencent getTencent() {
        if (mTencent == null) {
            registQQ();
        }
        return mTencent;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public AuthInfo getWeiboAuth() {
        return weiboAuth;
    }

    /**
     * Built once in onCreate by configQiniu; null until then.
     */
    public Configuration configuration;

    private Configuration configQiniu() {
        // Progress records go in a recorders folder under SDManager.getFile(); if FileRecorder
        // throws IOException, recorder stays null and is passed to the builder as it is.
        String dirPath = SDManager.getFile() + "/recorders";
        Recorder recorder = null;
        try {
            recorder = new FileRecorder(dirPath);
        } catch (IOException e) {

            e.printStackTrace();
        }

        KeyGenerator keyGen = new KeyGenerator() {

            public String gen(String key, File file) {

                // Fallback used only if hashing fails; it differs on every call, so it never
                // matches an earlier record.
                String recorderName = System.currentTimeMillis() + ".progress";
                try {
                    // The path plus the last-modified time, hashed with SHA-1 and made URL-safe,
                    // names the record, so an unchanged file finds its earlier progress and an
                    // edited file gets a new name.
                    recorderName = UrlSafeBase64.encodeToString(sha1(file.getAbsolutePath() + ":" + file.lastModified()))
                            + ".progress";

                } catch (NoSuchAlgorithmException e) {
                    Debug.log("keyGenError1------> " + e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Debug.log("keyGenError2------> " + e.getMessage());
                }
                return recorderName;
            }
        };

        // Chunks are 256*1024 = 262144 bytes. Files above 512*1024 = 524288 bytes (more than two
        // chunks) are uploaded in chunks with progress records. The response timeout is 10 seconds
        // and the region is zone0, unless a server is chosen in the settings: then uploads go to
        // that host too. Qiniu 7.2.3 drops the port from the mkfile URL; the converter puts it back.
        Configuration.Builder builder = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小。
                .putThreshhold(512 * 1024) // 启用分片上传阀值。
                .recorder(recorder, keyGen) // 记录上传进度，所需要的工具类。
                .responseTimeout(10)
                        // 超时时间。
                .zone(Zone.zone0);
        String debugApi = TalbeBexSharedPrefrence.getDebugApiEnvirment(instance);
        if (!TextUtils.isEmpty(debugApi)) {
            URI api = URI.create(debugApi);
            final String origin = api.getScheme() + "://" + api.getHost();
            final String host = api.getPort() < 0 ? origin : origin + ":" + api.getPort();
            ServiceAddress address = new ServiceAddress(host);
            // The one address serves as both hosts of the zone, in place of zone0.
            builder.zone(new Zone(address, address)).urlConverter(new UrlConverter() {
                @Override
                public String convert(String url) {
                    return url.startsWith(origin + "/") ? host + url.substring(origin.length()) : url;
                }
            });
        }

        return builder.build();
    }

    /**
     * Changed only by the lifecycle callbacks above, which run on the main thread.
     */
    private static int appCount = 0;

    /**
     * True when no activity is between onStart and onStop, including before the first one starts;
     * a count below zero also reads as background.
     */
    public static boolean isAppRunningInBackground() {

        if (appCount <= 0)
            return true;
        return false;
    }

    public static byte[] sha1(String val) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        // Hashes the UTF-8 bytes into a 20-byte SHA-1 digest; NoSuchAlgorithmException reaches the
        // caller if no provider offers SHA-1.
        byte[] data = val.getBytes("utf-8");
        MessageDigest mDigest = MessageDigest.getInstance("sha1");
        return mDigest.digest(data);

    }
}
