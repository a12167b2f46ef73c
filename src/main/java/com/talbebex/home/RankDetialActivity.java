/*
 * Shows one of three rankings (hot, original or shout), picked by the "type" intent extra, under a
 * header with the rank's icon, name, tips and update time. afterBind builds the list adapter with
 * that header and then requests one page of up to 30 entries, which are appended as rows. Every
 * successful response ends load-more, so no further page is fetched. Scrolling fades in the title
 * bar and closes the tips bubble, which the tips icon toggles. A bound music service plays the
 * whole hot or original list. EventBus follow-status events update the shout row that was tapped
 * last.
 */
package com.talbebex.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.home.adapter.RankDetialListAdapter;
import com.talbebex.home.entity.RankItemEntity;
import com.talbebex.home.model.RankHotOriginalModel;
import com.talbebex.home.model.RankShoutModel;
import com.talbebex.home.model.TimeRange;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetialActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_right_third)
    ImageView mShare;
    @Bind(R.id.rv_rank_list)
    RecyclerView mRvRankList;
    @Bind(R.id.rank_head)
    NavigationView mRankHead;
    /**
     * The header views below are found in getHeaderView rather than bound, so they stay null until
     * afterBind builds the header.
     */
    ImageView mIvRankBg;
    TextView mTvRankIcon;
    TextView mTvRankName;

    ImageView mIvRankTips1;
    TextView mTvRankTips;
    TextView mTvRankUpdateTime;
    TextView mTvPlayAll;
    /**
     * Taken from each list response and passed on to the work-detail and profile screens.
     */
    private String mR;

    /**
     * The values of the "type" extra: "0" selects the hot rank, "1" the original rank and "2" the
     * shout rank.
     */
    private String HOTRANKTYPE = "0";
    private String ORIGINALRANKTYPE = "1";
    private String SHOUTRANKTYPE = "2";
    private String mShareUrl;
    private RequestState mState = new RequestState();
    /**
     * Whether the tips icon and text are shown. Scrolling, header taps and row taps all reset it
     * to false and hide both views.
     */
    private boolean isShowTips = false;

    /**
     * Hot or original entries from the last response, used by play-all. It is never set on the
     * shout rank, where play-all is hidden.
     */
    private List<RankHotOriginalModel.ListBean> mList;
    private List<RankItemEntity> mData = new ArrayList<>();
    private RankDetialListAdapter mAdapter;
    private MusicService mService;
    /**
     * Sum of every vertical scroll delta, which is the list's current offset from the top and
     * drives the header fade.
     */
    private int mScrollY;
    /**
     * A mutated copy of the drawable, so that changing its alpha does not change other drawables
     * loaded from the same resource.
     */
    private Drawable mBgDrawable;
    /**
     * Adapter position of the last shout row that was tapped. onEventRefresh checks only this row.
     */
    private int mClickPosition;

    @Override
    public int getContentId() {
        return R.layout.activity_rank_detial;
    }

    @Override
    public void afterBind() {
        // Enables onEventRefresh; onDestroy unregisters the activity again.
        EventBus.getDefault().register(this);
        mShare.setVisibility(View.VISIBLE);
        mShare.setImageResource(R.mipmap.icon_rank_share);
        // Page size sent with the single request.
        mState.limit = 30;

        mAdapter = new RankDetialListAdapter(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // getHeaderView needs mRvRankList's parent, so it runs after binding. The header becomes
        // the first adapter row, so a data row's view position is its data position plus one.
        mAdapter.setHeaderView(getHeaderView());
        mRvRankList.setLayoutManager(layoutManager);
        mRvRankList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView();
        //加载item事件
        mAdapter.setOnItemChildClickListener(this);
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mRvRankList);

        // A missing or unknown type leaves the title text unset and sends no request, so the list
        // stays empty.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, HOTRANKTYPE)) {
            mTitle.setText(getString(R.string.suiyue_rank_hot));
            getHotOriginList("feed/rank_hot");
        } else if (TextUtils.equals(type, ORIGINALRANKTYPE)) {
            mTitle.setText(getString(R.string.suiyue_rank_original));
            getHotOriginList("feed/rank_origin");
        } else if (TextUtils.equals(type, SHOUTRANKTYPE)) {
            mTitle.setText(getString(R.string.suiyue_rank_shout));
            getShoutList();
        }
        // The title starts fully transparent and fades in as the list scrolls.
        mTitle.setAlpha(0);

        setHeadViewBg();
        // 初始化播放音乐
        Intent i = new Intent(this, MusicService.class);
        // BIND_AUTO_CREATE starts the service if needed. mService stays null until
        // onServiceConnected, and play-all does nothing until then.
        bindService(i, connection, BIND_AUTO_CREATE);
    }

    private void setHeadViewBg() {
        mBgDrawable = getResources().getDrawable(R.drawable.page_header_bg).getConstantState().newDrawable().mutate();
        //添加滚动监听
        mRvRankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
                // Example: with a header 200 high and mScrollY 100, bgAlpha is (int) 127.5 = 127
                // and titleAlpha is 0.5. A height of 0, as before layout, gives 0 instead of
                // dividing by zero.
                int bgAlpha = mRankHead.getHeight() <= 0 ? 0 : (int) (mScrollY * 255f / mRankHead.getHeight());
                float titleAlpha = mRankHead.getHeight() <= 0 ? 0 : (float) mScrollY / mRankHead.getHeight();
                mTitle.setAlpha(titleAlpha);
                // Drawable alpha runs from 0 to 255. For example, scrolling to 300 under a
                // 200-high header gives 382, which is clamped to 255.
                if (bgAlpha < 0) bgAlpha = 0;
                if (bgAlpha > 255) bgAlpha = 255;
                mBgDrawable.setAlpha(bgAlpha);
                mRankHead.setBackgroundDrawable(mBgDrawable);
                // Any scroll closes an open tips bubble.
                if (isShowTips) {
                    isShowTips = false;
                    mIvRankTips1.setVisibility(View.INVISIBLE);
                    mTvRankTips.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private View getHeaderView() {
        // The list's parent supplies layout params, but the view is not attached here because the
        // adapter adds it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.item_rank_detial_head, (ViewGroup) mRvRankList.getParent(), false);
        mIvRankBg = (ImageView) view.findViewById(R.id.iv_rank_bg);
        mTvRankIcon = (TextView) view.findViewById(R.id.tv_rank_icon);
        mTvRankName = (TextView) view.findViewById(R.id.tv_rank_name);
        // The tips icon toggles the bubble, and a tap anywhere else on the header root only closes
        // it.
        view.findViewById(R.id.iv_rank_tips).setOnClickListener(rankTipClick);
        mTvRankUpdateTime = (TextView) view.findViewById(R.id.tv_rank_update_time);
        mIvRankTips1 = (ImageView) view.findViewById(R.id.iv_rank_tips1);
        mTvRankTips = (TextView) view.findViewById(R.id.tv_rank_tips);
        mTvPlayAll = (TextView) view.findViewById(R.id.tv_play_all);
        mTvPlayAll.setOnClickListener(playAllClick);
        //点击屏幕其他区域，隐藏提示信息
        view.findViewById(R.id.cl_head_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowTips) {
                    isShowTips = false;
                    mIvRankTips1.setVisibility(View.INVISIBLE);
                    mTvRankTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = mIvRankBg.getLayoutParams();
        layoutParams.width = AppConstance.SCREEN_WIDTH;
        // The background keeps a 75:53 ratio at full screen width. Multiplying before dividing
        // keeps integer precision: a width of 1080 gives 57240 / 75 = 763.
        layoutParams.height = AppConstance.SCREEN_WIDTH * 53 / 75;
        mIvRankBg.setLayoutParams(layoutParams);
        // This must run after the header views above are found, because it writes into them.
        initRankHead();
        return view;
    }

    private void initRankHead() {
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, HOTRANKTYPE)) {
            mTvRankIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_hot_rank, 0, 0);
            mTvRankTips.setText(getString(R.string.rank_hot_tips));
            mTvRankName.setText(getString(R.string.rank_hot));
        } else if (TextUtils.equals(type, ORIGINALRANKTYPE)) {
            mTvRankIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_original_rank, 0, 0);
            mTvRankTips.setText(getString(R.string.rank_original_tips));
            mTvRankName.setText(getString(R.string.rank_original));
        } else if (TextUtils.equals(type, SHOUTRANKTYPE)) {
            // Play-all is hidden on the shout rank, whose entries never go into mList.
            mTvPlayAll.setVisibility(View.INVISIBLE);
            mTvRankIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_shout_rank, 0, 0);
            mTvRankTips.setText(getString(R.string.rank_shout_tips));
            mTvRankName.setText(getString(R.string.rank_shout));
        }
    }


    /**
     * Shows the tips icon and text if they are hidden, and hides them if shown, keeping isShowTips
     * in step.
     */
    private View.OnClickListener rankTipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowTips) {
                isShowTips = false;
                mIvRankTips1.setVisibility(View.INVISIBLE);
                mTvRankTips.setVisibility(View.INVISIBLE);
            } else {
                isShowTips = true;
                mIvRankTips1.setVisibility(View.VISIBLE);
                mTvRankTips.setVisibility(View.VISIBLE);
            }
        }
    };
    private View.OnClickListener playAllClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Converts the hot or original entries of the last response into songs. Playback
            // starts at index 0 with auto-next on.
            List<SongModel> song = MusicTools.RankItem2SongModel(mList);
            if (song.size() > 0 && mService != null) {
                mService.setAutoNext(true);
                mService.setTypeId("1");
                mService.setPlayList(song, 0);
                HashMap<String, String> map = new HashMap<>();
                // Posts the action_pause_player action as a map on EventBus for other subscribers.
                map.put("action", "action_pause_player");
                EventBus.getDefault().post(map);
            }
        }
    };

    /**
     * Reached through the ViewBinder's debouncing listeners for the back and share buttons.
     */
    @OnClick({R.id.btn_back, R.id.btn_right_third})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right_third:
                shareRank();
                break;
            default:
                break;
        }
    }

    private void shareRank() {
        String type = getIntent().getStringExtra("type");
        // Stays null for an unknown type. mShareUrl is also null until a list response has
        // arrived.
        String rankType = null;
        if (TextUtils.equals(type, HOTRANKTYPE)) {
            rankType = "rank_hot";
        } else if (TextUtils.equals(type, ORIGINALRANKTYPE)) {
            rankType = "rank_origin";
        } else if (TextUtils.equals(type, SHOUTRANKTYPE)) {
            rankType = "score_rank";
        }
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setShareMode(11);
        shareDialog.setBundle(ShareParamUtil.makeRankShareParam(rankType, mShareUrl));
        shareDialog.show(getFragmentManager(), "share_rank");
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter != null && view != null) {
            RankItemEntity item = (RankItemEntity) adapter.getItem(position);
            if (item != null) {
                int itemType = item.getItemType();
                // Type 0 rows come from getHotOriginList and type 1 rows from getShoutList.
                if (itemType == 0) {
                    if (view.getId() == R.id.rl_item_root) {
                        //跳转到作品详情
                        RankHotOriginalModel.ListBean hotOriginalItem = item.getHotOriginalItem();
                        if (hotOriginalItem != null) {
                            WorkItem workItem = hotOriginalItem.works;
                            if (workItem != null) {
                                String worksId = workItem.id;
                                // A missing work or an empty work id makes the tap do nothing.
                                if (!TextUtils.isEmpty(worksId))
                                    VarietyDetailActivity.launch(this, worksId, mR);
                            }
                        }

                    }
                } else if (itemType == 1) {
                    RankShoutModel.ListBean listBean = item.getShoutItem();
                    if (listBean != null) {
                        // Recorded before any action, so a later follow-status event can be
                        // matched against this row.
                        mClickPosition = position;
                        final String followStatus = listBean.follow_status;
                        final String userId = listBean.id;
                        if (view.getId() == R.id.tv_attention) {
                            // Only a status of "0" or "2" with a non-empty user id starts a
                            // follow. A tap on the attention view with any other status opens the
                            // profile instead.
                            if ((TextUtils.equals(followStatus, "0") || TextUtils.equals(followStatus, "2")) && !TextUtils.isEmpty(userId)) {
                                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                                    @Override
                                    public void afterLogin() {
                                        // The follow runs only inside the afterLogin callback of
                                        // needLogin.
                                        FollowHelper.follow(RankDetialActivity.this, userId, followStatus, new FollowHelper.FollowStatusListener() {
                                            @Override
                                            public void onFollowStart() {

                                            }

                                            @Override
                                            public void onFollowEnd(final String status) {
                                                if (mAdapter != null) {
                                                    // The status is written into the shared bean and the
                                                    // row is replaced with a new entity, so the adapter
                                                    // redraws it with the new status.
                                                    listBean.follow_status = status;
                                                    mAdapter.setData(position, new RankItemEntity(listBean, 1));
                                                    //去关注动画（列表有头部，位置加一）
                                                    DetailAnimationUtils.transAnim(mAdapter.getView(position + 1, R.id.tv_attention), -1.5f, 0, null);
                                                    // The follow_anim view slides in and is hidden when
                                                    // its animation ends.
                                                    DetailAnimationUtils.transAnim(mAdapter.getView(position + 1, R.id.follow_anim), 0, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
                                                        @Override
                                                        public void animationEnd() {
                                                            mAdapter.getView(position + 1, R.id.follow_anim).setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                                }

                                            }
                                        });

                                    }
                                });
                            } else {
                                if (!TextUtils.isEmpty(userId)) {
                                    //去个人中心
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_id", userId);
                                    bundle.putString("r", mR);
                                    ProfileActivity.launch(this, bundle);
                                }
                            }

                        } else {
                            // Taps on any other child of a shout row open the user's profile, if
                            // the id is present.
                            if (!TextUtils.isEmpty(userId)) {
                                //去个人中心
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", userId);
                                bundle.putString("r", mR);
                                ProfileActivity.launch(this, bundle);
                            }
                        }


                    }
                }

            }
        }
        // Runs for every tap, including when the adapter, view or item is null.
        if (isShowTips) {
            isShowTips = false;
            mIvRankTips1.setVisibility(View.INVISIBLE);
            mTvRankTips.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    // 热门/原创榜单请求
    private void getHotOriginList(String url) {
        // Each of the three callbacks below closes this dialog.
        showWaitDialog();
        HomeApi.getInstance().getHotOriginList(RankDetialActivity.this, String.valueOf(mState.page),
                String.valueOf(mState.limit), url, new RequestListener<RankHotOriginalModel>() {
                    @Override
                    public void success(RankHotOriginalModel result) {
                        closeWaitDialog();
                        if (result != null && result.data != null) {
                            // Each response replaces the values of mR, the share url and the
                            // update-time text.
                            mR = result.r;
                            mShareUrl = result.data.shareUrl;
                            TimeRange timeRange = result.data.time_range;
                            mList = result.data.list;
                            setUpdataTime(timeRange);

                            if (mList != null && mList.size() > 0) {
                                for (int i = 0; i < mList.size(); i++) {
                                    RankHotOriginalModel.ListBean listBean = mList.get(i);
                                    if (listBean != null) {
                                        // Rank numbers start at 1 and come from the list index, so
                                        // a skipped null entry still uses up its number. Entries
                                        // at indexes 0 and 2 with a null at 1 are numbered "1" and
                                        // "3".
                                        listBean.num = String.valueOf(i + 1);
                                        mAdapter.addData(new RankItemEntity(listBean, 0));
                                    }
                                }
                            }
                            mAdapter.loadMoreComplete();
                        }
                        // Set even when the result or its data is null, so any successful callback
                        // ends load-more for good. error and statsError leave isBottom unchanged.
                        mState.isBottom = true;
                        mAdapter.loadMoreEnd();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(RankHotOriginalModel result) {
                        closeWaitDialog();
                        // Only a non-empty server message is shown. A plain error just closes the
                        // dialog.
                        if (result != null && !TextUtils.isEmpty(result.msg))
                            showShortToast(result.msg);
                    }
                });
    }


    /**
     * Follows the same flow as getHotOriginList, but builds type 1 rows and leaves mList
     * untouched.
     */
    private void getShoutList() {
        showWaitDialog();
        HomeApi.getInstance().getShoutList(this, String.valueOf(mState.page),
                String.valueOf(mState.limit), new RequestListener<RankShoutModel>() {
                    @Override
                    public void success(RankShoutModel result) {
                        closeWaitDialog();
                        if (result != null && result.data != null) {
                            mR = result.r;
                            mShareUrl = result.data.shareUrl;
                            TimeRange timeRange = result.data.time_range;
                            List<RankShoutModel.ListBean> list = result.data.list;
                            setUpdataTime(timeRange);
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    RankShoutModel.ListBean listBean = list.get(i);
                                    if (listBean != null) {
                                        // Numbered from 1 by list index, the same way as the hot
                                        // and original lists.
                                        listBean.num = String.valueOf(i + 1);
                                        mAdapter.addData(new RankItemEntity(listBean, 1));
                                    }
                                }
                            }
                            mAdapter.loadMoreComplete();
                        }
                        mState.isBottom = true;
                        mAdapter.loadMoreEnd();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(RankShoutModel result) {
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg))
                            showShortToast(result.msg);
                    }
                });
    }

    /**
     * The text changes only when both ends are non-empty. Start "a" and end "b" show "a-b", and
     * otherwise the previous text stays.
     */
    private void setUpdataTime(TimeRange timeRange) {
        String start;
        String end;
        if (timeRange != null) {
            start = timeRange.start;
            end = timeRange.end;
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                mTvRankUpdateTime.setText(start + "-" + end);
            }
        }
    }

    /**
     * No page is requested here. This only keeps load-more enabled until a response has set
     * isBottom.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }


  /*  播放音频相关*/

    // 服务连接
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            // Called asynchronously after bindService. mService is the only handle playAllClick
            // and the lifecycle methods use.
            mService = binder.getService(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onResume() {
        // setDoPre is false while the screen is in the foreground, and true when it is paused or
        // destroyed.
        if (mService != null) {
            mService.setDoPre(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mService != null) {
            mService.setDoPre(true);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService.setDoPre(true);
            // The service is unbound only while a reference to it is held.
            unbindService(connection);
        }
        super.onDestroy();
        // Unregistering after super.onDestroy still runs before the activity is gone, so no more
        // events reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only FOLLOW_STATUS_CHANGED events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(Bundle bundle) {
        String action = bundle.getString("PARAMS_ACTION");
        if (TextUtils.equals(action, "FOLLOW_STATUS_CHANGED")) {
            String userId = bundle.getString("PARAMS_USERID");
            String follow_status = bundle.getString("PARAMS_STATUS");
            if (mAdapter != null) {
                // Only the last tapped row is checked. Before any tap mClickPosition is 0, so the
                // first row is checked. On hot or original lists getShoutItem is null and the
                // method returns.
                RankItemEntity item = mAdapter.getItem(mClickPosition);
                if (item == null || item.getShoutItem() == null) return;
                RankShoutModel.ListBean shoutItem = item.getShoutItem();
                // The row is updated only if its user id matches the event's. Other rows showing
                // the same user keep their old status.
                if (TextUtils.equals(shoutItem.id, userId)) {
                    shoutItem.follow_status = follow_status;
                    mAdapter.setData(mClickPosition, new RankItemEntity(shoutItem, 1));
                }
            }

        }
    }
}
