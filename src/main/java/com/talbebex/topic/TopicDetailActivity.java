/*
 * Shows one topic's detail screen. afterBind reads the topic id and r token from the launching
 * intent and requests the topic from TopicApi. show then fills the header card and calls showTabs
 * to build the tabbed lists of works. Clicks from the bound views all arrive in onViewClick, which
 * dispatches by view id to the profile, login-gated join and comment screens, the rules page,
 * sharing, or scrolling the current tab to the top. The loaded response is kept in topicObj for
 * sharing; until it arrives, share does nothing and no tabs exist.
 */
package com.talbebex.topic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.net.RequestListener;
import com.talbebex.production.PlushProductionActivity;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.fragment.WorksListFragment;
import com.talbebex.topic.model.status.TopicStatuModel;
import com.talbebex.topic.view.LetterSpacingTextView;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.btn_right_second)
    ImageView btnShare;
    @Bind(R.id.layout_show_card)
    RelativeLayout cardShow;
    @Bind(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_all_bonus)        //总奖金
            TextView tvAllBonus;
    @Bind(R.id.tv_time)             //活动时间
            TextView tvTime;
    @Bind(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @Bind(R.id.tv_activity_desc)
    TextView tvActivityDesc;
    @Bind(R.id.tv_activity_state)
    LetterSpacingTextView tvActivityState;
    @Bind(R.id.iv_topic_auth)       //专家认证
            ImageView mIvTopicAuth;
    @Bind(R.id.header)
    RelativeLayout headerLayout;

    /**
     * Stays empty until a loaded topic carries a user, so tapping the avatar before then opens the
     * profile with an empty id.
     */
    private String mUserId = "";
    private String mTitle = "";
    /**
     * Overwritten in afterBind by the intent extra, which is null when the launcher gave no
     * "topic_id".
     */
    private String topicID = "1";
    /**
     * Starts as the r extra and is replaced by the response's r once loaded; fragments and the
     * comment screen get whichever value is current when they are created.
     */
    private String rParam;

    private BasePagerAdapter pagerAdapter;
    /**
     * fragmentList and pageTitles are parallel: entry i of each is tab i, and toTop relies on
     * fragmentList matching the pager positions.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private ShareDialog shareDialog;
    private TopicStatuModel topicObj;
    /**
     * Both are loaded from resources in afterBind before the request starts, because show calls
     * endStr.equals whenever an end time is present.
     */
    String countDownStr, endStr;

    private WorksListFragment rankFm, hotFm, newFm;

    private MusicService service;
    /**
     * Holds the MusicService from the binder while connected and clears it on disconnect, so
     * service is null whenever no connection is live.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            TopicDetailActivity.this.service = binder.getService(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TopicDetailActivity.this.service = null;
        }
    };

    /**
     * The extra keys written here are the ones afterBind reads back, so the two must stay in step.
     */
    public static void launch(Context context, String id, String r) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", id);
        intent.putExtra("r", r);
        context.startActivity(intent);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void afterBind() {
        // The generic second right button is turned into the share button; its clicks route to
        // openShareDialog.
        btnShare.setImageResource(R.mipmap.icon_share_black);
        btnShare.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            topicID = getIntent().getStringExtra("topic_id");
            rParam = getIntent().getStringExtra("r");
        }

        endStr = getResources().getString(R.string.activity_finish);
        countDownStr = getResources().getString(R.string.activity_count_down);
        getTopicData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.btn_right_second, R.id.tv_activity_rule, R.id.header, R.id.tv_play_all, R.id.btn_right, R.id.iv_avatar, R.id.btn_topic_comment, R.id.btn_topic_join})
    protected void onViewClick(View view) {
        // Join and comment go through LoginActivity.needLogin, whose listener starts the next
        // screen in afterLogin.
        switch (view.getId()) {
            case R.id.header:
                toTop();
                break;
            case R.id.iv_avatar:
            case R.id.tv_user_name:
                Intent intentProfile = new Intent(this, ProfileActivity.class);
                intentProfile.putExtra("user_id", mUserId);
                startActivity(intentProfile);
                break;

            case R.id.btn_topic_join:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(TopicDetailActivity.this, PlushProductionActivity.class);
                        // Passes the topic title, which is empty until the topic has loaded.
                        intent.putExtra("topic", mTitle);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_activity_rule:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://m.app.example/topic/main/about");
                startActivity(intent);
                break;
            case R.id.btn_topic_comment:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(TopicDetailActivity.this, CommentDetialActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", topicID);
                        intent.putExtra("r", rParam);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right_second:
                openShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently when the pager has no adapter yet (topic not loaded) or the current index
     * is outside fragmentList; otherwise asks the visible tab's fragment to scroll to the top.
     */
    private void toTop() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int index = viewPager.getCurrentItem();
        if (index < 0 || index >= fragmentList.size()) {
            return;
        }
        BaseFragment baseFragment = fragmentList.get(index);
        if (baseFragment != null) {
            baseFragment.toTop();
        }
    }

    private void getTopicData() {
        showWaitDialog();
        // Every callback closes the wait dialog opened above. A transport error is dropped without
        // a message, while a status error toasts the server's msg and leaves the screen without
        // tabs.
        TopicApi.getInstance().getTopicDetail(this, topicID, rParam, new RequestListener<TopicStatuModel>() {
            @Override
            public void success(TopicStatuModel response) {
                closeWaitDialog();
                show(response);
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(TopicStatuModel response) {
                closeWaitDialog();
                showShortToast(response.msg);
            }
        });
    }

    private void show(TopicStatuModel topic) {
        // A response without data or topic leaves the screen untouched and builds no tabs.
        if (topic == null || topic.data == null || topic.data.topic == null) {
            return;
        }

        topicObj = topic;
        rParam = topic.r;
        if (topic.data.topic.user != null) {
            mUserId = topic.data.topic.user.id;
        }
        mTitle = topic.data.topic.title;
        if (!TextUtils.isEmpty(mTitle)) {
            // A title "abc" appears as "#abc#" in both title views.
            String strTitle = "#" + topic.data.topic.title + "#";
            tvTitle.setText(strTitle);
            tvActivityTitle.setText(strTitle);
        }
        String mStratTime = topic.data.topic.start_time;
        if (!TextUtils.isEmpty(mStratTime)) {
            // start_time must be numeric, or Long.valueOf throws NumberFormatException and show
            // stops before the tabs are built.
            tvTime.setText(StringUtil.getDate(Long.valueOf(mStratTime)));
        }
        UserItem userItem = topic.data.topic.user;

        if (userItem != null) {
            String nickname = userItem.nickname;
            String avatar = userItem.avatar;
            String tutorId = userItem.tutorId;

            if (!TextUtils.isEmpty(nickname)) {
                tvUserName.setText(nickname);
            }
            //用户头像
            if (!TextUtils.isEmpty(avatar)) {
                // Without an avatar URL, the view is given the nickname and user id instead of an
                // image.
                ivAvatar.setImageViewUrl(avatar);
            } else {
                ivAvatar.setText(nickname);
                ivAvatar.setUserId(userItem.id);
            }
            //用户认证
            if (!TextUtils.isEmpty(tutorId)) {
                // A positive parsed tutorId shows the badge, while zero or below hides it but
                // keeps its space; an empty tutorId leaves the badge as the layout set it.
                int tutor_id = MessageFormatUtils.getInteger(tutorId);
                if (tutor_id > 0) {
                    mIvTopicAuth.setVisibility(View.VISIBLE);
                } else {
                    mIvTopicAuth.setVisibility(View.INVISIBLE);
                }
            }
        }
        String mDesc = topic.data.topic.desc;
        if (!TextUtils.isEmpty(mDesc)) {
            // Turns the two-character sequence backslash-n into real line breaks, so the text a\nb
            // displays on two lines.
            if (mDesc.contains("\\n")) {
                mDesc = mDesc.replace("\\n", "\n");
            }
            tvActivityDesc.setText(mDesc);
        }

        // Defaults: an empty is_show counts as shown, and with no end time the ranking tab is
        // treated as finished.
        boolean isShow = true;
        boolean hasFinish = true;
        String mIsShow = topic.data.topic.is_show;
        if (!TextUtils.isEmpty(mIsShow)) {
            // Only "1" shows; "0" or any other non-empty value hides the card, skips the bonus and
            // omits the ranking tab.
            isShow = "1".equals(mIsShow);
        }
        if (isShow) {
            String mEndTime = topic.data.topic.end_time;
            if (!TextUtils.isEmpty(mEndTime)) {
                String countDown = "0".equals(mIsShow) ? "" : StringUtil.calcCountDownTimeBySecond(Long.parseLong(mEndTime), endStr);
                tvActivityState.setSpacing(7);
                // Displays endStr alone when the helper returned exactly endStr, empty text when
                // it returned empty, and otherwise countDownStr followed by the countdown.
                tvActivityState.setText(countDown.equals(endStr) ? endStr : TextUtils.isEmpty(countDown) ? "" : countDownStr + countDown);
                // true only when the helper returned endStr; this flag goes to the ranking
                // fragment alone.
                hasFinish = endStr.equals(countDown);
            }
            tvAllBonus.setText("总奖金  ¥" + topic.data.topic.total_bonus);
        }
        showTabs(isShow, hasFinish);
    }

    /**
     * With isShow there are three tabs (ranking at 0, then hot and new); otherwise there are two.
     * The hot and new lists always receive true as their finished flag.
     */
    private void showTabs(boolean isShow, boolean hasFinish) {
        if (isShow) {
            pageTitles.add("排名");
            fragmentList.add(rankFm = WorksListFragment.newInstance(topicID, hasFinish, rParam, 1));
            cardShow.setVisibility(View.VISIBLE);
        } else {
            cardShow.setVisibility(View.GONE);
        }
        pageTitles.add("最热");
        pageTitles.add("最新");
        fragmentList.add(hotFm = WorksListFragment.newInstance(topicID, true, rParam, 2));
        fragmentList.add(newFm = WorksListFragment.newInstance(topicID, true, rParam, 3));
        // The adapter wraps the same fragmentList that toTop indexes. The tab strip is attached
        // only after the pager has its adapter, and changeChildState(0) then marks the first tab.
        pagerAdapter = new BasePagerAdapter(getFragmentManager(), fragmentList);
        pagerAdapter.setPagerTitles(pageTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.changeChildState(0);
    }

    private void openShareDialog() {
        // Sharing needs the loaded topic and its user; before the response arrives, a tap does
        // nothing.
        if (topicObj == null || topicObj.data == null || topicObj.data.topic == null || topicObj.data.topic.user == null) {
            return;
        }
        // One dialog is reused across taps, but its bundle is rebuilt from the current topicObj on
        // every open.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        shareDialog.setShareMode(6).setBundle(ShareParamUtil.makeTopicShareParam(topicObj.data.topic.id, topicObj.data.topic.share_url, topicObj.data.topic.user));
        shareDialog.show(getFragmentManager(), "share_dialog");
    }
}
