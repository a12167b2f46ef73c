/*
 * Shows a paged, pull-to-refresh list of group articles fetched from the endpoint named by the
 * "method" argument, and routes taps on rows and their buttons to profile, detail, image viewer,
 * share, like, follow and a stick/feedback/delete menu. afterBind wires the adapter, footers and
 * scroll listeners and starts the first fetch. getMsg then runs on each pull, through
 * beginRefresh, and each time the list reaches its bottom. Paging state lives in mState: its page,
 * tid and lastId go out with each request, and beginRefresh resets them. EventBus messages trigger
 * refreshes or removals, and unrecognised actions are passed to onExtendsEventBus.
 */
package com.talbebex.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCheckActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.ArticleDetailActivity;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.adapter.ArticleListAdapter;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.GroupHotModel;
import com.talbebex.circle.model.GroupRoleItem;
import com.talbebex.circle.model.GroupRoleModel;
import com.talbebex.circle.model.PhotoItem;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.dynamic.utils.DynamicDialogHelper;
import com.talbebex.feed.feed2.DynamicDecoration;
import com.talbebex.feed_more.ui.RcvScrollListener;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ArticleListAdapter.ImgClickListener, PtrHandler {

    /**
     * These three fields are assigned directly by the generated ViewBinder, so they cannot be
     * private.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Footer labels toggled by setLoadState: tvLoadMore while more pages may follow, tvLoadEnd
     * once the end is reached.
     */
    private TextView tvLoadMore, tvLoadEnd;
    private LinearLayoutManager layoutManager;
    private ArticleListAdapter mAdapter;
    /**
     * Paging and in-flight state shared by getMsg, beginRefresh and the request callbacks.
     */
    private RequestState mState = new RequestState();
    private DynamicDialogHelper dialogHelper;
    /**
     * The r value from the latest non-empty page, passed along when opening a profile or an
     * article detail.
     */
    private String traceId;
    /**
     * Passed to the menu dialog builder; false for the hot-article method.
     */
    private boolean canTop = true;
    private boolean isMyList = false; // 是否我的文章列表

    /**
     * Builds the arguments read later: method picks the endpoint for getMsg, refresh_enable
     * toggles pull-to-refresh, and group_id is handed to the adapter.
     */
    public static Bundle instanceBundle(String method, boolean isRefresh, String groupid) {
        Bundle b = new Bundle();
        b.putString("method", method);
        b.putBoolean("refresh_enable", isRefresh);
        b.putString("group_id", groupid);
        return b;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        dialogHelper = new DynamicDialogHelper();
        refreshView.setPtrHandler(this);
        mAdapter = new ArticleListAdapter(R.layout.article_list_adapter_layout);
        View header = getHeader();
        if (header != null) {
            mAdapter.addHeaderView(header);
        }
        // A subclass footer from getFooter is added before the load-state footer, so the
        // load-state footer ends up after it.
        View footer = getFooter();
        if (footer != null) {
            mAdapter.addFooterView(footer);
        }

        // The hot list turns off the stick option in the item menu.
        if (TextUtils.equals("group/feed/group_article_hot", getArguments().getString("method"))) {
            canTop = false;
        }
        // The user's own list gets an empty-state message, which getMsg shows when nothing has
        // loaded.
        if (TextUtils.equals("group/user/article", getArguments().getString("method"))) {
            isMyList = true;
            emptyView.setText("你还没有发布帖子");
        }

        // Must run before the first getMsg, because setLoadState writes to the tvLoadMore and
        // tvLoadEnd this call assigns.
        mAdapter.addFooterView(getFooterView());
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DynamicDecoration(getActivity(), 10));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setListener(this);
        mAdapter.setGroupId(getArguments().getString("group_id", ""));
        recyclerView.addOnScrollListener(scrollListener);
        // Asks for the next page when the list reaches its bottom. Repeated calls are filtered by
        // checkRequestOver at the top of getMsg.
        recyclerView.addOnScrollListener(new RcvScrollListener(RcvScrollListener.LayoutManagerType.LINEAR, new RcvScrollListener.OnBottomListener() {
            @Override
            public void onBottom() {
                getMsg();
            }
        }));
        // Pull-to-refresh defaults to enabled when the argument is missing.
        refreshView.setEnabled(getArguments().getBoolean("refresh_enable", true));
        getMsg();
    }

    /**
     * Called from onRefreshBegin after beginRefresh has already started the fetch; empty here.
     */
    public void refresh() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_article_layout;
    }

    /**
     * Fetches one page for the current method, sending page, tid and lastId from mState. The page
     * either replaces the list (after a refresh) or extends it.
     */
    private void getMsg() {
        if (!checkRequestOver(mState)) {
            return;
        }
        CircleApi.getInstance().getGroupHot(getActivity(), getArguments().getString("method"), String.valueOf(mState.page), mState.tid, mState.lastId, new RequestListener<GroupHotModel>() {
            @Override
            public void success(GroupHotModel result) {
                // A missing or empty item list counts as the end of the list.
                if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                    traceId = result.r;
                    // Old items are cleared only once a non-empty refresh page arrives, so an
                    // empty or failed refresh leaves the previous list on screen.
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // tid takes the first item's cardId and lastId the last one's. For example, a
                    // page whose cardIds run 90 down to 86 sends tid 90 and lastId 86 with the
                    // next request.
                    mState.tid = result.data.items.get(0).cardId;
                    mState.lastId = result.data.items.get(result.data.items.size() - 1).cardId;
                    mAdapter.addData(result.data.items);
                    mAdapter.notifyDataSetChanged();
                    // A page of five or more items advances page and keeps the load-more label.
                    // Fewer marks the bottom: for example, 3 items set isBottom and show the end
                    // marker.
                    if (result.data.items.size() >= 5) {
                        mState.page += 1;
                        setLoadState(0);
                    } else {
                        mState.isBottom = true;
                        setLoadState(-1);
                    }
                } else {
                    setLoadState(-1);
                    mState.isBottom = true;
                }

                // Only the own-articles list swaps the refresh layout for the empty message,
                // checked against the whole accumulated list.
                if (isMyList) {
                    if (mAdapter.getData().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    } else {
                        refreshView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }


                // All three callbacks end the pull animation and clear isRequestServer so a later
                // fetch can start.
                refreshView.refreshComplete();
                mState.isRequestServer = false;
            }

            @Override
            public void error(String error) {
                super.error(error);
                mState.isRequestServer = false;
                refreshView.refreshComplete();
                // Only a network error shows a toast here; statsError leaves messaging to the
                // parent listener.
                showShortToast(R.string.check_net_failed);
            }

            @Override
            public void statsError(GroupHotModel result) {
                super.statsError(result);
                mState.isRequestServer = false;
                refreshView.refreshComplete();
            }
        });

    }


    /**
     * Inflates the load-state footer against the list's parent without attaching it, and keeps its
     * two labels for setLoadState.
     */
    private View getFooterView() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout, (ViewGroup) recyclerView.getParent(), false);
        tvLoadMore = ButterKnife.findById(footerView, R.id.ll_load_more);
        tvLoadEnd = ButterKnife.findById(footerView, R.id.bottom_logo);

        return footerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        beginRefresh();
        refresh();
    }

    /**
     * Resets paging to page 1 with tid and lastId "0", and sets isRefresh so the next non-empty
     * page replaces the list. isRequestServer is cleared so getMsg is not blocked by an earlier
     * request that is still marked as running. The adapter's clearTempUserStatus is called before
     * the fetch.
     */
    private void beginRefresh() {
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.page = 1;
        mState.isRefresh = true;
        mState.lastId = "0";
        mState.tid = "0";
        mAdapter.clearTempUserStatus();
        getMsg();
    }


    /**
     * 供子类使用
     */
    public View getHeader() {
        // Returning null adds no header.
        return null;
    }

    /**
     * Null adds no extra footer; a non-null view is added ahead of the load-state footer.
     */
    public View getFooter() {
        return null;
    }


    /**
     * Ignores positions outside the data list, then maps each tapped child id to one action.
     * Always returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (position < 0 || position >= mAdapter.getData().size()) {
            return false;
        }

        switch (view.getId()) {
            case R.id.avatar:
            case R.id.nickname: {
                if (mAdapter.getData().get(position).userItem != null) {
                    clickToPerson(mAdapter.getData().get(position).userItem);
                }
                break;
            }
            case R.id.follow_layout: {
                // actionFollow runs from the afterLogin callback given to needLogin, with the item
                // read at that moment.
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        actionFollow(view, mAdapter.getData().get(position));
                    }
                });
                break;
            }
            case R.id.tv_praise: {
                articleLike(mAdapter.getData().get(position));
                break;
            }
            case R.id.tv_share: {
                openShareDialog(mAdapter.getData().get(position));
                break;
            }
            case R.id.btn_menu: {

                // Logged-out users get the menu with no role data. Otherwise, the role for the
                // article's group is fetched first and the menu opens from that callback.
                if (!TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
                    showGroupRoleDialog(mAdapter.getData().get(position), null);
                    break;
                }
                getGroupRole(mAdapter.getData().get(position));
                break;
            }
        }
        return false;
    }


    /**
     * Wraps each non-null photo's origin path in an ImageItem and opens the viewer at imgPosition.
     * Null photos are skipped, so the list can be shorter than item.photos. The viewer opens only
     * when imgPosition falls inside the built list: with 3 usable photos, imgPosition 3 opens
     * nothing.
     */
    @Override
    public void imgClick(int imgPosition, ArticleItem item) {
        Intent mIntent = new Intent(getActivity(), ImageCheckActivity.class);
        mIntent.putExtra("selected_image_position", imgPosition);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (PhotoItem model : item.photos) {
            if (model != null) {
                ImageItem it = new ImageItem();
                it.path = model.origin;
                items.add(it);
            }
        }
        mIntent.putExtra("extra_image_items", items);
        if (items.size() > imgPosition) {
            startActivity(mIntent);
        }
    }


    /**
     * 打开分享
     */
    private void openShareDialog(ArticleItem item) {
        // Sharing needs an id and an author, since both go into the share parameters.
        if (item == null || TextUtils.isEmpty(item.id) || item.userItem == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog();
        dialog.setShareMode(13);
        dialog.setBundle(ShareParamUtil.makeEventShareParam(item.id, item.shareUrl, item.userItem));
        dialog.show(getFragmentManager(), "share_dialog");
    }


    /**
     * Moves the follow label and its overlay copy with transAnim, then hides the overlay once its
     * animation ends.
     */
    private void goFollowAnimation(View view) {
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow), -1.5f, 0.0f, null);
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow_anim), 0.0f, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {

                view.findViewById(R.id.follow_anim).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Follows or unfollows through FollowHelper, starting from the author's current followStatus.
     * On completion it updates the tapped row's labels, plays the animation and copies the new
     * status to the author's other rows.
     */
    private void actionFollow(final View view, final ArticleItem item) {
        if (item == null || item.userItem == null || TextUtils.isEmpty(item.userItem.id)) {
            return;
        }
        FollowHelper.follow((BaseActivity) getActivity(), item.userItem.id, item.userItem.followStatus, new FollowHelper.FollowStatusListener() {

            @Override
            public void onFollowStart() {

            }

            @Override
            public void onFollowEnd(String status) {
                // Only statuses "1" and "3" are cached in the adapter's tempUserFollowStatus,
                // stored with a # prefix.
                if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
                    mAdapter.tempUserFollowStatus.put(item.userItem.id, "#" + status);
                }

                TextView follow = (TextView) view.findViewById(R.id.follow);
                TextView followAnim = (TextView) view.findViewById(R.id.follow_anim);
                FollowHelper.updateFollowState(getActivity(), follow, status);
                // The overlay receives the old status here, so this must come before followStatus
                // is overwritten on the next line.
                FollowHelper.updateFollowState(getActivity(), followAnim, item.userItem.followStatus);//goFollowAnimation之前需要先更新一次
                item.userItem.followStatus = status;
                goFollowAnimation(view);
                //同步到列表所有
                for (ArticleItem feedItem : mAdapter.getData()) {
                    if (feedItem == null || feedItem.userItem == null) {
                        continue;
                    }
                    // The tapped item is in this list too, so every article by this author,
                    // including the tapped one, ends with the status stored as "#" plus the
                    // status.
                    if (TextUtils.equals(item.userItem.id, feedItem.userItem.id)) {
                        feedItem.userItem.followStatus = "#" + status;
                    }
                }
            }
        });
    }


    /**
     * Sends the opposite of the current like state. isLike "1" gives |1-1| = 0 and "0" gives |1-0|
     * = 1. The server's is_like and like_num then replace the item's values.
     */
    private void articleLike(final ArticleItem item) {
        showWaitDialog();
        int isLike = Math.abs(1 - MessageFormatUtils.getInteger(item.isLike));
        DetailApi.getInstance().postVote(getActivity(), "11", item.id, String.valueOf(isLike), new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                // Each callback closes the wait dialog opened above.
                closeWaitDialog();
                if (result != null && result.data != null && result.data.like != null) {
                    item.isLike = result.data.like.is_like;
                    item.likeNum = result.data.like.like_num;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                super.error(error);
            }

            @Override
            public void statsError(LikeModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * On a non-null reply, shows the server message and marks the item as stuck locally with type
     * "1", which the menu's first action reads. The list is not redrawn here.
     */
    private void articleStick(final ArticleItem item) {
        CircleApi.getInstance().postArticleStick(getActivity(), item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    item.type = "1";
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * Mirror of articleStick: a non-null reply sets type back to "0", so the next first action
     * sticks again.
     */
    private void articleUnStick(final ArticleItem item) {
        CircleApi.getInstance().postArticleUnStick(getActivity(), item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    item.type = "0";
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * On a non-null reply, finds the item with indexOf and removes it only if it is still present
     * (index >= 0).
     */
    private void deleteArticle(final ArticleItem item) {
        CircleApi.getInstance().postDeleteArticle(getActivity(), item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    showShortToast("删除成功");
                    int index = mAdapter.getData().indexOf(item);
                    if (index >= 0) {
                        mAdapter.remove(index);
                    }
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                super.statsError(result);
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * roleItem is null for logged-out users. If the helper returns no dialog, nothing shows. The
     * first action sticks a type-0 article and unsticks any other, the second opens feedback, and
     * the third deletes.
     */
    private void showGroupRoleDialog(final ArticleItem item, GroupRoleItem roleItem) {
        MessageReplyDialog dialog = dialogHelper.articleMenuDialog(getActivity(), item, roleItem, canTop);
        if (dialog != null) {
            dialog.show(getFragmentManager(), "article_role_stick");
            dialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
                @Override
                public void firstClick() {
                    if (MessageFormatUtils.getInteger(item.type) == 0) {
                        articleStick(item);
                    } else {
                        articleUnStick(item);
                    }
                }

                @Override
                public void secondClick() {
                    feedBack(item.id);
                }

                @Override
                public void thirdClick() {
                    deleteArticle(item);
                }
            });
        }
    }

    /**
     * Opens the author's profile, passing traceId along as "r".
     */
    private void clickToPerson(UserItem user) {
        Bundle b = new Bundle();
        b.putString("user_id", user.id);
        b.putString("r", traceId);
        ProfileActivity.launch(getActivity(), b);
    }


    /**
     * Skips items without a group id. The menu appears only when the reply carries data, and the
     * wait dialog closes on every outcome.
     */
    private void getGroupRole(final ArticleItem item) {
        if (item.groupInfo == null || TextUtils.isEmpty(item.groupInfo.id)) {
            return;
        }
        showWaitDialog();
        CircleApi.getInstance().getGroupRole(getActivity(), item.groupInfo.id, new RequestListener<GroupRoleModel>() {
            @Override
            public void success(GroupRoleModel result) {
                closeWaitDialog();
                if (result != null && result.data != null) {
                    showGroupRoleDialog(item, result.data);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                closeWaitDialog();
            }

            @Override
            public void statsError(GroupRoleModel result) {
                super.statsError(result);
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * Opens the article detail with the current traceId; rows without an id do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        ArticleItem item = mAdapter.getData().get(position);
        if (!TextUtils.isEmpty(item.id)) {
            ArticleDetailActivity.launch(getActivity(), item.id, traceId);
        }
    }

    /**
     * When scrolling comes to rest and AppConstance.isWifi is set, the adapter checks the visible
     * rows for a video to play.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mAdapter != null && recyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE && AppConstance.isWifi) {
                mAdapter.checkAndPlayVideo(recyclerView);
            }
        }
    };

    /**
     * A negative state shows the end marker; zero or above shows the load-more label. The callers
     * pass only 0 and -1.
     */
    private void setLoadState(int state) {
        if (state < 0) {
            tvLoadMore.setVisibility(View.INVISIBLE);
            tvLoadEnd.setVisibility(View.VISIBLE);
        } else {
            tvLoadMore.setVisibility(View.VISIBLE);
            tvLoadEnd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each HashMap<String, String> posted to the default bus. Publish,
     * login and stick-change actions restart from page 1. A delete removes only the first item
     * whose id matches. Any other non-empty action goes to onExtendsEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (TextUtils.equals(action, "publish_success") ||
                TextUtils.equals(action, "login_success") ||
                TextUtils.equals(action, "action_article_stick_change")) {
            beginRefresh();
            return;
        }

        if (TextUtils.equals(action, "action_article_delete")) {
            String id = params.get("id");
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                ArticleItem item = mAdapter.getData().get(i);
                if (TextUtils.equals(item.id, id)) {
                    mAdapter.remove(i);
                    break;
                }
            }
            return;
        }
        onExtendsEventBus(params);
    }


    /**
     * Empty hook that receives the actions onEventRefresh does not handle.
     */
    public void onExtendsEventBus(HashMap<String, String> params) {

    }

    /**
     * Opens the feedback screen for the given article id.
     */
    private void feedBack(String id) {
        FeedBackActivity.launch(getActivity(), id, "13");
    }
}
