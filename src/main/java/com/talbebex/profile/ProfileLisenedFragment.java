/*
 * Shows a paged, pull-to-refresh list of question items from the question/vote endpoint, and plays
 * an item's recorded answer. One RequestState holds the page number, end-of-list, refresh and
 * in-flight flags. Load-more, pull-to-refresh and every response callback read and change it.
 * Tapping an answer asks DownLoadApi for a URL and plays it with MediaPlayerHelper. The adapter's
 * playing id marks the active row and is cleared when playback completes, errors or the fragment
 * pauses. Tapping other areas of a row opens a detail screen, with the latest r value passed
 * along.
 */
package com.talbebex.profile;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.adapter.MyPartakeAdapter;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.profile.model.QuestionModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProfileLisenedFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, MediaPlayerHelper.MediaPlayerHelperListener, PtrHandler {

    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;

    @Bind(R.id.rv_listened_list)
    RecyclerView mRvListenedList;

    private MyPartakeAdapter mAdapter;
    /**
     * This same list object is handed to the adapter, which adds and clears its rows.
     */
    private List<QuestionItem> mQuestions = new ArrayList<>();
    /**
     * Shared paging state. page is raised before a load-more request and lowered again if that
     * request fails.
     */
    private RequestState mState = new RequestState();

    /**
     * The r value from the latest successful response, passed on to detail screens. List requests
     * read r from the fragment arguments instead.
     */
    private String mR;

    /**
     * Created in afterBind with this fragment as its listener, and released in onDestroy.
     */
    private MediaPlayerHelper mediaPlayerHelper;

    @Override
    public void afterBind() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mAdapter = new MyPartakeAdapter(R.layout.item_my_partake_layout, mQuestions, getActivity());
        mRvListenedList.setLayoutManager(manager);
        mRvListenedList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvListenedList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView();
        refreshView.setPtrHandler(this);
        mediaPlayerHelper = new MediaPlayerHelper();
        mediaPlayerHelper.setListener(this);
        // Every row gets a 10dp gap below it, converted to pixels for the current screen.
        mRvListenedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 10.0F);
            }
        });
        // Starts the first page from RequestState's initial page. The dialog opened next is closed
        // by whichever callback answers.
        getListenedList();
        showWaitDialog();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_partake;
    }

    @Override
    public void onLoadMoreRequested() {
        // After an empty page has set isBottom, this only switches load-more off. Otherwise page
        // goes up first. For example, if page 2 fails, the error callback sets it back to 1, and
        // the next attempt asks for 2 again.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getListenedList();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // Assumes every adapter item is a QuestionItem.
            QuestionItem item = (QuestionItem) adapter.getItem(position);
            if (item != null && view != null) {
                if (view.getId() == R.id.work_body) {//作品区域事件响应
                    WorkItem workItem = item.mWorkItem;
                    // Opens the work's detail only when its online field equals "1". Other values
                    // ignore the tap.
                    if (workItem != null && TextUtils.equals(workItem.online, "1")) {
                        Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                        mIntent.putExtra("id", workItem.id);
                        mIntent.putExtra("r", mR);
                        startActivity(mIntent);
                    }
                } else if (view.getId() == R.id.btn_answer_layout) {//播放录音
                    String id = item.id;
                    // Other media is paused through the broadcast before this row's audio is
                    // started or stopped.
                    MediaControlBroadCast.pauseMedia(getActivity());
                    // Tapping the row that is already playing stops it and returns true. Tapping
                    // any other row falls through to downLoad, which replaces the playing id.
                    if (TextUtils.equals(id, mAdapter.getPlayingId())) {
                        //停止播放
                        mAdapter.setPlayingId("");
                        if (mediaPlayerHelper.isPlaying()) {
                            mediaPlayerHelper.stop();
                        }
                        return true;
                    }
                    // Requests the answer audio with type "1" and the question id.
                    downLoad(String.valueOf(1), id);
                } else if (view.getId() == R.id.ll_question_root) {
                    Intent mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                    mIntent.putExtra("id", item.id);
                    mIntent.putExtra("r", mR);
                    startActivity(mIntent);
                }
            }
        }
        // Returned for every path except stopping the playing row.
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the list content is at the top, using the pull-to-refresh
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets the state to page 1 with the end-of-list flag off. isRefresh makes the next
        // non-null response clear the old rows. isRequestServer is cleared, as requestFinish does.
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.isRequestServer = false;
        mState.page = 1;
        getListenedList();
    }

    //获取问答列表
    private void getListenedList() {
        // checkRequestOver, from the base class, decides whether a request goes out at all. When
        // it returns false, nothing happens, including the refresh-complete call.
        if (checkRequestOver(mState)) {
            // getArguments() must be non-null, so this fragment has to be created with an
            // arguments Bundle.
            ProfileApi.getInstance().getVoteList(getActivity(), String.valueOf(mState.page), getArguments().getString("r"),
                    new RequestListener<QuestionModel>() {
                        @Override
                        public void success(QuestionModel result) {
                            closeWaitDialog();
                            if (result != null) {
                                // Overwritten by every successful response, so the detail screens
                                // get the most recent value.
                                mR = result.r;
                                QuestionModel.AskModelList mDataList = result.data;
                                if (mDataList != null) {
                                    List<QuestionItem> mItems = mDataList.questions;
                                    // A non-empty page is appended row by row. Rows are cleared
                                    // first only on a refresh.
                                    if (mItems != null && mItems.size() > 0) {
                                        // Old rows are cleared here when the refresh returns
                                        // items. An empty refresh goes to the else branch, which
                                        // clears them there.
                                        if (mState.isRefresh) {
                                            mState.isRefresh = false;
                                            mAdapter.setNewData(null);
                                        }
                                        for (int i = 0; i < mItems.size(); i++) {
                                            mAdapter.addData(mItems.get(i));
                                        }
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        // For an empty page, the rows are cleared first if this is
                                        // a refresh. If rows remain after that, the list is marked
                                        // as ended and load-more stops. If none remain, the empty
                                        // layout is shown. For example, a refresh that returns no
                                        // questions clears the rows, the count is 0, and the empty
                                        // view appears.
                                        if (mState.isRefresh) {
                                            mState.isRefresh = false;
                                            mAdapter.setNewData(null);
                                        }
                                        int count = mAdapter.getItemCount();
                                        if (count > 0) {
                                            mState.isBottom = true;
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mAdapter.setEmptyView(R.layout.empty_question_layout);
                                        }

                                    }
                                }
                            }
                            // Runs on every success, including a null result or null data, so the
                            // spinner and the in-flight flag never stay set.
                            requestFinish();
                        }

                        @Override
                        public void error(String error) {
                            closeWaitDialog();
                            // Only pages above 1 are stepped back, so a failed first load stays on
                            // page 1.
                            if (mState.page > 1) {
                                mState.page--;
                            }
                            mAdapter.loadMoreFail();
                            requestFinish();
                        }

                        @Override
                        public void statsError(QuestionModel result) {
                            closeWaitDialog();
                            // Does the same work as requestFinish, written inline, and also shows
                            // the server message when there is one.
                            refreshView.refreshComplete();
                            if (mState.page > 1) {
                                mState.page--;
                            }
                            mAdapter.loadMoreFail();
                            mState.isRequestServer = false;
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                        }
                    });
        }
    }

    /**
     * Stops the pull-to-refresh animation and clears the in-flight flag. Both response paths that
     * call it reach it after their other work.
     */
    private void requestFinish() {
        refreshView.refreshComplete();
        mState.isRequestServer = false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Clearing the id removes the playing mark from the row once its audio ends.
        mAdapter.setPlayingId("");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled here, beyond clearing the row's playing mark.
        mAdapter.setPlayingId("");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    //获取下载地址并播放
    protected void downLoad(String type, final String id) {
        // The id is set before the URL is known, so the row shows as playing at once. Error
        // callbacks and a success with an empty URL clear it.
        mAdapter.setPlayingId(id);
        DownLoadApi.getInstance().getDownLoadUrl(getActivity(), type, id, false, new RequestListener<DownLoadModel>() {

            @Override
            public void success(DownLoadModel result) {
                // Playback starts only with a non-empty URL. A missing result, data or URL clears
                // the playing mark instead.
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                    mediaPlayerHelper.play(result.data.url);
                } else {
                    mAdapter.setPlayingId("");
                }
            }

            @Override
            public void error(String error) {
                mAdapter.setPlayingId("");
            }

            @Override
            public void statsError(DownLoadModel result) {
                mAdapter.setPlayingId("");
            }
        });
    }

    @Override
    public void onPause() {
        // Clears the playing mark and pauses the player, so a row is not left shown as playing
        // while the fragment is paused.
        mAdapter.setPlayingId("");
        mediaPlayerHelper.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class tears the fragment down.
        mediaPlayerHelper.destroy();
        super.onDestroy();
    }
}
