/*
 * Shows circles that match a keyword search, page by page, and lets the user open or join a
 * circle. afterBind wires the adapter and calls getCircle at once; getCircle queries the search
 * service with keyWords and the "group" type. onLoadMoreRequested moves mState.page forward and
 * calls getCircle again, and loadFailed moves the page back. Joining checks login, calls the join
 * service, updates the item and posts a join event on EventBus. This fragment does not register
 * for events itself.
 */
package com.talbebex.circle.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.adapter.CircleSearchAdapter;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.search.SearchApi;
import com.talbebex.search.model.SearchModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.NetUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
                                                                  BaseQuickAdapter.RequestLoadMoreListener
{
    @Bind(R.id.rv_circle_list)
    RecyclerView mRvCircleList;

    /**
     * page and limit form each query; isBottom stops load-more once an empty page follows loaded
     * items.
     */
    private RequestState mState = new RequestState();
    private CircleSearchAdapter mAdapter;
    private String mFirstId = "0";
    private String mLastId = "0";
    /**
     * Read by every request. The first request runs in afterBind, so a value set later only
     * affects later pages.
     */
    private String keyWords;
    private int mClickPosition;

    @Override
    public int getContentId()
    {
        return R.layout.fragment_circle_search;
    }

    @Override
    public void afterBind()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new CircleSearchAdapter(R.layout.layout_search_circle);
        mAdapter.setOnLoadMoreListener(this, mRvCircleList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        mRvCircleList.setLayoutManager(layoutManager);
        mRvCircleList.setAdapter(mAdapter);
        getCircle();
    }

    private void getCircle()
    {
        // When offline, only a toast is shown. No request is made, and load-more is marked failed.
        if (!NetUtils.hasNetwork(getActivity()))
        {
            showShortToast(getString(R.string.net_error));
            loadFailed();
            return;
        }
        SearchApi.getInstance().getSearchData(getActivity(), keyWords, "group", String.valueOf(mState.page),
                String.valueOf(mState.limit), new RequestListener<SearchModel>()
                {
                    @Override
                    public void success(SearchModel result)
                    {
                        // A null reply returns without completing or failing load-more.
                        if (result == null)
                        {
                            return;
                        }
                        if (result.data != null && result.data.circle_list!= null && result.data.circle_list.size() > 0)
                        {
                            List<CircleModel> circleList = result.data.circle_list;
                            for (int i = 0; i < circleList.size(); i++)
                            {
                                mAdapter.addData(circleList.get(i));
                            }
                            mAdapter.loadMoreComplete();
                        }
                        else
                        {
                            int itemCount = mAdapter.getItemCount();
                            if (itemCount > 0)
                            {
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            }
                            else
                            {
                                // The empty view shows only when the reply has no circles and no
                                // rows are loaded.
                                mAdapter.setEmptyView(R.layout.empty_search_circle_layout);
                            }
                        }
                    }

                    // Failures show no message, mark load-more failed and keep the page for a retry.
                    @Override
                    public void error(String error)
                    {
                        loadFailed();
                    }

                    @Override
                    public void statsError(SearchModel result)
                    {
                        loadFailed();
                    }
                });
    }

    private void loadFailed()
    {
        // The page moves back only when some rows are loaded. A failed page 3 returns page to 2,
        // so the next load-more asks for 3 again. A failed first load, including the offline path,
        // leaves page unchanged.
        if (!mAdapter.getData().isEmpty())
        {
            mState.page--;
        }
        mAdapter.loadMoreFail();
    }

    public void setKeyWords(String keyWords)
    {
        this.keyWords = keyWords;
    }

    @Override
    public void onLoadMoreRequested()
    {
        if (mState.isBottom)
        {
            // No method in this class resets isBottom, so once the end is reached, load-more stays
            // off for the life of this fragment.
            mAdapter.setEnableLoadMore(false);
        }
        else
        {
            mState.page++;
            mAdapter.setEnableLoadMore(true);
            getCircle();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, int position)
    {
        if (adapter == null || view == null)
        {
            return false;
        }

        final CircleModel item = (CircleModel) adapter.getItem(position);
        if (item == null)
        {
            return false;
        }

        mClickPosition = position;
        if (view.getId() == R.id.rl_item_root)
        {
            CircleHomeActivity.launch(getActivity(), item.id);
        }
        else if (view.getId() == R.id.follow_layout)
        {
            final String id = item.id;
            boolean isJoin = item.is_join;
            if (!isJoin)
            {
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener()
                {
                    @Override
                    public void afterLogin()
                    {
                        joinCircle(view, id, item);
                    }
                });
            }
            else
            {
                CircleHomeActivity.launch(getActivity(), id);
            }
        }
        return false;
    }

    private void joinCircle(final View view, String groupId, final CircleModel item)
    {
        showWaitDialog();
        CircleApi.getInstance().joinCircle(getActivity(), groupId, new RequestListener<ExitCircleModel>()
        {
            @Override
            public void success(ExitCircleModel result)
            {
                closeWaitDialog();
                // Only a true result counts as joined; otherwise the dialog closes and nothing
                // else happens.
                if (result != null && result.data != null && result.data.result)
                {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "join_circle_action");
                    params.put("group_id", item.id);
                    // Posted for other subscribers, such as CirclePopularityFragment's
                    // onEventRefresh; this class has no subscriber method.
                    EventBus.getDefault().post(params);

                    showShortToast("已加入");
                    // Marks the row as joined locally, so the next tap on it opens the circle
                    // instead of joining again.
                    item.is_join = true;
                    goFollowAnimation(view);
                }
            }

            @Override
            public void error(String error)
            {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ExitCircleModel result)
            {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg))
                {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Same relabel-and-animate sequence as the popularity list: view is the clicked follow_layout,
     * and follow_anim is hidden when its animation ends.
     */
    private void goFollowAnimation(final View view)
    {
        TextView follow = (TextView) view.findViewById(R.id.follow);
        follow.setText(getString(R.string.circle_has_join));
        follow.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_04));
        follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_followed, 0, 0, 0);
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow), -1.5f, 0f, null);
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow_anim), 0f, 1.5f, new
                DetailAnimationUtils.AnimationEndListener()
                {
                    @Override
                    public void animationEnd()
                    {
                        view.findViewById(R.id.follow_anim).setVisibility(View.INVISIBLE);
                    }
                });
    }
}
