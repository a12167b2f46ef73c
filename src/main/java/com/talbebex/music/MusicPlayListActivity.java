/*
 * Shows a list of music works in one of two modes chosen by the "type" extra. The paid, history
 * and liked lists are fetched page by page, loading more as the user scrolls. A personal playlist
 * is fetched as one cursor batch of up to 200 items and can be edited. Both loaders share mState:
 * isRequestServer, isBottom and isRefresh gate further loads, and finishRequest clears the busy
 * flag and stops the pull-to-refresh header. Item taps open a work's detail screen or confirm its
 * removal from the playlist, and EventBus posts deletions and receives title changes.
 */
package com.talbebex.music;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.DividerItemDecoration;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.home.view.HorizontalRecyclerView;
import com.talbebex.music.adapter.MusicPaidOrHistoryAdapter;
import com.talbebex.music.model.MusicItem;
import com.talbebex.music.model.MusicListModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, PtrHandler {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mbtnFinish;
    @Bind(R.id.rv_music_paid)
    HorizontalRecyclerView mRvMusicPaid;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    /**
     * Checked against "type_paid", "type_history" and "type_like"; any other value, including
     * null, selects playlist mode.
     */
    private String mType;   //从哪个列表界面点进来的类型
    private MusicPaidOrHistoryAdapter mAdapter;
    /**
     * Shared paging state: page drives the paged lists, lastId and limit drive playlist mode, and
     * the flags stop overlapping or useless loads.
     */
    private RequestState mState = new RequestState();
    /**
     * Holds the r value from the last successful list response and passes it to
     * VarietyDetailActivity when an item is opened.
     */
    private String mR;

    @Override
    public int getContentId() {
        return R.layout.activity_music_paid;
    }

    @Override
    public void afterBind() {
        // Registration is needed for onEventMainThread to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mType = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MusicPaidOrHistoryAdapter(R.layout.item_music_paid);
        mRvMusicPaid.setLayoutManager(linearLayoutManager);
        mRvMusicPaid.setAdapter(mAdapter);
        mRefreshView.setPtrHandler(this);
        mRvMusicPaid.setRefreshView(mRefreshView);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setType(mType);
        mRvMusicPaid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {   //滚动时把所有item复位
                    if (mAdapter != null) {
                        mAdapter.closeAllitem();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loading more happens only in the three paged modes, only while scrolling down
                // (dy > 0), only before the end is reached, and only when no request is in flight.
                // Playlist mode never loads more here.
                if (dy <= 0 || mState.isBottom || mState.isRequestServer || !(TextUtils.equals(mType, "type_paid")
                        || TextUtils.equals(mType, "type_history") || TextUtils.equals(mType, "type_like"))) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Triggers once the last adapter row is visible; for example, with 20 items a last
                // visible position of 19 meets 19. Setting isRequestServer first keeps later
                // scroll events from starting duplicate requests until finishRequest clears it.
                if (manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mState.isRequestServer = true;
                    getPaidOrHistoryList();
                }
            }
        });
        // The last argument is 0.5dp converted to pixels for the screen density.
        mRvMusicPaid.addItemDecoration(new DividerItemDecoration(0, 0, 0, DisplayUtil
                .dipToPixels(this, 0.5f)));
        if (TextUtils.equals(mType, "type_paid") || TextUtils.equals(mType, "type_history") ||
                TextUtils.equals(mType, "type_like")) {
            getPaidOrHistoryList();
        } else {
            // Playlist mode shows the edit button and asks for up to 200 items in one request.
            mbtnFinish.setVisibility(View.VISIBLE);
            mbtnFinish.setText(getString(R.string.edit_works));
            mState.limit = 200;
            getPlayList();
        }
        // The wait dialog is closed in every callback of the request started just above.
        showWaitDialog();
    }

    /**
     * The "type" and "title" extras are read in afterBind and "method" by both loaders.
     * "playList_id" is read for loading, deleting and editing, while "is_public" is only passed on
     * to the edit screen.
     */
    public static void launch(Activity activity, String type, String title, String playList_id, String is_public, String method) {
        Intent intent = new Intent(activity, MusicPlayListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("playList_id", playList_id);
        intent.putExtra("is_public", is_public);
        activity.startActivity(intent);
    }

    /**
     * 获取购买或者听歌历史列表
     */
    private void getPaidOrHistoryList() {
        String method = getIntent().getStringExtra("method");
        MusicApi.getInstance().getPaidOrHistoryList(this, method,
                String.valueOf(mState.page),
                new RequestListener<MusicListModel>() {
                    @Override
                    public void success(MusicListModel result) {
                        closeWaitDialog();
                        if (result != null && result.data != null) {
                            mR = result.r;
                            List<MusicItem> items = result.data.items;
                            // The old rows are cleared only once the refresh response arrives, so
                            // the list keeps its content while the request runs.
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.setNewData(null);
                            }
                            if (items != null && items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    mAdapter.addData(items.get(i));
                                }
                                // The page advances only when items arrive, so an empty reply
                                // leaves the next request asking for the same page.
                                mState.page++;
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty reply marks the end only when rows are already shown;
                                // an empty first load leaves isBottom false.
                                int itemCount = mAdapter.getItemCount();
                                if (itemCount > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        // Runs even when the result or its data is null, so the busy flag is
                        // always cleared after a reply.
                        finishRequest();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        finishRequest();
                    }

                    @Override
                    public void statsError(MusicListModel result) {
                        closeWaitDialog();
                        finishRequest();
                        // A status error shows the server's message when one is present; otherwise
                        // the failure is silent.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * 个人创建的歌单列表
     */
    public void getPlayList() {
        String method = getIntent().getStringExtra("method");
        String playList_id = getIntent().getStringExtra("playList_id");
        // Cursor paging: the server receives the id of the last item already loaded plus the batch
        // size, not a page number.
        MusicApi.getInstance().getPlayList(this, method, playList_id,
                mState.lastId, String.valueOf(mState.limit), new RequestListener<MusicListModel>() {
                    @Override
                    public void success(MusicListModel result) {
                        closeWaitDialog();
                        if (result != null && result.data != null) {
                            mR = result.r;
                            List<MusicItem> items = result.data.items;
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.setNewData(null);
                            }
                            if (items != null && items.size() > 0) {
                                // The cursor becomes the last item's pageId. If that item is null,
                                // lastId is left unchanged.
                                if (items.get(items.size()-1) != null) {
                                    mState.lastId = items.get(items.size()-1).pageId;
                                }
                                for (int i = 0; i < items.size(); i++) {
                                    mAdapter.addData(items.get(i));
                                }
                                mAdapter.loadMoreComplete();
                            } else {
                                int itemCount = mAdapter.getItemCount();
                                if (itemCount > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        finishRequest();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        finishRequest();
                    }

                    @Override
                    public void statsError(MusicListModel result) {
                        closeWaitDialog();
                        finishRequest();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down starts only when the list content is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets every flag so the reload is not blocked. isRefresh makes the next successful
        // reply replace the list instead of appending to it.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        if (TextUtils.equals(mType, "type_paid") || TextUtils.equals(mType, "type_history") || TextUtils.equals(mType, "type_like")) {
            getPaidOrHistoryList();
        } else {
            // A "0" cursor restarts the playlist from its beginning.
            mState.lastId = "0";
            mState.limit = 200;
            getPlayList();
        }
    }

    /**
     * Every callback of both loaders calls this, so the scroll listener can load again and the
     * refresh header never stays open.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // Opens playlist editing, passing the id under the lowercase key "playlist_id"
                // along with the current title and the public flag. A successful edit comes back
                // as the action_modify_success event.
                intent = new Intent(this, CreateCollectedListActivity.class);
                intent.putExtra("playlist_id", getIntent().getStringExtra("playList_id"));
                intent.putExtra("from", "modify_suiyue_dan");
                intent.putExtra("title", mTitle.getText().toString());
                intent.putExtra("is_public", getIntent().getStringExtra("is_public"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false on every path.
        if (adapter == null || view == null) return false;
        MusicItem music = (MusicItem) adapter.getItem(position);

        if (music == null) return false;
        String workId = music.id;
        String isOnline = music.online;
        String varietyType = music.type;
        String kind = music.kind;
        //删除
        if (view.getId() == R.id.tv_item_delete) {
            String playList_id = getIntent().getStringExtra("playList_id");
            // Deletion waits for confirmation in a dialog.
            showDeleteDialog(playList_id, workId, position);
        } else if (view.getId() == R.id.rl_music) {
            // An online value of "0" only shows the sold-out toast; any other value, including
            // null, opens the detail screen.
            if (TextUtils.equals(isOnline, "0")) {
                showShortToast(getString(R.string.works_sold_out));
            } else {
                VarietyDetailActivity.launch(this, workId, mR);
            }
        }
        return false;
    }

    /**
     * 删除歌曲弹框
     */
    private void showDeleteDialog(final String playList_id, final String workId, final int position) {
        TitleDialog deleteDialog = new TitleDialog();
        deleteDialog.setConfirmText("删除").setTitleText("确定要从列表中删除?").show(this.getFragmentManager(), "delete_dialog");
        deleteDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Confirming removes the work; cancelling does nothing.
                deleteWorks(playList_id, workId, position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void deleteWorks(String playList_id, String workId, final int position) {
        showWaitDialog();
        MusicApi.getInstance().removeWorksFromList(this, playList_id, workId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                showShortToast("已删除");
                // Removes the row by the position captured when it was tapped.
                mAdapter.remove(position);
                HashMap<String, String> params = new HashMap<>();
                // Broadcasts the deletion to other subscribers; this activity's own handler
                // ignores it because it reacts only to action_modify_success.
                params.put("action", "action_delete");
                EventBus.getDefault().post(params);
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }

            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives HashMap events on the main thread. Only action_modify_success is acted on: it shows
     * a toast and sets the new title, which the edit button later reads back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> event) {
        String action = event.get("action");
        String playListTitle = event.get("title");
        if (TextUtils.equals(action, "action_modify_success")) {
            showShortToast("修改成功");
            mTitle.setText(playListTitle);
        }
    }
}
