/*
 * Shows a bottom-anchored dialog, two thirds of the screen tall, with two ranking lists in a
 * ViewPager: page 0 for the current live scene and page 1 for the weekly ranking. afterBindView
 * builds both RankPageItem lists before initViewPager, because the pager adapter takes their
 * RecyclerViews, then builds the header tabs and starts loading. RankNetWork fetches both rankings
 * after a short delay and pushes the rows into the page items. A tap on a row's follow button is
 * sent through RankNetWork, and the reply updates that row's follow status in place. Header tab
 * clicks and page swipes keep the tab highlight and the pager in step.
 */
package com.talbebex.live.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.model.LiveRankModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.model.FollowStatus;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class LiveCoinRankingDialog extends BaseDialog {
    private static final String TAG = "LiveCoinRankingDialog";

    /**
     * Request parameters for the ranking calls; in this class they are assigned only in setupData
     * from a saved bundle, and loading stops with a toast while masterId is null or empty.
     */
    String masterId, liveId;
    /**
     * When true, opening a profile from a ranking row is refused with a toast instead of launching
     * ProfileActivity.
     */
    boolean isRoomMaster;

    @Bind(R.id.live_rank_header)
    View headerView;
    /**
     * Tab highlighting for the header; it is created in afterBindView after the pager has been set
     * up.
     */
    HeaderTab headerTab;

    @Bind(R.id.vp_container)
    ViewPager viewPager;

    /**
     * Scene list and weekly list; the order in which initViewPager adds them makes scene page 0
     * and weekly page 1, which the header tabs and the page listener rely on.
     */
    RankPageItem sencesPageItem, weeklyPageItem;

    /**
     * Created with the dialog, so it already exists when afterBindView starts loading and when row
     * click listeners post follows.
     */
    RankNetWork rankNetWork = new RankNetWork();

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Integer math multiplies before dividing, e.g. a 1920 px tall screen gives 1920 * 2 / 3 =
        // 1280 px for the dialog height.
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, AppConstance.SCREEN_HEIGHT * 2 / 3);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        // With a null bundle the ids keep whatever values they already had.
        if (savedInstanceState != null) {
            masterId = savedInstanceState.getString("key_master_id");
            liveId = savedInstanceState.getString("key_live_id");
            isRoomMaster = savedInstanceState.getBoolean("key_is_master");
        }
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_ranking;
    }

    @Override
    public void afterBindView() {
        // Both page items must exist before initViewPager, which reads their RecyclerViews, and
        // before onGetLiveRankModels, which throws if either adapter is null.
        weeklyPageItem = new RankPageItem(RankNetWork.RANK_WEEKLY);
        sencesPageItem = new RankPageItem(RankNetWork.RANK_SENCE);

        initViewPager();

        headerTab = new HeaderTab(headerView);
        // The pager starts on page 0, the scene list, so the scene tab is highlighted first to
        // match it.
        headerTab.selectSenceTab();

        // Loading runs last, after the lists and tabs it updates are in place.
        rankNetWork.onGetLiveRankModels();
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order views are added below: 0 is scene and 1 is weekly;
                // any other index leaves the tabs unchanged.
                if (position == 0) {
                    headerTab.selectSenceTab();
                } else if (position == 1) {
                    headerTab.selectWeeklyTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The order of these two adds fixes the page indices used by the header tabs and the page
        // listener.
        List<View> lists = new ArrayList<>();
        lists.add(sencesPageItem.getRecyclerView());
        lists.add(weeklyPageItem.getRecyclerView());
        RankViewPagerAdapter adapter = new RankViewPagerAdapter(lists);
        viewPager.setAdapter(adapter);
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    /**
     * 跳转用户个人资料
     *
     * @param userId
     * @param r
     */
    public void openProfileActivity(String userId, String r) {
        // The room host stays in the room with a toast; everyone else gets ProfileActivity with
        // the tapped user id and the r value taken from the loaded ranking model.
        if (isRoomMaster) {
            showShortToast(R.string.live_not_allow_profile);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("r", r);
            ProfileActivity.launch(mActivity, bundle);
            setCancelable(true);
        }
    }

    /**
     * Pages are two prebuilt views held in a list; the adapter only attaches and detaches them and
     * never creates new ones.
     */
    class RankViewPagerAdapter extends PagerAdapter {
        List<View> views;

        public RankViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is attached every time, so it must have been removed by
            // destroyItem beforehand; addView refuses a child that still has a parent.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView(views.get(position));
        }
    }

    /**
     * One ranking page: a RecyclerView, its adapter, the row list the adapter shows, the last
     * loaded model, and a tag naming the ranking type so follow taps reach the right request.
     */
    class RankPageItem {
        RecyclerView recyclerView;
        RankAdapter rankAdapter;
        List<LiveRankModel.DataBean.ListBean> datas;
        LiveRankModel rankModel;
        String tag;

        /**
         * datas is created before initRecyclerView because the adapter is built over this same
         * list object; tag is set afterwards but is read only inside click callbacks.
         */
        public RankPageItem(String tag) {
            datas = new ArrayList<>();
            initRecyclerView();
            this.tag = tag;
        }

        /**
         * Runs after bindToRecyclerView in initRecyclerView, so the adapter already holds its
         * RecyclerView when the empty layout is given by id; the empty view shows while the row
         * list has no items.
         */
        private void initBaseListView(RankAdapter rankAdapter) {
            rankAdapter.setLoadMoreView();
            rankAdapter.setEmptyView(R.layout.item_live_ranking_empty);
            View footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_live_rank_footer, null);
            rankAdapter.setFooterView(footerView);
        }

        /**
         * Rows are copied into the existing list rather than replacing it, so the list held by the
         * adapter and read by the click listener stays the same object; the model is kept for the
         * r value used when opening a profile.
         */
        public void setNewDatas(List<LiveRankModel.DataBean.ListBean> newDatas, LiveRankModel result) {
            datas.clear();
            datas.addAll(newDatas);
            rankModel = result;
            if (rankAdapter != null) {
                rankAdapter.setNewData(datas);
            }
        }

        /**
         * Builds the list only on the first call; later calls return the existing RecyclerView
         * unchanged.
         */
        private View initRecyclerView() {
            if (recyclerView == null) {
                recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                rankAdapter = new RankAdapter(R.layout.item_live_ranking, datas);
                recyclerView.setAdapter(rankAdapter);
                rankAdapter.bindToRecyclerView(recyclerView);
                initBaseListView(rankAdapter);
                rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes datas, the same list the adapter displays, so it points
                        // at the tapped row.
                        LiveRankModel.DataBean.ListBean listBean = datas.get(position);
                        if (listBean == null) {
                            return false;
                        }
                        String id = listBean.getUser_info().getId();
                        //头像点击
                        if (view.getId() == R.id.iv_ranking_img) {
                            // A profile opens only once a ranking has loaded, because the r value
                            // comes from the stored model; before that the avatar tap does
                            // nothing.
                            if (rankModel != null) {
                                openProfileActivity(id, rankModel.getR());
                            }
                        } else if (view.getId() == R.id.btn_click_star_container) {
                            //关注点击事件
                            if (listBean.getUser_info().getFollow_status() == 1) {
                                //已关注
                                return true;
                            }
                            // Status 1 means the user is already followed and such taps return
                            // above without a request. The tag picks the page, e.g. the weekly tag
                            // posts through postWeeklyFollow, which later rewrites the weekly row
                            // at this same position.
                            if (tag.contains(RankNetWork.RANK_WEEKLY)) {
                                rankNetWork.postWeeklyFollow(String.valueOf(id), position);
                            } else if (tag.contains(RankNetWork.RANK_SENCE)) {
                                rankNetWork.postSenceFollow(String.valueOf(id), position);
                            }
                        }
                        // Every path past the null check reports the click as handled, including
                        // avatar taps made before a ranking has loaded.
                        return true;
                    }
                });
            }
            return recyclerView;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public RankAdapter getRankAdapter() {
            return rankAdapter;
        }

        public List<LiveRankModel.DataBean.ListBean> getDatas() {
            return datas;
        }
    }

    /**
     * Two header tabs bound to the pager: clicking a tab moves the pager and highlights it, while
     * selectSenceTab and selectWeeklyTab only change how the tabs look.
     */
    class HeaderTab {
        ItemHeader senceItem;
        ItemHeader weeklyItem;

        HeaderTab(View headerView) {
            View rl_rank_by_single = headerView.findViewById(R.id.rl_rank_by_single);
            TextView tv_rank_by_single = (TextView) headerView.findViewById(R.id.tv_rank_by_single);
            View v_single_line = headerView.findViewById(R.id.v_single_line);
            senceItem = new ItemHeader(rl_rank_by_single, tv_rank_by_single, v_single_line);
            senceItem.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected only when the page actually changes; the
                    // direct select call also covers a tap on the tab that is already current.
                    viewPager.setCurrentItem(0);
                    selectSenceTab();
                }
            });

            View rl_rank_by_week = headerView.findViewById(R.id.rl_rank_by_week);
            TextView tv_rank_by_week = (TextView) headerView.findViewById(R.id.tv_rank_by_week);
            View rank_weekly_line = headerView.findViewById(R.id.rank_weekly_line);
            weeklyItem = new ItemHeader(rl_rank_by_week, tv_rank_by_week, rank_weekly_line);
            weeklyItem.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                    selectWeeklyTab();
                }
            });
        }

        /**
         * After either select call exactly one tab is highlighted and the other is reset.
         */
        void selectWeeklyTab() {
            weeklyItem.setSelected();
            senceItem.setNormal();
        }

        void selectSenceTab() {
            senceItem.setSelected();
            weeklyItem.setNormal();
        }
    }

    /**
     * 封装了header条目
     */
    class ItemHeader {
        /**
         * Parts of one tab: the clickable container, the label, and an underline that is visible
         * only while the tab is selected.
         */
        View container, line;
        TextView text;

        ItemHeader(View container, TextView text, View line) {
            this.container = container;
            this.text = text;
            this.line = line;
        }

        void setSelected() {
            line.setVisibility(View.VISIBLE);
            text.setTextColor(getResources().getColor(R.color.main_tab_color));
        }

        void setNormal() {
            // INVISIBLE keeps the underline's space, so the tab layout does not shift between
            // states.
            line.setVisibility(View.INVISIBLE);
            text.setTextColor(Color.parseColor("#444444"));
        }

        void setItemClickListener(View.OnClickListener listener) {
            container.setOnClickListener(listener);
        }

    }

    /**
     * Binds one ranking row: avatar, nickname, coin amount, follow button state, and a rank badge
     * taken from the row's position.
     */
    class RankAdapter extends BaseQuickAdapter<LiveRankModel.DataBean.ListBean, BaseViewHolder> {
        public RankAdapter(int layoutResId, List<LiveRankModel.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveRankModel.DataBean.ListBean item) {
            // A row without user info returns here, so its recycled view keeps whatever it showed
            // last.
            if (item == null || item.getUser_info() == null) {
                return;
            }
            String userId = item.getUser_info().getId();
            String nickname = item.getUser_info().getNickname();

            TextView rankName = (TextView) helper.getView(R.id.tv_ranking_name);
            TextView rankNum = (TextView) helper.getView(R.id.tv_rank_num);

            RoundImageView avatarImg = (RoundImageView) helper.getView(R.id.iv_ranking_img);
            // Registering these two ids is what routes avatar and follow taps to the page item's
            // child-click listener.
            helper.addOnClickListener(R.id.iv_ranking_img);
            helper.addOnClickListener(R.id.btn_click_star_container);
            String imgURL = item.getUser_info().getAvatar();
            // With no avatar URL the round image is drawn from user id and nickname, but only when
            // both are non-empty; otherwise the image is left as recycled.
            if (TextUtils.isEmpty(imgURL)) {
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname)) {
                    avatarImg.setUserId(userId);
                    avatarImg.setText(nickname);
                }
            } else {
                FrescoUtils.loadImage(mContext, imgURL, R.mipmap.video_feed_def_icon, avatarImg);
            }


            TextView coinTv = (TextView) helper.getView(R.id.tv_ranking_coin);
            coinTv.setText(item.getGift() + "乐币");
            rankName.setText(nickname);

            int followStatus = item.getUser_info().getFollow_status();

            final TextView starTv = (TextView) helper.getView(R.id.tv_add_star);
            final ImageView starImg = (ImageView) helper.getView(R.id.img_add_star);

            final String localUserId = TalbeBexSharedPrefrence.getUserId(mContext);

            // Followed rows show the followed state; an unfollowed row whose id equals the
            // signed-in user's id hides the button; every other row shows the follow prompt.
            if (followStatus == 1) {
                star(starTv, starImg);
            } else {
                if (userId.equals(localUserId)) {
                    hideStar(starTv, starImg);
                } else {
                    unstar(starTv, starImg);
                }
            }

            // The rank comes from the layout position, so rows must arrive sorted by rank.
            // Positions 0 to 2 get coloured TOP badges and later rows a plain number, e.g.
            // position 3 shows "4".
            int layoutPosition = helper.getLayoutPosition();
            switch (layoutPosition) {
                case 0:
                    setTop1(rankNum);
                    break;
                case 1:
                    setTop2(rankNum);
                    break;
                case 2:
                    setTop3(rankNum);
                    break;
                default:
                    setRNormal(rankNum, layoutPosition + 1);
                    break;
            }
        }

        void setTop1(TextView rankNum) {
            rankNum.setTextColor(LiveCoinRankingDialog.this.getResources().getColor(R.color.red_8));

            String text = "1\nTOP";
            setTopStyle(rankNum, text);
        }

        /**
         * The text is digit, newline, "TOP", which is five characters: span 0..1 sizes the digit
         * to 16 sp, span 1..5 sizes the newline and "TOP" to 12 sp, and the whole text is bold
         * italic. The end index 5 matches only this five-character form.
         */
        private void setTopStyle(TextView rankNum, String text) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(mActivity, 16)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(mActivity, 12)), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD_ITALIC);
            span.setSpan(boldStyle, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            rankNum.setText(span);
        }

        void setTop2(TextView rankNum) {
            rankNum.setTextColor(getResources().getColor(R.color.green_01));

            String text = "2\nTOP";
            setTopStyle(rankNum, text);
        }

        void setTop3(TextView rankNum) {
            rankNum.setTextColor(getResources().getColor(R.color.circle_thir));

            String text = "3\nTOP";
            setTopStyle(rankNum, text);
        }

        /**
         * setTextSize takes sp, so plain ranks render at 7 sp; setting plain text also drops any
         * spans the view carried from an earlier TOP badge.
         */
        void setRNormal(TextView rankNum, int position) {
            rankNum.setTextColor(getResources().getColor(R.color.gray_19));
            rankNum.setTextSize(7);
            rankNum.setText("" + position);
        }

        /**
         * star and unstar both call showStar first, which makes the button visible again when a
         * recycled view last held the signed-in user's own hidden row.
         */
        void star(TextView starTv, ImageView starImg) {
            showStar(starTv, starImg);

            starTv.setText("已关注");
            starTv.setTextColor(getResources().getColor(R.color.gray_04));

            starImg.setImageResource(R.mipmap.btn_star_select);
        }

        void unstar(TextView starTv, ImageView starImg) {
            showStar(starTv, starImg);
            starTv.setText("关注");
            starImg.setImageResource(R.mipmap.btn_star_narmal);
        }

        void hideStar(TextView starTv, ImageView starImg) {
            starTv.setVisibility(View.INVISIBLE);
            starImg.setVisibility(View.INVISIBLE);
        }

        void showStar(TextView starTv, ImageView starImg) {
            starTv.setVisibility(View.VISIBLE);
            starImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the ranking loads and the follow posts; the two constants are the page tags that the
     * click handler checks with contains.
     */
    class RankNetWork {
        public static final String RANK_SENCE = "sence";
        public static final String RANK_WEEKLY = "weekly";

        /**
         * On a non-empty result string, its integer value becomes the follow status of the weekly
         * row at the captured position, e.g. "1" marks it as followed; a string that does not
         * parse stores 0. The whole weekly adapter is then refreshed.
         */
        public void postWeeklyFollow(String userId, final int position) {
            postFollow(userId, new RequestListener<FollowStatus>() {
                @Override
                public void success(FollowStatus result) {
                    super.success(result);
                    if (result == null
                            || result.data == null
                            || result.data.result == null
                            || result.data.result.isEmpty()) {
                        return;
                    }
                    LiveRankModel.DataBean.ListBean listBean = weeklyPageItem.getDatas().get(position);
                    try {
                        listBean.getUser_info().setFollow_status(Integer.valueOf(result.data.result));
                    } catch (Exception e) {
                        listBean.getUser_info().setFollow_status(0);
                        e.printStackTrace();
                    }
                    // setNewData with the same list re-renders every row, so the star of the
                    // changed row shows its new status.
                    weeklyPageItem.getRankAdapter().setNewData(weeklyPageItem.getDatas());
                }

                @Override
                public void error(String error) {
                    // Empty error text is not shown as a toast.
                    if (!error.isEmpty()) {
                        showShortToast(error);
                    }
                }
            });
        }

        /**
         * Same flow as postWeeklyFollow, but it updates and refreshes the scene list.
         */
        public void postSenceFollow(String userId, final int position) {
            postFollow(userId, new RequestListener<FollowStatus>() {
                @Override
                public void success(FollowStatus result) {
                    super.success(result);
                    if (result == null
                            || result.data == null
                            || result.data.result == null
                            || result.data.result.isEmpty()) {
                        return;
                    }
                    LiveRankModel.DataBean.ListBean listBean = sencesPageItem.getDatas().get(position);
                    try {
                        listBean.getUser_info().setFollow_status(Integer.valueOf(result.data.result));
                    } catch (Exception e) {
                        listBean.getUser_info().setFollow_status(0);
                        e.printStackTrace();
                    }
                    sencesPageItem.getRankAdapter().setNewData(sencesPageItem.getDatas());
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    if (!error.isEmpty()) {
                        showShortToast(error);
                    }
                }
            });
        }

        /**
         * Both follow paths share this call; only the listener differs, and it decides which page
         * gets updated.
         */
        private void postFollow(String userId, RequestListener<FollowStatus> request) {
            ProfileApi.getInstance().postFollow(mActivity, userId, request);
        }

        /**
         * Needs a host id and stops with a toast without one. Both adapters always exist by this
         * point, because each RankPageItem constructor builds its adapter.
         */
        public void onGetLiveRankModels() {
            if (masterId == null || masterId.isEmpty()) {
                showShortToast("主播id未空,无法获取数据");
                return;
            }

            if (weeklyPageItem.getRankAdapter() == null || sencesPageItem.getRankAdapter() == null) {
                throw new RuntimeException("listview adapter is null!");
            }

            // The wait dialog appears at once, and the callbacks of the two requests close it.
            showWaitDialog();

            // A Handler created without arguments binds to the calling thread's looper, so this
            // must be called on a thread that has one; the requests start 200 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both requests are asynchronous, so their replies can arrive in either order
                    // and each one updates only its own page.
                    onGetSenceRank();
                    onGetWeeklyRank();
                }
            }, 200);

        }

        void onGetWeeklyRank() {
            // The weekly ranking is requested by host id alone, unlike the scene ranking, which
            // also sends the live id.
            LiveApi.getInstance().getRankWeekly(mActivity, masterId, new RequestListener<LiveRankModel>() {
                @Override
                public void success(LiveRankModel result) {
                    DebugLog.d(TAG, "onGet weekly rankModel");
                    // Only a non-empty list replaces the page content; any result closes the wait dialog.
                    if (result != null
                            && result.getData() != null
                            && result.getData().getList() != null
                            && !result.getData().getList().isEmpty()) {
                        List<LiveRankModel.DataBean.ListBean> list = result.getData().getList();
                        weeklyPageItem.setNewDatas(list, result);
                        DebugLog.d(TAG, "onGet notify weekly adapter");
                    }
                    closeDialog();
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    DebugLog.e(TAG, error);
                    closeDialog();
                    if (!error.isEmpty()) {
                        showShortToast(error);
                    }
                }


                @Override
                public void statsError(LiveRankModel result) {
                    // On a status error the wait dialog closes and the message carried by the
                    // returned model is shown.
                    super.statsError(result);
                    closeDialog();
                    showShortToast(result.getMsg());
                }
            });
        }

        void onGetSenceRank() {
            // The scene ranking is requested with both the live id and the host id.
            LiveApi.getInstance().getRankScene(
                    mActivity,
                    liveId,
                    masterId,
                    new RequestListener<LiveRankModel>() {
                        @Override
                        public void success(LiveRankModel result) {
                            DebugLog.d(TAG, "onGet single single RankModel");
                            // Rows replace the scene page only when the list is non-empty, and the
                            // wait dialog is closed inside that branch.
                            if (result != null
                                    && result.getData() != null
                                    && result.getData().getList() != null
                                    && !result.getData().getList().isEmpty()) {
                                List<LiveRankModel.DataBean.ListBean> list = result.getData().getList();
                                sencesPageItem.setNewDatas(list, result);
                                DebugLog.d(TAG, "onGet notify single adapter");
                                closeDialog();
                            }
                        }

                        @Override
                        public void error(String error) {
                            DebugLog.e(TAG, error);
                            closeDialog();
                            if (!error.isEmpty()) {
                                showShortToast(error);
                            }
                        }

                        @Override
                        public void statsError(LiveRankModel result) {
                            // Closes the wait dialog and shows the message carried by the returned
                            // model.
                            closeDialog();
                            showShortToast(result.getMsg());
                        }
                    }
            );
        }
    }
}
