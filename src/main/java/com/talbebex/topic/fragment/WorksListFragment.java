/*
 * Pages a topic's works into a two-column grid: getWorks picks one of three TopicApi lists by type
 * and sends the page from mState together with r, and its listener moves the page on, marks the
 * end or only clears the busy flag. Reaching the bottom of the grid calls getWorks again. The
 * adapter reports taps through callback, which opens a profile or a work, shares a work, or goes
 * through the login check to like, which patches the item and redraws its cell.
 */
package com.talbebex.topic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.feed_more.ui.RcvScrollListener;
import com.talbebex.home.HomeApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.topic.adapter.WorksAdapter;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.model.status.TopicListStatuModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;

/**
 * 话题作品列表：1 排名，2 最热，3 最新
 * <p>
 * A two-column grid of a topic's works that loads the next page at the bottom. In the ranking
 * list a running topic lets the user like a work ("点赞") or share it to ask for likes ("拉赞").
 * The views are looked up in onViewCreated, after BaseFragment has inflated the layout.
 */
public class WorksListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private WorksAdapter adapter;
    /**
     * Paging state shared by getWorks and its listener: page moves on only after a non-empty
     * answer, isBottom is set by an empty one, and every listener outcome clears isRequestServer.
     */
    private RequestState mState = new RequestState();
    private String topicId;
    /**
     * Sent with each list request and to the work detail screen, and replaced by any non-empty r a
     * list answer carries.
     */
    private String r;
    /**
     * 1 asks for the ranking list, 2 for the hottest, any other value for the newest; afterBind
     * falls back to 3 when the argument is missing.
     */
    private int type;
    /**
     * Handed to the adapter; read as true when the argument is missing.
     */
    private boolean hasFinish;
    /**
     * Made on the first share and reused after that, with its bundle replaced on each share.
     */
    private ShareDialog shareDialog;

    public static WorksListFragment newInstance(String topicId, boolean hasFinish, String r, int type) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putBoolean("has_finish", hasFinish);
        bundle.putString("r", r);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_topic_works_list;
    }

    @Override
    public void afterBind() {
        topicId = getArguments().getString("topic_id");
        hasFinish = getArguments().getBoolean("has_finish", true);
        r = getArguments().getString("r");
        type = getArguments().getInt("type", 3);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new WorksAdapter(getActivity(), type, hasFinish, callback);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RcvScrollListener(RcvScrollListener.LayoutManagerType.GRID,
                new RcvScrollListener.OnBottomListener() {
                    @Override
                    public void onBottom() {
                        getWorks();
                    }
                }));
        // A new view gets a new, empty adapter, so paging restarts with a fresh state rather than
        // going on from a page this grid never showed.
        mState = new RequestState();
        getWorks();
    }

    @Override
    public void toTop() {
        // toTop can arrive before the view exists, while recyclerView is still null.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void getWorks() {
        if (!checkRequestOver(mState)) {
            return;
        }
        RequestListener<TopicListStatuModel> listener = new RequestListener<TopicListStatuModel>() {
            @Override
            public void success(TopicListStatuModel result) {
                // Cleared before the early return, so a null answer or a detached fragment does
                // not leave the state busy and block later pages.
                mState.isRequestServer = false;
                if (result == null || getActivity() == null) {
                    return;
                }
                // An answer without r keeps the previous value.
                if (!TextUtils.isEmpty(result.r)) {
                    r = result.r;
                }
                // With items, page n becomes n + 1 and the list goes to the adapter; a missing or
                // empty list leaves the page as it is and marks the end.
                if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
                    mState.page++;
                    adapter.setData(result.data.list);
                } else {
                    mState.isBottom = true;
                }
            }

            @Override
            public void error(String error) {
                mState.isRequestServer = false;
            }

            @Override
            public void statsError(TopicListStatuModel result) {
                // Any server message is shown; the page and the end mark stay unchanged, so a
                // later bottom can retry.
                mState.isRequestServer = false;
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        };
        if (type == 1) {
            TopicApi.getInstance().getWorksRankList(getActivity(), topicId, mState.page, r, listener);
        } else if (type == 2) {
            TopicApi.getInstance().getWorksHotList(getActivity(), topicId, mState.page, r, listener);
        } else {
            TopicApi.getInstance().getWorksNewList(getActivity(), topicId, mState.page, r, listener);
        }
    }

    private WorksAdapter.WorksCallback callback = new WorksAdapter.WorksCallback() {
        @Override
        public void showUserInfo(UserItem anchorInfo) {
            // Without a user id, no profile opens.
            if (!TextUtils.isEmpty(anchorInfo.id)) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("user_id", anchorInfo.id);
                startActivity(intent);
            }
        }

        @Override
        public void giveLike(final int position, final TopicListStatuModel.TopicListItemModel item) {
            // like runs from the afterLogin callback, so the request goes out only through the
            // login check.
            LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    like(position, item);
                }
            });
        }

        @Override
        public void getLike(TopicListStatuModel.TopicListItemModel item) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog();
                shareDialog.setShareMode(0);
            }
            // The bundle is rebuilt from this item's user, work and share URL each time, so the
            // reused dialog never shares an earlier work.
            shareDialog.setBundle(ShareParamUtil.makeWorkDetalShareParam(item.user_info, item.works, item.works.shareUrl));
            shareDialog.show(getFragmentManager(), "topic_works_share");
        }

        @Override
        public void itemClick(TopicListStatuModel.TopicListItemModel item) {
            if (item.works != null && !TextUtils.isEmpty(item.works.id)) {
                Intent intent = new Intent(getActivity(), VarietyDetailActivity.class);
                intent.putExtra("id", item.works.id);
                intent.putExtra("r", r);
                // With CLEAR_TOP, a detail screen already in the task is brought back and the
                // screens above it are closed, rather than a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    };

    /**
     * Likes or unlikes the work as the server answers, and moves its like count by one.
     */
    private void like(final int position, final TopicListStatuModel.TopicListItemModel item) {
        HomeApi.getInstance().actionLike(getActivity(), item.works.id, new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                // On a null answer or once the fragment is detached, the item is left unchanged.
                if (result == null || result.data == null || getActivity() == null) {
                    return;
                }
                // For likeNumber "12": a like answer sets isLike to 1 and the count to "13", an
                // unlike sets 0 and "11"; at "0" an unlike stays "0" through Math.max.
                int likeNum = MessageFormatUtils.getInteger(item.works.likeNumber);
                item.works.isLike = result.data.like ? 1 : 0;
                item.works.likeNumber = String.valueOf(result.data.like ? likeNum + 1 : Math.max(likeNum - 1, 0));
                // Only this cell is redrawn, from the patched item.
                adapter.notifyItemChanged(position);
                showShortToast(result.data.like ? R.string.detail_like_toast : R.string.detail_unlike_toast);
            }

            @Override
            public void error(String error) {
                showShortToast(R.string.check_net_failed);
            }

            @Override
            public void statsError(LikeModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }
}
