/*
 * Screen of the user's joined circles in a four-column grid, a row that opens circle comments with
 * an unread badge, and a list of suggested circles. afterBind sets up both lists and fires three
 * independent requests; a logged-out user skips two of them and gets an empty grid and no badge.
 * EventBus events carrying an "action" map later reload the joined circles or clear the badge. The
 * unread count from the server is also saved to shared preferences before it is shown.
 */
package com.talbebex.circle.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleCommentActivity;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.adapter.CircleMineAdapter;
import com.talbebex.circle.adapter.MayLikeCircleAdapter;
import com.talbebex.circle.model.CircleListModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.GroupUnreadModel;
import com.talbebex.net.RequestListener;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的圈子: 已加入的圈子, 圈子评论入口 (未读数), 没有加入圈子时去发现页, 以及可能喜欢的圈子.
 */
public class CircleMineFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.rv_circle_mine)
    RecyclerView mRvCircleMine;
    @Bind(R.id.tv_circle_mine_empty)
    TextView mTvEmpty;
    @Bind(R.id.tv_circle_comment_unread)
    TextView mTvCommentUnread;
    @Bind(R.id.rv_may_like_circle)
    RecyclerView mRvMayLike;

    /**
     * Holds the joined circles; its data also decides whether the empty hint shows.
     */
    private CircleMineAdapter mMineAdapter;
    private MayLikeCircleAdapter mMayLikeAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_circle_mine;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy; the event handler uses the bound views.
        EventBus.getDefault().register(this);
        mMineAdapter = new CircleMineAdapter(R.layout.item_circle_mine);
        mMineAdapter.setOnItemChildClickListener(this);
        mRvCircleMine.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvCircleMine.setAdapter(mMineAdapter);

        mMayLikeAdapter = new MayLikeCircleAdapter(R.layout.item_may_like_circle);
        // Both lists share one child-click handler, which tells items apart only by type.
        mMayLikeAdapter.setOnItemChildClickListener(this);
        mRvMayLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMayLike.setAdapter(mMayLikeAdapter);

        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        getJoinCircle();
        getMayLikeCircle();
        getUnreadNum();
    }

    private void getJoinCircle() {
        String userId = TalbeBexSharedPrefrence.getUserId(getActivity());
        // Logged out: the grid is cleared and the hint shown without a request.
        if (TextUtils.isEmpty(userId)) {
            mMineAdapter.setNewData(null);
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        CircleApi.getInstance().getJoinCircle(getActivity(), "1", "100", "0", "0", userId, new RequestListener<CircleListModel>() {
            @Override
            public void success(CircleListModel result) {
                // A null result or null data keeps the previous list.
                if (result != null && result.data != null) {
                    mMineAdapter.setNewData(result.data.list);
                }
                // Visibility follows the adapter's data after the update, so it holds for an
                // unchanged list too.
                mTvEmpty.setVisibility(mMineAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void error(String error) {
                // A network failure only toasts; the list and hint are left as they were.
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(CircleListModel result) {
                // Server-side failures toast the server's message only when it has one.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void getMayLikeCircle() {
        // Failures are ignored, so the suggestions list keeps whatever it showed before.
        CircleApi.getInstance().getMayLikeCircle(getActivity(), "1", "10", "0", "0", new RequestListener<CircleListModel>() {
            @Override
            public void success(CircleListModel result) {
                if (result != null && result.data != null) {
                    mMayLikeAdapter.setNewData(result.data.list);
                }
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void statsError(CircleListModel result) {
            }
        });
    }

    /**
     * 圈子评论未读数, 存起来给 CircleFragment 的红点用
     */
    private void getUnreadNum() {
        // Logged out: the badge is hidden locally and the stored count is not touched.
        if (TextUtils.isEmpty(TalbeBexSharedPrefrence.getUserId(getActivity()))) {
            showUnread("0");
            return;
        }
        CircleApi.getInstance().getUnreadGroupNum(getActivity(), new RequestListener<GroupUnreadModel>() {
            @Override
            public void success(GroupUnreadModel result) {
                if (result != null && result.data != null) {
                    // The raw string from the server is stored before it is shown.
                    TalbeBexSharedPrefrence.setGroupUnreadNum(getActivity(), result.data.group);
                    showUnread(result.data.group);
                }
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void statsError(GroupUnreadModel result) {
            }
        });
    }

    private void showUnread(String num) {
        int unread = MessageFormatUtils.getInteger(num);
        mTvCommentUnread.setText(String.valueOf(unread));
        // The badge shows only for a count above zero.
        mTvCommentUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_circle_comment, R.id.tv_circle_mine_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_circle_comment:
                // The comment page opens from the afterLogin callback.
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        CircleCommentActivity.launch(getActivity());
                    }
                });
                break;
            case R.id.tv_circle_mine_empty:
                // Broadcast for another subscriber; this fragment's own handler has no branch for
                // this action.
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "to_discovery_page");
                EventBus.getDefault().post(params);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Items without a CircleModel type or with an empty id are ignored.
        if (item instanceof CircleModel && !TextUtils.isEmpty(((CircleModel) item).id)) {
            CircleHomeActivity.launch(getActivity(), ((CircleModel) item).id);
        }
        // Returns false for every item.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        // Joining or leaving a circle and logging in all refetch only the joined list, not
        // suggestions or unread count.
        if (TextUtils.equals(action, "join_circle_action") || TextUtils.equals(action, "exit_circle_action")
                || TextUtils.equals(action, "login_success")) {
            getJoinCircle();
        } else if (TextUtils.equals(action, "get_comment_success")) {
            // Clears the badge locally without a request and without changing the stored count.
            showUnread("0");
        }
    }
}
