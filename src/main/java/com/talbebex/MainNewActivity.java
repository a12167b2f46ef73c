package com.talbebex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.miderel.tinker.api.HotfixApi;
import com.miderel.tinker.api.HotfixModel;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.fragment.ChannelMainFragment;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.chat.model.ChatTokenModel;
import com.talbebex.circle.fragment.CircleFragment;
import com.talbebex.discovery.DiscoveryFragment;
import com.talbebex.download.service.DownloadService;
import com.talbebex.focus.FocusFragment;
import com.talbebex.home.HomeApi;
import com.talbebex.home.UpdateDialog;
import com.talbebex.home.fragment.HomeFragment;
import com.talbebex.home.model.ConfigItem;
import com.talbebex.home.model.ConfigModel;
import com.talbebex.home.model.TokenStatuModel;
import com.talbebex.message.MessageUnreadModel;
import com.talbebex.net.RequestListener;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.upload.UploadService;
import com.talbebex.user.UserApi;
import com.talbebex.user.model.GetUserInfoModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.MediaPlayImageView;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面: the tabs home, discover, subscribe (channels), follow and circle. It opens the link the
 * welcome screen hands over (a talbebex:// link, the advert's scheme or a MagicWindow link) and
 * makes the start-up requests: hot-fix patch, app config and, for a signed-in user, the token
 * check followed by the unread counts, the chat sign-in and the user's own profile.
 */
public class MainNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final int TAB_SUBSCRIBE = 2;

    /**
     * MagicWindow link keys (MagicWindowUtils) that name a page under another name than the
     * link filters of SchemeConstants; "index" is this screen itself.
     */
    private static final HashMap<String, String> MLINK_KEYS = new HashMap<>();

    static {
        MLINK_KEYS.put("work", "work_detail");
        MLINK_KEYS.put("get_work_video", "work_detail");
        MLINK_KEYS.put("get_work_audio", "work_detail");
        MLINK_KEYS.put("topic", "topic_detail");
        MLINK_KEYS.put("channel", "channel_introduce");
    }

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;
    private View mPlayLayout;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mPageTitles = new ArrayList<>();
    private int prePosition = 0;

    /**
     * Opens the main screen on its subscribe tab: the subscribed channels, or all channels when
     * isAllSubscribe is true (ChannelMainFragment reads both extras when it resumes).
     */
    public static void jump2SubscribeTab(Context context, boolean isAllSubscribe) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("jump_type", "jump_type_subscribe");
        intent.putExtra("is_all_subscribe", isAllSubscribe);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void afterBind() {
        mViewPager = (ViewPager) findViewById(R.id.main_pager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_tab_strip);
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new DiscoveryFragment());
        mFragmentList.add(new ChannelMainFragment());
        mFragmentList.add(new FocusFragment());
        mFragmentList.add(new CircleFragment());
        mPageTitles.add(getString(R.string.main_tab_home));
        mPageTitles.add(getString(R.string.main_tab_discovery));
        mPageTitles.add(getString(R.string.main_tab_subscribe));
        mPageTitles.add(getString(R.string.main_tab_focus));
        mPageTitles.add(getString(R.string.main_tab_circle));
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getFragmentManager(), mFragmentList);
        pagerAdapter.setPagerTitles(mPageTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Every tab keeps its view for the screen's life: the tabs set themselves up (and register
        // for events) once, when their view is made.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(this);
        mTabStrip.changeChildState(0);
        // A tap on the tab already shown brings its page back to the top.
        ViewGroup tabs = (ViewGroup) mTabStrip.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() == position) {
                        mFragmentList.get(position).toTop();
                    } else {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
        }
        // The home tab's playing icon, at the right of its top bar: it spins while music plays
        // and a tap opens the player.
        mPlayLayout = findViewById(R.id.main_play_layout);
        ((ViewGroup) mPlayLayout).addView(new MediaPlayImageView(this),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handleIntent(getIntent());
        // The queues of uploads (after a work is submitted) and of downloads run while the app runs.
        UploadService.startUploadService(this);
        startService(new Intent(this, DownloadService.class));

        checkPatch();
        getConfig();
        if (TalbeBexSharedPrefrence.getIsLogin(this)) {
            checkToken();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the screen's intent: ChannelMainFragment reads the jump extras from it.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("jump_type")) {
            mViewPager.setCurrentItem(TAB_SUBSCRIBE);
        }
        Uri data = intent.getData();
        if (data != null) {
            // Routed once: a screen recreated from this intent opens no second page.
            intent.setData(null);
            SchemaFilterUtils.filtUrl(this, toSchemeLink(data));
        }
    }

    /**
     * A MagicWindow key is renamed to its link filter: talbebex://work.x?... becomes
     * talbebex://work_detail.x?...
     */
    private static String toSchemeLink(Uri data) {
        String url = data.toString();
        String host = data.getHost();
        if (host != null && host.indexOf('.') > 0) {
            String key = host.substring(0, host.indexOf('.'));
            String name = MLINK_KEYS.get(key.toLowerCase());
            String prefix = data.getScheme() + "://" + key;
            if (name != null && url.startsWith(prefix)) {
                url = data.getScheme() + "://" + name + url.substring(prefix.length());
            }
        }
        return url;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The inline short video of the home feed stops when its tab is left.
        EventBus.getDefault().post("event_pause_short_video");
        mPlayLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position < mFragmentList.size() && mFragmentList.get(position).isAdded()) {
            mFragmentList.get(position).entry();
        }
        if (prePosition >= 0 && prePosition < mFragmentList.size() && mFragmentList.get(prePosition).isAdded()) {
            mFragmentList.get(prePosition).out();
        }
        prePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A patch the server names and this device has not taken yet is downloaded and handed to
     * Tinker, which applies it on the next start.
     */
    private void checkPatch() {
        HotfixApi.getInstance().checkPatch(this, new RequestListener<HotfixModel>() {
            @Override
            public void success(HotfixModel result) {
                if (result.data != null && result.data.patch != null && !TextUtils.isEmpty(result.data.patch.file)
                        && !TextUtils.equals(result.data.patch.id, TalbeBexSharedPrefrence.getPatchVer(MainNewActivity.this))) {
                    downloadPatch(result.data.patch.id, result.data.patch.file);
                }
            }
        });
    }

    private void downloadPatch(final String patchId, final String fileUrl) {
        final Context context = getApplicationContext();
        TalbeBexApplicationLike.getInstanceLike().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File patch = new File(SDManager.getFile(), "patch_" + patchId + ".apk");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            OutputStream out = new FileOutputStream(patch);
                            try {
                                byte[] buffer = new byte[8192];
                                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    TinkerInstaller.onReceiveUpgradePatch(context, patch.getAbsolutePath());
                    TalbeBexSharedPrefrence.setPatchVer(context, patchId);
                } catch (Exception e) {
                    Debug.log("hotfix", "patch download error " + e.getMessage());
                }
            }
        });
    }

    /**
     * Keeps the newest version code for the settings screen and offers the update when it is
     * newer than this build.
     */
    private void getConfig() {
        HomeApi.getInstance().getConfMsg(this, new RequestListener<ConfigModel>() {
            @Override
            public void success(ConfigModel result) {
                final ConfigItem item = result.data;
                if (item == null) {
                    return;
                }
                TalbeBexSharedPrefrence.setNewVersionCode(MainNewActivity.this, item.versionCode);
                if (item.versionCode > AppConstance.VERSION_CODE && !isFinishing()) {
                    // a forced update can't be put aside
                    UpdateDialog dialog = new UpdateDialog().setCanCancel(item.forceUpdate != 1)
                            .setStrTitle(item.versionTitle).setStrDesc(item.versionDetail);
                    dialog.setListener(new DialogConfirmCancelListener() {
                        @Override
                        public void confirm() {
                            if (!TextUtils.isEmpty(item.updateUrl)) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.updateUrl)));
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.show(getFragmentManager(), "update_dialog");
                }
            }
        });
    }

    /**
     * A token the server no longer accepts signs the user out; a valid one loads what the
     * signed-in screens show.
     */
    private void checkToken() {
        HomeApi.getInstance().checkToken(this, new RequestListener<TokenStatuModel>() {
            @Override
            public void success(TokenStatuModel result) {
                if (result.data != null && result.data.isValid == 0) {
                    TalbeBexSharedPrefrence.setToken(MainNewActivity.this, "");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_logout");
                    EventBus.getDefault().post(params);
                } else {
                    getMessageUnread();
                    connectChat();
                    getUserSelfInfo();
                }
            }
        });
    }

    /**
     * details holds the counts of the message categories: 0 about me, 1 system.
     */
    private void getMessageUnread() {
        HomeApi.getInstance().getMessageUnread(this, new RequestListener<MessageUnreadModel>() {
            @Override
            public void success(MessageUnreadModel result) {
                MessageUnreadModel.DataBean data = result.data;
                if (data == null) {
                    return;
                }
                TalbeBexSharedPrefrence.setUnreadCommentNum(MainNewActivity.this, data.commentNum);
                TalbeBexSharedPrefrence.setChannelUpdateNum(MainNewActivity.this, data.channel);
                TalbeBexSharedPrefrence.setChannelUpdateWorksNum(MainNewActivity.this, data.channelUpdateWorksNum);
                if (!TextUtils.isEmpty(data.group)) {
                    TalbeBexSharedPrefrence.setGroupUnreadNum(MainNewActivity.this, data.group);
                }
                if (data.details != null && data.details.length > 1) {
                    TalbeBexSharedPrefrence.setUnreadMessageAboutMe(MainNewActivity.this, data.details[0]);
                    TalbeBexSharedPrefrence.setUnreadSystem(MainNewActivity.this, data.details[1]);
                }
            }
        });
    }

    private void connectChat() {
        UserApi.getInstance().getRongCloudToken(this, new RequestListener<ChatTokenModel>() {
            @Override
            public void success(ChatTokenModel result) {
                if (result.data != null && !TextUtils.isEmpty(result.data.token)) {
                    TalbeBexSharedPrefrence.setChatToken(MainNewActivity.this, result.data.token);
                    RCConfig.connect(MainNewActivity.this, result.data.token,
                            TalbeBexSharedPrefrence.getRongPushEnable(MainNewActivity.this));
                }
            }
        });
    }

    private void getUserSelfInfo() {
        UserApi.getInstance().getUserSelfInfo(this, new RequestListener<GetUserInfoModel>() {
            @Override
            public void success(GetUserInfoModel result) {
                UserInfoItem info = result.userInfo;
                if (info == null) {
                    return;
                }
                TalbeBexSharedPrefrence.setNickname(MainNewActivity.this, info.nickname);
                TalbeBexSharedPrefrence.setSyNum(MainNewActivity.this, info.sy_num);
                TalbeBexSharedPrefrence.setAvatar(MainNewActivity.this, info.avatar);
                TalbeBexSharedPrefrence.setTutorId(MainNewActivity.this, info.tutorId);
                TalbeBexSharedPrefrence.setAuthStatus(MainNewActivity.this, info.authStatus);
                TalbeBexSharedPrefrence.setIdentityTag(MainNewActivity.this, info.identityTag);
                TalbeBexSharedPrefrence.setUserScore(MainNewActivity.this, info.score);
                TalbeBexSharedPrefrence.setGender(MainNewActivity.this, info.gender);
                TalbeBexSharedPrefrence.setVMoney(MainNewActivity.this, info.vmoney);
                TalbeBexSharedPrefrence.setNewFollower(MainNewActivity.this, info.newFollower);
                TalbeBexSharedPrefrence.setFollower(MainNewActivity.this, info.fansNum);
                TalbeBexSharedPrefrence.setAttentionNum(MainNewActivity.this, info.attentionNum);
                TalbeBexSharedPrefrence.setLiveShow(MainNewActivity.this, info.liveShow);
                RCConfig.setCurrentUser(new UserInfo(info.id, info.nickname,
                        TextUtils.isEmpty(info.avatar) ? null : Uri.parse(info.avatar)));
            }
        });
    }
}
