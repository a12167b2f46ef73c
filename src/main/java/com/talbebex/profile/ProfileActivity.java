/*
 * Shows a user's profile: a collapsible header with avatar, counts and a follow button, above a
 * tabbed pager of three fragments. afterBind reads the user_id and r extras, registers for
 * EventBus events and requests the profile; only the request callback builds the pager, so the
 * fragments are created after the data arrives. Touch events from the TouchCallbackLayout go
 * through ViewPagerHeaderHelper and come back as onMove and onMoveEnded, which move the header and
 * the pager together. While they move, listenerAdapter fades in the top bar. mHeadHeight, measured
 * in a layout listener, is the fold distance that all of these steps share.
 */
package com.talbebex.profile;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseListActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.detail.dialog.InviteSendDialog;
import com.talbebex.feed.feed2.DynamicFragment;
import com.talbebex.live.LiveRoomActivity;
import com.talbebex.live.model.LiveModel;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.PayTypes;
import com.talbebex.profile.fragment.ProfileCircleFragment;
import com.talbebex.profile.fragment.ProfileWorksFragment;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.profile.model.ProfileModel;
import com.talbebex.question.InviteTutorCommentActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.PersonInfoActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.views.RoundImageView;
import com.tallario.tools.ScrollableFragmentListener;
import com.tallario.tools.ScrollableListener;
import com.tallario.tools.ViewPagerHeaderHelper;
import com.tallario.widget.TouchCallbackLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callbacks: fragments register scrollable listeners, the header helper reports
 * drags, and the touch layout forwards raw touch events.
 */
public class ProfileActivity extends BaseListActivity implements
        ScrollableFragmentListener, ViewPagerHeaderHelper.OnViewPagerTouchListener,
        TouchCallbackLayout.TouchEventListener {
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.btn_finish)
    TextView share;
    @Bind(R.id.btn_right_second)
    ImageView btnRightSecond;
    @Bind(R.id.title_sub)
    TextView titleSub;
    @Bind(R.id.iv_head)
    RoundImageView ivHead;
    @Bind(R.id.iv_mark)
    ImageView ivMark;
    @Bind(R.id.ll_nickname_parent)
    LinearLayout llNickNameParent;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_main_sex)
    ImageView ivMainSex;
    @Bind(R.id.tv_main_identity)
    TextView tvMainIdentity;
    @Bind(R.id.score_num)
    TextView tvScore;
    @Bind(R.id.attention_num)
    TextView tvFollowing;
    @Bind(R.id.fans_num)
    TextView tvFollowers;
    @Bind(R.id.tv_profile)
    TextView tvProfile;
    @Bind(R.id.tv_live)
    TextView tvLive;
    @Bind(R.id.pager)
    ViewPager viewPaper;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.tab_parent)
    View tabParent;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.attention_parent)
    LinearLayout llAttentionParent;
    @Bind(R.id.fans_parent)
    LinearLayout llFansParent;
    @Bind(R.id.profile_img)
    SimpleDraweeView profileImg;
    @Bind(R.id.profile_head_bg)
    ImageView headBg;
    @Bind(R.id.ll_profile_head)
    LinearLayout llProfileHead;
    @Bind(R.id.touch_parent)
    TouchCallbackLayout touchCallBackLayout;
    @Bind(R.id.head_root)
    LinearLayout headRoot;

    @Bind(R.id.btn_msg)
    TextView btnMsg;
    @Bind(R.id.btn_ask)
    TextView btnAsk;
    @Bind(R.id.bottom_layout)
    View bottomLayout;



    private List<String> mTitleList;
    private BasePagerAdapter mPaperAdapter;
    private List<BaseFragment> mFragmentList;

    private String mUserId;
    /**
     * Follow relation as a string code that setFollowStatus maps to a label. It is set from the
     * profile response and from FollowHelper, and actionAttention does nothing while it is empty.
     */
    private String mFollowStatus;
    /**
     * Passed on unchanged, as the r extra or argument, to every screen and fragment opened from
     * here.
     */
    private String mR;
    /**
     * Integer copies of the shown counts, so follow changes can adjust the numbers without another
     * request.
     */
    private int mFollowingCount;
    private int mFollowersCount;
    /**
     * The tab strip height comes from a dimension. mTopBarHeight also starts from a dimension and
     * is replaced by the header's measured height on each layout pass.
     */
    private int mTabHeight;
    private int mTopBarHeight;

    private UserItem user;
    /**
     * Mutated copy of the page background colour, used as the header background so that changing
     * its alpha does not affect other users of the same drawable.
     */
    private Drawable mBgDrawable;
    private ViewPagerHeaderHelper mViewPagerHeaderHelper;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * Distance the header can fold: the head height minus the tab and top bar heights. It stays 0
     * until the first layout pass measures it.
     */
    private int mHeadHeight;
    private int mTouchSlop;
    /**
     * Scrollable listeners of the attached fragments, keyed by page position.
     */
    private SparseArrayCompat<ScrollableListener> mScrollableListenerArrays = new
            SparseArrayCompat<ScrollableListener>();

    private ShareDialog shareDialog;


    @Override
    public int getContentId() {
        return R.layout.activity_profile2;
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {
        super.afterBind();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        btnBack.setBackgroundResource(R.mipmap.icon_back_profile);
        // The title stays invisible until listenerAdapter raises its alpha as the header folds.
        title.setAlpha(0f);
        mUserId = getIntent().getStringExtra("user_id");
        mR = getIntent().getStringExtra("r");
        mViewPagerHeaderHelper = new ViewPagerHeaderHelper(this, this);
        touchCallBackLayout.setTouchEventListener(this);
        // The touch slop decides in onMoveEnded whether a finished drag counts as moving up or
        // down.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mTabHeight = (int) getResources().getDimension(R.dimen.profile_tab_height);
        mTopBarHeight = (int) getResources().getDimension(R.dimen.navigation_header_height);
        // mutate gives this drawable its own state, so the alpha set in listenerAdapter stays
        // local to the header.
        mBgDrawable = getResources().getDrawable(R.color.main_bg).getConstantState().newDrawable()
                .mutate();
        // The layout has to have set these compound drawables already; this shifts each left
        // drawable by 30 dp.
        setDrawableLeftMargin(btnMsg, btnAsk);
        initShare();
        // Each callback of updatePersonalInfo closes the wait dialog.
        showWaitDialog();
        checkIsMe();
        updatePersonalInfo();
        dismissWindow();
    }

    /**
     * Posts an action map on the EventBus. This activity's own handler has no branch for
     * dismiss_popular_window, so only other subscribers act on it.
     */
    private void dismissWindow() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "dismiss_popular_window");
        EventBus.getDefault().post(map);
    }


    /**
     * The bundle should carry user_id and r, which afterBind reads back from the intent.
     */
    public static void launch(Context activity, Bundle arg) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtras(arg);
        activity.startActivity(intent);
    }

    /**
     * Turns the finish button into an icon-only share button. listenerAdapter later swaps its icon
     * between the light and dark versions.
     */
    @SuppressWarnings("deprecation")
    private void initShare() {
        share.setVisibility(View.VISIBLE);
        share.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_profile_laba, 0, 0, 0);
        share.setText("");
    }

    /**
     * Builds the pager only once. Later calls, such as the refresh after login, find mPaperAdapter
     * already set and do nothing.
     */
    private void initAdapter() {
        if (mPaperAdapter == null) {
            // The listener stays registered and runs on every layout pass, but it acts only when
            // the fold distance changes. Example: a head of 800 px, a tab of 100 and a top bar of
            // 150 give mHeadHeight 550. The pager is then shifted down 550 and padded 250 at the
            // top.
            ViewTreeObserver headObserver = llProfileHead.getViewTreeObserver();
            headObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTopBarHeight = header.getHeight();
                    int height = llProfileHead.getHeight() - mTabHeight - mTopBarHeight;
                    if (mHeadHeight != height) {
                        mHeadHeight = height;
                        // This starting offset puts the pager right under the expanded header;
                        // headerFold later moves it back to 0.
                        ViewCompat.setTranslationY(viewPaper, mHeadHeight);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headBg
                                .getLayoutParams();
                        params.height = llProfileHead.getHeight() - mTabHeight - 2;
                        headBg.setLayoutParams(params);

                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) profileImg
                                .getLayoutParams();
                        params1.height = llProfileHead.getHeight() - mTabHeight - 4;
                        profileImg.setLayoutParams(params1);

                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) headRoot
                                .getLayoutParams();
                        // The head content starts just below the top bar, whose height was
                        // measured a few lines above.
                        params2.topMargin = mTopBarHeight;
                        headRoot.setLayoutParams(params2);

                        viewPaper.setPadding(0, llProfileHead.getHeight() - mHeadHeight, 0, 0);
                    }
                }
            });
            mTitleList = new ArrayList<String>();
            mTitleList.add(getString(R.string.interaction));
            mTitleList.add(getString(R.string.main_tab_circle));
            mTitleList.add(getString(R.string.works));
            initFragment();
            mPaperAdapter = new BasePagerAdapter(getFragmentManager(), mFragmentList);
            mPaperAdapter.setPagerTitles(mTitleList);
            // A limit of 2 keeps all three pages alive, so their fragments stay attached while the
            // user switches tabs.
            viewPaper.setOffscreenPageLimit(2);
            viewPaper.setAdapter(mPaperAdapter);
            tabStrip.setViewPager(viewPaper);
            tabStrip.changeChildState(0);
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList<BaseFragment>();
        // The first tab loads a feed path for this user with a fixed type list. mUserId is
        // concatenated as is, so a missing extra puts "null" into the path.
        mFragmentList.add(DynamicFragment.newInstance("feed/profile?user_id=" + mUserId + "&type=1,2,3,7,8,9", null, mR, null, 0));
        mFragmentList.add(ProfileCircleFragment.newInstance(mUserId, mR));
        mFragmentList.add(new ProfileWorksFragment());
        // The loop starts at 1, so only the second and third fragments get the user_id, r and
        // index bundle here; the first fragment gets its settings through newInstance.
        for (int i = 1; i < mFragmentList.size(); i++) {
            setFragmentArg(mFragmentList.get(i), i);
        }
    }

    private void setFragmentArg(Fragment frag, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", mUserId);
        bundle.putString("r", mR);
        bundle.putInt("index", index);
        frag.setArguments(bundle);
    }

    private void updatePersonalInfo() {
        ProfileApi.getInstance().getOtherUserInfo(this, getIntent().getStringExtra("user_id"), null, getIntent().getStringExtra("r"), new RequestListener<ProfileModel>() {
            @Override
            public void success(ProfileModel result) {
                super.success(result);
                // A null result or null data leaves the header unfilled, but the code below still
                // builds the pager and closes the dialog.
                if (result != null && result.data != null) {
                    user = result.data;
                    mFollowStatus = result.data.followStatus;
                    UserItem userInfo = result.data;
                    String avatar = userInfo.avatar;
                    String nickName = userInfo.nickname;
                    String desc = userInfo.desc;
                    String identity = userInfo.userIdentity;
                    String score = userInfo.score;
                    String id = userInfo.id;
                    LiveModel live = userInfo.live;
                    title.setText(nickName);
                    // Without an avatar URL, the round image view is given the user id and
                    // nickname instead.
                    if (!TextUtils.isEmpty(avatar)) {
                        ivHead.setImageViewUrl(avatar);
                    } else {
                        ivHead.setUserId(id);
                        ivHead.setText(nickName);
                    }
                    if (!TextUtils.isEmpty(userInfo.profileBgImg)) {
                        FrescoUtils.loadImage(ProfileActivity.this, userInfo.profileBgImg, profileImg);
                    } else {
                        profileImg.setImageResource(R.mipmap.profile_head_def_bg);
                    }
                    // The tutor mark shows only when tutorId parses to a number greater than 0.
                    if (TextUtils.isEmpty(userInfo.tutorId)) {
                        ivMark.setVisibility(View.GONE);
                    } else {
                        int tutorId = Integer.parseInt(userInfo.tutorId);
                        if (tutorId > 0) {
                            ivMark.setVisibility(View.VISIBLE);
                        } else {
                            ivMark.setVisibility(View.GONE);
                        }
                    }
                    if (TextUtils.isEmpty(userInfo.gender)) {
                        ivMainSex.setVisibility(View.GONE);
                    } else {
                        ivMainSex.setVisibility(View.VISIBLE);
                        // Gender "1" picks the male icon; any other non-empty value picks the
                        // female icon.
                        if (TextUtils.equals(userInfo.gender, "1")) {
                            ivMainSex.setImageResource(R.mipmap.icon_man);
                        } else {
                            ivMainSex.setImageResource(R.mipmap.icon_women);
                        }
                    }
                    tvNickname.setText(nickName);
                    if (!TextUtils.isEmpty(identity)) {
                        tvMainIdentity.setVisibility(View.VISIBLE);
                        tvMainIdentity.setText(identity);
                    } else {
                        tvMainIdentity.setVisibility(View.GONE);
                    }
                    tvScore.setText(MessageFormatUtils.getNumberText(score));
                    tvFollowing.setText(MessageFormatUtils.getNumberText(userInfo.followingCount));
                    tvFollowers.setText(MessageFormatUtils.getNumberText(userInfo.followersCount));
                    // The counts are also kept as integers so that follow actions can adjust them
                    // locally.
                    mFollowingCount = MessageFormatUtils.getInteger(userInfo.followingCount);
                    mFollowersCount = MessageFormatUtils.getInteger(userInfo.followersCount);
                    // An empty description leaves whatever text the layout already has.
                    if (!TextUtils.isEmpty(desc)) {
                        tvProfile.setText(getString(R.string.introduction_prefix) + desc);
                    }
                    setFollowStatus(result.data.followStatus);
                    // These listeners are set here rather than in afterBind, so they exist only
                    // after a successful load.
                    llNickNameParent.setOnClickListener(gotoPersonInfoActivity);
                    flHead.setOnClickListener(gotoPersonInfoActivity);
                    tvProfile.setOnClickListener(gotoPersonInfoActivity);
                    btnAsk.setOnClickListener(toAsk);
                    llAttentionParent.setOnClickListener(toProfileFansActivity);
                    llFansParent.setOnClickListener(toProfileFansActivity);
                    // The live entry appears only when the user has a live object, and its click
                    // opens that live room.
                    if (live != null) {
                        tvLive.setVisibility(View.VISIBLE);
                        tvLive.setOnClickListener(toLive(live.id));
                    } else {
                        tvLive.setVisibility(View.GONE);
                    }
                }
                // Runs even when data is null, so the tabs appear whether or not the header was
                // filled.
                initAdapter();
                closeWaitDialog();
            }

            // Any request error closes the screen after a fixed toast.
            @Override
            public void error(String error) {
                super.error(error);
                closeWaitDialog();
                showShortToast("网络异常");
                finish();
            }

            // A status error shows the server message, if there is one, and also closes the
            // screen.
            @Override
            public void statsError(ProfileModel result) {
                super.statsError(result);
                closeWaitDialog();
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg))
                        showShortToast(result.msg);
                }
                finish();
            }
        });
    }

    /**
     * Maps the follow code to a label and icon. "0" and "2" show follow, "1" shows followed, "3"
     * shows mutual, and any other value, null included, falls back to follow.
     */
    private void setFollowStatus(String status) {
        int textId;
        int imgId;
        if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2")) {
            textId = R.string.attention;
            imgId = R.mipmap.attention2_add;
        } else if (TextUtils.equals(status, "1")) {
            textId = R.string.attention_checked;
            imgId = R.mipmap.icon_followed;
        } else if (TextUtils.equals(status, "3")) {
            textId = R.string.attention_each_other;
            imgId = R.mipmap.attention2_each_other;
        } else {
            textId = R.string.attention;
            imgId = R.mipmap.attention2_add;
        }
        tvAttention.setText(textId);
        tvAttention.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
        // Setting new compound drawables resets their bounds to the intrinsic size, so the 30 dp
        // offset has to be applied again.
        setDrawableLeftMargin(tvAttention);
    }

    //////////////////////////////////Listener///////////////////////////////////////
    private View.OnClickListener gotoPersonInfoActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // user is set only by a successful load, so taps before that do nothing.
            if (user != null) {
                Intent intent = new Intent(ProfileActivity.this, PersonInfoActivity.class);
                intent.putExtra("user_id", user.id);
                intent.putExtra("r", mR);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener toAsk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks the network first, then opens the invite screen from the login callback. The
            // target user comes from the intent extra, not from the loaded data.
            if (!NetUtils.hasNetwork(ProfileActivity.this)) {
                showShortToast(getString(R.string.chack_net));
            } else {
                LoginActivity.needLogin(ProfileActivity.this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent mIntent = new Intent(ProfileActivity.this,
                                InviteTutorCommentActivity.class);
                        mIntent.putExtra("to_user_id", getIntent()
                                .getStringExtra("user_id"));
                        mIntent.putExtra("from", "from_profile");
                        mIntent.putExtra("r", mR);
                        startActivity(mIntent);
                    }
                });
            }
        }
    };

    private View.OnClickListener toProfileFansActivity = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves both count blocks; the view id chooses between the following
            // list and the followers list for mUserId.
            switch (v.getId()) {
                case R.id.attention_parent:
                    ProfileFansActivity.launchAsAttention(ProfileActivity.this, mUserId);
                    break;
                case R.id.fans_parent:
                    ProfileFansActivity.launchAsFans(ProfileActivity.this, mUserId);
                    break;
            }
        }
    };

    /**
     * Runs on each frame of a header animation and fades in the top bar by how far the header has
     * folded, using alpha = -translationY / mHeadHeight * 255. Example: with mHeadHeight 550, a
     * translation of -275 gives 127; at -550 it reaches 255 and the share and back icons switch to
     * their dark versions.
     */
    private ViewPropertyAnimatorUpdateListener listenerAdapter = new
            ViewPropertyAnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(View view) {
                    // unbind in the binder nulls llProfileHead, so any frame after that does
                    // nothing.
                    if (llProfileHead != null) {
                        float headerTranslationY = ViewCompat.getTranslationY(llProfileHead);
                        int alpha = (int) (-headerTranslationY / mHeadHeight * 255);
                        // Translations past the fold distance are clamped to 255. Only exactly 255
                        // counts as fully folded for the icon swap.
                        if (alpha > 255) {
                            alpha = 255;
                        }
                        if (alpha == 255) {
                            share.setCompoundDrawablesWithIntrinsicBounds(R.mipmap
                                            .icon_profile_laba_black,
                                    0, 0, 0);
                            btnBack.setBackgroundResource(R.mipmap.icon_back);
                        } else {
                            share.setCompoundDrawablesWithIntrinsicBounds(R.mipmap
                                            .icon_profile_laba,
                                    0, 0, 0);
                            btnBack.setBackgroundResource(R.mipmap.icon_back_profile);
                        }
                        title.setAlpha(alpha / 255f);
                        mBgDrawable.setAlpha(alpha);
                        // The same mutated drawable is set again on every frame after its alpha
                        // changes.
                        header.setBackgroundDrawable(mBgDrawable);
                    }
                }
            };

    /**
     * Hides the bottom layout when the profile belongs to the logged-in user. It runs again after
     * a login because the logged-in id can change.
     */
    private void checkIsMe() {
        String curLoginUserId = TalbeBexSharedPrefrence.getUserId(this);
        if (TextUtils.equals(mUserId, curLoginUserId)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void actionAttention() {
        // Needs both the user id and a loaded follow status, so a tap before the profile loads
        // does nothing. The end callback passes back the new status, which updates the label and
        // the follower count.
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mFollowStatus)) {
            FollowHelper.follow(this, mUserId, mFollowStatus, new FollowHelper
                    .FollowStatusListener() {
                @Override
                public void onFollowStart() {

                }

                @Override
                public void onFollowEnd(String status) {
                    mFollowStatus = status;
                    setFollowStatus(status);
                    updateFollowersCount(status);
                }
            });
        }
    }

    @OnClick({R.id.tv_attention, R.id.btn_msg, R.id.btn_back, R.id.btn_finish, R.id.header})
    public void onViewClick(View view) {
        // Handles the five ids that the binder wires to this method.
        switch (view.getId()) {
            case R.id.header:
                // A tap on the top bar scrolls the current tab's fragment back to its top.
                toTop();
                break;
            case R.id.tv_attention:
                if (!NetUtils.hasNetwork(this)) {
                    showShortToast(getString(R.string.chack_net));
                } else {
                    LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            actionAttention();
                        }
                    });
                }
                break;
            case R.id.btn_msg:
                if (!NetUtils.hasNetwork(this)) {
                    showShortToast(getString(R.string.chack_net));
                } else {
                    // Chat opens only after the profile has supplied a non-empty nickname.
                    if (!TextUtils.isEmpty(mUserId)
                            && user != null
                            && !TextUtils.isEmpty(user.nickname)) {
                        RCConfig.startPrivateChat(this, Conversation.ConversationType.PRIVATE,
                                mUserId, user.nickname);
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                openShareDialog();
                break;
        }
    }

    private void toTop() {
        if (mFragmentList == null || mFragmentList.size() == 0) {
            return;
        } else {
            int index = viewPaper.getCurrentItem();
            // The range check keeps an out-of-range current item from reaching the list.
            if (index >= 0 && index < mFragmentList.size()) {
                mFragmentList.get(index).toTop();
            }
        }
    }

    /**
     * Captures the live room id in a new listener. After launching the room, the listener posts
     * the destory_detail_activity action on the EventBus for other subscribers.
     */
    private View.OnClickListener toLive(final String id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomActivity.launch(ProfileActivity.this, id, mR);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "destory_detail_activity");
                EventBus.getDefault().post(params);
            }
        };
    }


    private void openShareDialog() {
        // Nothing happens before user is loaded. The dialog is created once and reused, and on
        // each tap it gets mode 3 and share parameters built from the current user.
        if (user != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog();
            }
            shareDialog.setShareMode(3).setBundle(ShareParamUtil
                    .makeProfileShareParam(user));
            shareDialog.show(getFragmentManager(), "share_dialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            // After a login, the bottom layout visibility and the profile data, follow status
            // included, are refreshed; initAdapter does not rebuild the pager.
            if (TextUtils.equals(action, "login_success")) {
                checkIsMe();
                updatePersonalInfo();
            } else if (TextUtils.equals(action, "pay_order_status_success")) {
                // Only a payment started from this screen with type 2 shows the invite dialog.
                // Both shared fields are reset first, so the dialog shows once per payment.
                if (TextUtils.equals(PayTypes.PAY_R, "ProfileActivity")) {
                    if (PayTypes.PAY_TYPE == 2) {
                        PayTypes.PAY_R = "";
                        PayTypes.PAY_TYPE = -1;
                        //  open invitation success dialog
                        InviteSendDialog dialog = new InviteSendDialog();
                        dialog.show(getFragmentManager(), "invite_send_dialog");
                    }
                }
            } else if (TextUtils.equals(action, "action_modify_avatar")
                    && TextUtils.equals(mUserId, TalbeBexSharedPrefrence.getUserId(this))) {
                // Avatar and nickname edits apply only when this profile is the logged-in user's,
                // and the new values are read from shared preferences.
                String avatar = TalbeBexSharedPrefrence.getAvatar(this);
                if (!TextUtils.isEmpty(avatar)) {
                    ivHead.setImageViewUrl(avatar);
                }
            } else if (TextUtils.equals(action, "action_modify_nickname")
                    && TextUtils.equals(mUserId, TalbeBexSharedPrefrence.getUserId(this))) {
                String nickname = TalbeBexSharedPrefrence.getNickname(this);
                if (!TextUtils.isEmpty(nickname)) {
                    tvNickname.setText(nickname);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(Bundle params) {
        // A follow change made elsewhere adjusts the following count only when this profile is the
        // logged-in user's. The follower count is adjusted in actionAttention instead.
        String action = params.getString("PARAMS_ACTION");
        if (TextUtils.equals(action, "FOLLOW_STATUS_CHANGED")) {
            String status = params.getString("PARAMS_STATUS");
            if (TalbeBexSharedPrefrence.getIsLogin(getBaseContext())) {
                String loginUserId = TalbeBexSharedPrefrence.getUserId(getBaseContext());
                if (TextUtils.equals(mUserId, loginUserId)) {
                    updateFollowingCount(status);
                }
            }
        }
    }

    /**
     * Codes "1" and "3" add one and codes "0" and "2" subtract one; any other code only redraws.
     * The count never goes below 0, so 0 with status "0" stays 0.
     */
    private void updateFollowingCount(String status) {
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
            mFollowingCount++;
        } else if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2")) {
            mFollowingCount--;
        }
        if (mFollowingCount < 0) {
            mFollowingCount = 0;
        }
        tvFollowing.setText(MessageFormatUtils.getNumberText(mFollowingCount));
    }

    /**
     * Applies the same rule to this profile's followers after the viewer's own follow toggle.
     */
    private void updateFollowersCount(String status) {
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
            mFollowersCount++;
        } else if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2")) {
            mFollowersCount--;
        }
        if (mFollowersCount < 0) {
            mFollowersCount = 0;
        }
        tvFollowers.setText(MessageFormatUtils.getNumberText(mFollowersCount));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onLayoutInterceptTouchEvent(MotionEvent event) {
        // Passes the event and the tab height plus the collapsible header height to the helper.
        return mViewPagerHeaderHelper.onLayoutInterceptTouchEvent(event, mTabHeight + mHeadHeight);
    }

    @Override
    public boolean onLayoutTouchEvent(MotionEvent event) {
        return mViewPagerHeaderHelper.onLayoutTouchEvent(event);
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Reads the listener in slot currentItem of the sparse array. When that slot holds null,
        // it reports that nothing is being dragged.
        ScrollableListener lis = mScrollableListenerArrays.valueAt(viewPaper.getCurrentItem());
        return (lis != null) ? lis.isViewBeingDragged(event) : false;
    }

    @Override
    public void onMoveStarted(float y) {

    }

    @Override
    public void onMove(float y, float yDx) {
        // The new offset is the current one plus yDx, kept within -mHeadHeight and 0; values past
        // either end snap with a zero-duration expand or fold. Example: mHeadHeight 550, current
        // -500 and yDx -80 give -580, so the header folds fully.
        float headerTranslationY = ViewCompat.getTranslationY(llProfileHead) + yDx;

        if (headerTranslationY >= 0) {
            headerExpand(0);
        } else if (headerTranslationY <= -mHeadHeight) {
            headerFold(0);
        } else {
            ViewCompat.animate(llProfileHead)
                    .translationY(headerTranslationY)
                    .setDuration(0)
                    .setUpdateListener(listenerAdapter)
                    .start();
            // The pager follows so that its offset stays mHeadHeight more than the header's; with
            // the header at -275 the pager sits at 275.
            ViewCompat.animate(viewPaper)
                    .translationY(mHeadHeight + headerTranslationY)
                    .setDuration(0)
                    .start();
        }
    }

    @Override
    public void onMoveEnded(boolean isFling, float flingVelocityY) {
        float headerY = ViewCompat.getTranslationY(llProfileHead);

        // A header that is already fully open or fully closed needs no settle animation.
        if (headerY == 0 || headerY == -mHeadHeight) {
            return;
        }
        // Initial minus last Y below -touchSlop means the finger moved down, so the header opens.
        // Example: slop 16, initial 300 and last 340 give -40.
        if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper.getLastMotionY() <
                -mTouchSlop) {
            headerExpand(headerMoveDuration(true, headerY, isFling, flingVelocityY));
        } else if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper
                .getLastMotionY() > mTouchSlop) {
            headerFold(headerMoveDuration(false, headerY, isFling, flingVelocityY));
        } else {
            // A short drag settles to the nearer end. With mHeadHeight 550, -200 is above -275 and
            // expands.
            if (headerY > -mHeadHeight / 2f) {
                headerExpand(headerMoveDuration(true, headerY, isFling, flingVelocityY));
            } else {
                headerFold(headerMoveDuration(false, headerY, isFling, flingVelocityY));
            }
        }
    }


    /**
     * Gives the settle animation's duration in milliseconds for headerExpand and headerFold.
     */
    private long headerMoveDuration(boolean isExpand, float currentHeaderY, boolean isFling, float
            velocityY) {
        long duration = 500;
        if (isFling) {
            float distance = isExpand ? (Math.abs(mHeadHeight) - Math.abs(currentHeaderY)) : Math
                    .abs(currentHeaderY);
            float speed = Math.abs(velocityY) / 1000;
            long flingDuration = (long) ((distance / speed) * 1.5f);
            // the fling-based value is computed but the fixed duration is used
            duration = 500;
        }
        return duration;
    }

    /**
     * Slides the header up by the full fold distance and the pager to 0 together, with the shared
     * decelerating interpolator, then tells the helper that the header is closed. listenerAdapter
     * fades the top bar in during the slide.
     */
    private void headerFold(long duration) {
        ViewCompat.animate(llProfileHead)
                .translationY(-mHeadHeight)
                .setDuration(duration)
                .setUpdateListener(listenerAdapter)
                .setInterpolator(mInterpolator)
                .start();
        ViewCompat.animate(viewPaper)
                .translationY(0)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        mViewPagerHeaderHelper.setHeaderExpand(false);
    }

    /**
     * Mirror of headerFold: the header returns to 0 and the pager to mHeadHeight, and the helper
     * is told that the header is open.
     */
    private void headerExpand(long duration) {
        ViewCompat.animate(llProfileHead)
                .translationY(0)
                .setDuration(duration)
                .setUpdateListener(listenerAdapter)
                .setInterpolator(mInterpolator)
                .start();
        ViewCompat.animate(viewPaper)
                .translationY(mHeadHeight)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        mViewPagerHeaderHelper.setHeaderExpand(true);
    }

    @Override
    public void onFragmentAttached(ScrollableListener listener, int position) {
        // Fragments report themselves by page position so that isViewBeingDragged can ask the
        // current page.
        mScrollableListenerArrays.put(position, listener);
    }

    @Override
    public void onFragmentDetached(ScrollableListener listener, int position) {
        mScrollableListenerArrays.remove(position);
    }

    /**
     * Moves each button's left compound drawable 30 dp to the right by shifting its bounds while
     * keeping its intrinsic size. setCompoundDrawables uses the bounds exactly as given.
     */
    private void setDrawableLeftMargin(TextView... args) {
        final int margin = DisplayUtil.dipToPixels(this, 30);
        for (TextView textView : args) {
            Drawable drawable = textView.getCompoundDrawables()[0];
            drawable.setBounds(margin, 0, drawable.getIntrinsicWidth() + margin, drawable
                    .getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
