/*
 * Shows one circle's home screen: a collapsing header with cover image, name and popularity, a
 * join button, and two tabs of fragments built from the group id passed in the launch intent.
 * afterBind sizes the header, builds the tabs, requests circle details from CircleApi and fills
 * the header through showGroupInfo. From then on the app bar's scroll offset drives the cover
 * parallax and the fade-in of the title bar. The isJoined flag comes from the server response and
 * from join or exit events, and it gates publishing and the join button's state. The activity
 * registers with EventBus in afterBind and unregisters in onDestroy, exchanging HashMap events
 * keyed by "action".
 */
package com.talbebex.circle;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.dialog.PublishArticleDialog;
import com.talbebex.circle.fragment.ArticleFragment;
import com.talbebex.circle.fragment.CircleFeedFragment;
import com.talbebex.circle.model.CircleDetialModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.home.fragment.HashTagNewFragment;
import com.talbebex.net.RequestListener;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :社团首页
 */

public class CircleHomeActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.header)
    NavigationView header;
    @Bind(R.id.line)
    View dividedLine;
    @Bind(R.id.btn_right)
    ImageView btnMore;
    @Bind(R.id.btn_right_second)
    ImageView btnShare;
    @Bind(R.id.iv_circle_cover)
    SimpleDraweeView ivCircleCover;
    @Bind(R.id.tv_circle_name)
    TextView tvCircleName;
    @Bind(R.id.tv_circle_type)
    TextView tvCircleType;
    @Bind(R.id.tv_circle_guys)
    TextView tvCircleGuys;
    @Bind(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.btn_join_group)
    TextView tvJoinGroup;
    @Bind(R.id.fm_container)
    ViewPager mPager;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.group_msg_info)
    ViewGroup groupInfoLayout;

    private BasePagerAdapter pagerAdapter;
    /**
     * Order must match the titles in initTabs: index 0 is the general feed and index 1 the video
     * feed. The publish_success branch relies on index 0 being the feed.
     */
    private List<Fragment> fragmentList;
    private String groupId;
    /**
     * Starts as the cover image height; afterBind then shrinks it to the height of the info block,
     * and the scroll listener uses it as the distance over which the title bar fades in.
     */
    private int coverHeight;
    private String shareUrl;
    private PublishArticleDialog publishArticleDialog;
    /**
     * Mirrors the server's is_join value, is updated after a join call or an exit event, and is
     * checked before the publish dialog opens.
     */
    private boolean isJoined = false;
    private UserItem groupMaster;
    private ShareDialog shareDialog;
    /**
     * Holds the status bar height on Lollipop and later, otherwise 0. It is subtracted from
     * coverHeight to get the fade range.
     */
    private int marginTop = 0;
    private String r;

    /**
     * Passes -1 as the index when the caller has no position to report.
     */
    public static void launch(Context context, String groupId) {
        launch(context, groupId, -1);
    }

    /**
     * The index goes only into the entry statistics event. The activity receives just the group
     * id, through the "group_id" extra that afterBind reads.
     */
    public static void launch(Context context, String groupId, int index) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
        StatisticsEvent.postEvent(context, "fans_circle_detail_on_entry", StatisticsParams.fansCircleEntry(TalbeBexSharedPrefrence.getUserId(context), groupId, index));
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_circle_home;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        fragmentList = new ArrayList<>();
        tvTitle.setAlpha(0);
        mBtnBack.setBackgroundResource(R.mipmap.icon_back_circle);
        header.getBackground().setAlpha(0);
        btnMore.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);
        btnMore.setImageResource(R.mipmap.icon_menu);
        btnShare.setImageResource(R.mipmap.icon_share);
        coverHeight = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, 75, 35);
        // groupId must be read before initTabs runs, because addFragments builds both fragments'
        // request paths from it.
        groupId = getIntent().getStringExtra("group_id");
        ivCircleCover.getLayoutParams().height = coverHeight;
        // Both branches take 50dp off the cover height for the info block. On Lollipop and later
        // the status bar height is taken off as well and remembered in marginTop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            marginTop = AppConstance.STATUS_BAR_HEIGHT;
            coverHeight = coverHeight - AppConstance.STATUS_BAR_HEIGHT - DisplayUtil.dipToPixels(this, 50);
            groupInfoLayout.getLayoutParams().height = coverHeight;
        } else {
            coverHeight = coverHeight - DisplayUtil.dipToPixels(this, 50);
            groupInfoLayout.getLayoutParams().height = coverHeight;
        }
        initTabs();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Moves the cover content by two thirds of the collapse, so it moves slower than
                // the bar. For example, an offset of -150 scrolls it by 100px.
                ivCircleCover.scrollTo(0, (-verticalOffset) * 2 / 3);  //保证移动速度比例是2/3
                // Fade progress is the collapse distance over the range, clamped to 1. For
                // example, with coverHeight 300 and marginTop 60 the range is 240. An offset of
                // -120 gives progress 0.5 and alpha 127, and an offset of -240 or beyond gives 1
                // and 255.
                float progress = Math.abs(verticalOffset) / (float)( coverHeight-marginTop) ;
                if (progress > 1) {
                    progress = 1;
                }
                int alpha = (int) (progress * 255);
                tvTitle.setAlpha(progress);
                header.getBackground().setAlpha(alpha);
                // Only a fully collapsed bar switches to the dark icons and shows the divider. Any
                // partial collapse restores the light icons that afterBind set over the cover.
                if (progress == 1){
                    mBtnBack.setBackgroundResource(R.mipmap.icon_back);
                    btnShare.setImageResource(R.mipmap.variety_share);
                    btnMore.setImageResource(R.mipmap.icon_menu_black);
                    dividedLine.setVisibility(View.VISIBLE);
                }else {
                    mBtnBack.setBackgroundResource(R.mipmap.icon_back_circle);
                    btnShare.setImageResource(R.mipmap.icon_share);
                    btnMore.setImageResource(R.mipmap.icon_menu);
                    dividedLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        getGroupInfo();
        dismissWindow();
    }

    /**
     * The adapter pairs titles with fragments by position, so addFragments must add exactly one
     * fragment per title, in the same order.
     */
    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("最新");
        titles.add("视频");
        addFragments();
        pagerAdapter = new BasePagerAdapter(getFragmentManager(), fragmentList);
        pagerAdapter.setPagerTitles(titles);
        mPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mPager);
    }

    private void addFragments() {
        fragmentList.add(CircleFeedFragment.instantiate(this, CircleFeedFragment.class.getName(),
                ArticleFragment.instanceBundle("group/feed/normal?group_id=" + groupId, false, groupId)));
        //视频列表
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        fragmentList.add(HashTagNewFragment.newInstance("", "group/feed/video", false, bundle));
    }

    /**
     * 关闭浮窗
     */
    private void dismissWindow() {
        // Broadcasts the dismiss_star_window action to other EventBus subscribers. This activity
        // receives it too, but onEventRefresh has no branch for it, so it is ignored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "dismiss_star_window");
        EventBus.getDefault().post(params);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_circle_name, R.id.tv_circle_guys, R.id.btn_join_group, R.id.layout_publish_article, R.id
            .btn_back, R.id.btn_right, R.id.btn_right_second})
    public void onViewClicked(View view) {
        // The name and the more button both open the detail screen. Joining and publishing are
        // each handed to LoginActivity.needLogin as its afterLogin callback rather than run
        // directly.
        switch (view.getId()) {
            case R.id.tv_circle_name:
            case R.id.btn_right:
                CircleDetialActivity.launch(this, groupId);
                break;
            case R.id.tv_circle_guys:
                showPopularityTipDialog();
                break;
            case R.id.btn_join_group:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        joinGroup();
                    }
                });
                break;
            case R.id.layout_publish_article:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        showPublishArticleDialog();
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right_second:
                showShareDialog();
                break;
        }
    }

    /**
     * Runs on the main thread because every branch touches views or state used by views. A map
     * with an empty or missing action is ignored, and unmatched actions fall through. An exit
     * resets the join button, login_success refetches details so is_join reflects the new user,
     * and publish_success jumps to the feed tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, "exit_circle_action")) {
            isJoined = false;
            setJoinButtonState(isJoined);
        } else if (TextUtils.equals(action, "login_success")) {
            getGroupInfo();
        } else if (TextUtils.equals(action, "publish_success")) {
            if (mPager != null) {
                mPager.setCurrentItem(0);
            }
        }
    }

    /**
     * 社团详细信息数据
     */
    private void getGroupInfo() {
        // The wait dialog is closed in each of the three callbacks, so every outcome dismisses it.
        // A network error shows a generic string, and a status error shows a toast only when the
        // server sent a message.
        showWaitDialog();
        CircleApi.getInstance().getCircleDetial(this, groupId, new RequestListener<CircleDetialModel>() {
            @Override
            public void success(CircleDetialModel result) {
                closeWaitDialog();
                showGroupInfo(result);
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(R.string.chack_net);
            }

            @Override
            public void statsError(CircleDetialModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * 加入社团
     */
    private void joinGroup() {
        showWaitDialog();
        CircleApi.getInstance().joinCircle(this, groupId, new RequestListener<ExitCircleModel>() {
            @Override
            public void success(ExitCircleModel result) {
                closeWaitDialog();
                // Only a success whose data.result is true counts as joined. It posts
                // join_circle_action with the group id to other subscribers before switching the
                // button. Any other success payload leaves the button in the join state.
                if (result != null && result.data != null && result.data.result) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "join_circle_action");
                    params.put("group_id", groupId);
                    EventBus.getDefault().post(params);

                    isJoined = true;
                    setJoinButtonState(isJoined);
                    showShortToast("加入成功");
                } else {
                    isJoined = false;
                    setJoinButtonState(isJoined);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(R.string.chack_net);
            }

            @Override
            public void statsError(ExitCircleModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void showGroupInfo(CircleDetialModel data) {
        // A missing response or data leaves the header unchanged. Fields are overwritten only when
        // present: without a title the layout text stays, and without a popularity value "0" is
        // shown.
        if (data == null || data.data == null) {
            return;
        }
        r = data.r;
        CircleModel groupModel = data.data.groupInfo;
        if (null != groupModel) {
            isJoined = groupModel.is_join;
            groupMaster = groupModel.user_info;
            shareUrl = groupModel.shareUrl;
            if (!TextUtils.isEmpty(groupModel.cover_photo)) {
                FrescoUtils.loadImage(this, groupModel.cover_photo, ivCircleCover);
            }
            if (!TextUtils.isEmpty(groupModel.title)) {
                tvTitle.setText(groupModel.title);
                tvCircleName.setText(groupModel.title);
            }
            if (!TextUtils.isEmpty(groupModel.popularity)) {
                tvCircleGuys.setText(StringUtil.formatData(groupModel.popularity));
            } else {
                tvCircleGuys.setText("0");
            }
            setJoinButtonState(groupModel.is_join);
            isJoined = groupModel.is_join;
        }
    }

    /**
     * 设置是否加入社团按钮的状态
     *
     * @param isJoined
     */
    private void setJoinButtonState(boolean isJoined) {
        // The parameter shadows the field. Once joined, the button is disabled so joining can't be
        // triggered again from it, and its text switches to the joined string.
        tvJoinGroup.setEnabled(!isJoined);
        tvJoinGroup.setText(isJoined ? R.string.circle_home_joined : R.string.circle_home_join);
    }

    /**
     * 展示分享的Dialog
     */
    private void showShareDialog() {
        // The dialog and its share bundle are built on the first tap and reused, so later taps
        // share the groupId and shareUrl captured at that moment.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setShareMode(12);
            shareDialog.setBundle(ShareParamUtil.makeCircleShareParam(groupId, shareUrl));
        }
        shareDialog.show(getFragmentManager(), "circle_share");
    }

    /**
     * 社团人气说明
     */
    private void showPopularityTipDialog() {
        // Builds a new window on each tap. The transparent background combined with
        // outside-touchable lets a tap outside close it, and the window appears below the
        // popularity text, raised by 8dp.
        PopupWindow window = new PopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_popularity_tip, null);
        window.setContentView(popupView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindowCompat.showAsDropDown(window, tvCircleGuys, 0, 0 - DisplayUtil.dipToPixels(this, 8), Gravity.LEFT);
    }

    /**
     * 发布文字帖子详情
     */
    private void showPublishArticleDialog() {
        // Users who have not joined get a toast instead. The dialog instance is reused, but its
        // bundle is rebuilt on every call.
        if (isJoined == false) {
            showShortToast(R.string.circle_join_tip);
        } else {
            if (publishArticleDialog == null) {
                publishArticleDialog = new PublishArticleDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_group_id", groupId);
            publishArticleDialog.setupData(bundle);
            publishArticleDialog.show(getFragmentManager(), "publish_article");
        }
    }

}
