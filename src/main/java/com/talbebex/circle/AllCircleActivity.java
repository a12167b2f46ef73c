/*
 * Screen listing circles by category, with one RecyclerView of categories and one of circles.
 * afterBind registers with EventBus, sets up both adapters and fetches the categories. The first
 * category is then checked and its circles loaded. The circle list pages with mState and with
 * firstId and lastId, taken from the first and last card_id of each non-empty page. initStatus
 * resets this paging before a category switch or after login. A circle row click joins the circle
 * or opens its home. EventBus join or exit events update the join flag of the row clicked last.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.circle.adapter.CircleKindAdapter;
import com.talbebex.circle.adapter.CircleListAdapter;
import com.talbebex.circle.model.CategoryModel;
import com.talbebex.circle.model.CircleCategoryModel;
import com.talbebex.circle.model.CircleListModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCircleActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_right)
    ImageView mBtnRight;
    @Bind(R.id.rv_circle_kind)
    RecyclerView mRvCircleKind;
    @Bind(R.id.rv_circle_list)
    RecyclerView mRvCircleList;

    private CircleKindAdapter mKindAdapter;
    private CircleListAdapter mListAdapter;
    /**
     * Paging state shared by all requests: page number, page size, end-of-list flag and in-flight
     * flag.
     */
    private RequestState mState = new RequestState();
    /**
     * The same objects that are handed to mKindAdapter, so flipping their isChecked and notifying
     * the adapter redraws the selection.
     */
    private List<CategoryModel> mCategoryList;
    /**
     * "0" marks that no page has loaded yet for the current category; both ids are sent with every
     * list request.
     */
    private String lastId = "0";
    private String firstId = "0";
    /**
     * Category whose circles are shown; load-more and the login refresh reuse it.
     */
    private String mCategoryId;
    /**
     * Index of the circle row clicked last; onEventRefresh looks only at this row.
     */
    private int mClickPosition;

    @Override
    public int getContentId() {
        return R.layout.activity_all_circle;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy, so events arrive only while the screen
        // exists.
        EventBus.getDefault().register(this);
        mTitle.setText(getString(R.string.all_circle));
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setImageResource(R.mipmap.icon_search);
        LinearLayoutManager kindLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        mKindAdapter = new CircleKindAdapter(R.layout.item_circle_kind);
        mListAdapter = new CircleListAdapter(R.layout.item_circle_list);
        // Scrolling mRvCircleList to its end calls onLoadMoreRequested.
        mListAdapter.setOnLoadMoreListener(this, mRvCircleList);
        mListAdapter.setLoadMoreView();
        mRvCircleKind.setLayoutManager(kindLayoutManager);
        mRvCircleKind.setAdapter(mKindAdapter);
        mKindAdapter.setOnItemChildClickListener(this);
        mRvCircleList.setLayoutManager(listLayoutManager);
        mRvCircleList.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(this);
        getCircleKind();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AllCircleActivity.class);
        activity.startActivity(intent);
    }

    private void getCircleKind() {
        CircleApi.getInstance().getCicleCategory(this, new RequestListener<CircleCategoryModel>() {
            @Override
            public void success(CircleCategoryModel model) {
                closeWaitDialog();
                if (model != null && model.data != null) {
                    mCategoryList = model.data.list;
                    if (mCategoryList != null && mCategoryList.size() > 0) {
                        // The first category is marked checked before it is added, so the first
                        // drawing already shows it selected.
                        CategoryModel item = mCategoryList.get(0);
                        if (item != null) {
                            item.isChecked = true;
                        }
                        for (int i = 0; i < mCategoryList.size(); i++) {
                            mKindAdapter.addData(mCategoryList.get(i));
                        }
                        // categoryModel and item are both element 0, so the first category's id is
                        // stored and its circles are requested.
                        CategoryModel categoryModel = mCategoryList.get(0);
                        if (categoryModel != null) {
                            mCategoryId = item.id;
                            getCircleList(item.id);
                        }
                        // Index 0 is checked again and every other item is unchecked, then the
                        // adapter redraws.
                        setCategoryList(0);
                    }
                }
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(CircleCategoryModel model) {
                closeWaitDialog();
                if (model != null && !TextUtils.isEmpty(model.msg)) {
                    showShortToast(model.msg);
                }
            }
        });
    }

    private void setCategoryList(int position) {
        if (mCategoryList != null && mCategoryList.size() > 0) {
            // A position outside the list changes nothing; otherwise each non-null item ends with
            // exactly one checked, e.g. size 3 and position 1 give false, true, false.
            if (position < mCategoryList.size()) {
                for (int i = 0; i < mCategoryList.size(); i++) {
                    CategoryModel item = mCategoryList.get(i);
                    if (item != null) {
                        if (i == position) {
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                mKindAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getCircleList(String id) {
        CircleApi.getInstance().getCircleList(this, id, String.valueOf(mState.page), String.valueOf(mState.limit),
                lastId, firstId, new RequestListener<CircleListModel>() {
                    @Override
                    public void success(CircleListModel model) {
                        closeWaitDialog();
                        if (model != null && model.data != null) {
                            List<CircleModel> list = model.data.list;
                            // A non-empty page moves both cursors to its own first and last
                            // card_id, appends its rows and ends the load-more spinner.
                            if (list != null && list.size() > 0) {
                                if (list.get(0) != null) {
                                    firstId = list.get(0).card_id;
                                }
                                if (list.get(list.size() - 1) != null) {
                                    lastId = list.get(list.size() - 1).card_id;
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    mListAdapter.addData(list.get(i));
                                }
                                mListAdapter.loadMoreComplete();
                            } else {
                                // An empty page ends paging only when rows are already shown; an
                                // empty first page leaves isBottom false.
                                int count = mListAdapter.getItemCount();
                                if (count > 0) {
                                    mState.isBottom = true;
                                    mListAdapter.loadMoreEnd();
                                }
                            }
                            mState.isRequestServer = false;
                        }
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        mState.isRequestServer = false;
                        // Only a load-more request is rolled back, e.g. page 2 raised to 3 returns
                        // to 2, so the next attempt asks for the same page; a first-page request
                        // keeps page 1.
                        if (mListAdapter.isLoading()) {
                            mState.page--;
                            mListAdapter.loadMoreFail();
                        }
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(CircleListModel model) {
                        closeWaitDialog();
                        mState.isRequestServer = false;
                        if (mListAdapter.isLoading()) {
                            mState.page--;
                            mListAdapter.loadMoreFail();
                        }
                        if (model != null && !TextUtils.isEmpty(model.msg)) {
                            showShortToast(model.msg);
                        }
                    }
                });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (adapter != null) {
            if (view != null) {
                // A category click resets paging and loads that category, then moves the check
                // mark to position i.
                if (adapter instanceof CircleKindAdapter) {
                    CategoryModel item = ((CircleKindAdapter) adapter).getItem(i);
                    if (item != null) {
                        mCategoryId = item.id;
                        initStatus();
                        getCircleList(mCategoryId);
                    }
                    setCategoryList(i);
                } else if (adapter instanceof CircleListAdapter) {
                    CircleModel item = ((CircleListAdapter) adapter).getItem(i);
                    if (item != null) {
                        String id = item.id;
                        // Stored so an EventBus event from the circle's home screen can update
                        // this row.
                        mClickPosition = i;
                        // Which child was tapped picks the action: the join button joins, the row
                        // root opens the circle home.
                        if (view.getId() == R.id.tv_join_circle) {
                            joinCircle(id, i);
                        } else if (view.getId() == R.id.rl_circle_list_root) {
                            CircleHomeActivity.launch(this, id);
                        }
                    }
                }
            }
        }
        // Always returns false.
        return false;
    }

    private void initStatus() {
        // Clears the shown rows and restores the starting paging state: cursors "0", page 1, size
        // 10, all flags false.
        mListAdapter.setNewData(null);
        firstId = "0";
        lastId = "0";
        mState.page = 1;
        mState.isRefresh = false;
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.limit = 10;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page marked the end, load-more is switched off instead of sending another
        // request.
        if (mState.isBottom) {
            mListAdapter.setEnableLoadMore(false);
        } else {
            // The page is increased before the request and is lowered again if the request fails.
            mState.page += 1;
            mListAdapter.setEnableLoadMore(true);
            getCircleList(mCategoryId);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_right})
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_right) {
            SearchCircleActivity.launch(this);
        }
    }

    /**
     * 加入音圈
     */
    private void joinCircle(String id, int position) {
        // On a true result, the row at the clicked position is marked joined and refreshed through
        // setData.
        showWaitDialog();
        CircleApi.getInstance().joinCircle(this, id, new RequestListener<ExitCircleModel>() {
            @Override
            public void success(ExitCircleModel model) {
                closeWaitDialog();
                if (model != null && model.data != null) {
                    if (model.data.result) {
                        CircleModel circle = mListAdapter.getItem(position);
                        if (circle != null) {
                            circle.is_join = true;
                        }
                        mListAdapter.setData(position, circle);
                    }
                }
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ExitCircleModel model) {
                closeWaitDialog();
                if (model != null && !TextUtils.isEmpty(model.msg)) {
                    showShortToast(model.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in afterBind.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> map) {
        String action = map.get("action");
        String id = map.get("group_id");
        if (TextUtils.equals(action, "exit_circle_action")) {
            if (mListAdapter != null) {
                CircleModel item = mListAdapter.getItem(mClickPosition);
                if (item != null) {
                    String groupId = item.id;
                    if (TextUtils.equals(id, groupId)) {
                        item.is_join = false;
                        mListAdapter.setData(mClickPosition, item);
                    }
                }
            }
        } else if (TextUtils.equals(action, "join_circle_action")) {
            if (mListAdapter != null) {
                CircleModel item = mListAdapter.getItem(mClickPosition);
                if (item != null) {
                    String groupId = item.id;
                    if (TextUtils.equals(id, groupId)) {
                        item.is_join = true;
                        mListAdapter.setData(mClickPosition, item);
                    }
                }
            }
        } else if (TextUtils.equals(action, "login_success")) {
            initStatus();
            getCircleList(mCategoryId);
        }
    }
}
