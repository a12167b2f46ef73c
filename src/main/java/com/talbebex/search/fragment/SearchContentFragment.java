/*
 * Shows search results of type work in a list that loads more pages as the user scrolls. afterBind
 * wires the adapter and makes the first request with the keywords given earlier through
 * setKeyWords, and onLoadMoreRequested advances mState.page and requests again. Each successful
 * response adds live, album and work entries to the adapter, each tagged with an item type that
 * onItemChildClick reads to choose which screen to open. isSearchAgain makes the first non-empty
 * page replace any earlier rows, and isLoadingMore lets a failure roll the page back only when it
 * came from a load-more.
 */
package com.talbebex.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.live.LiveRoomActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.search.AlbumListActivity;
import com.talbebex.search.SearchApi;
import com.talbebex.search.SearchContentEntity;
import com.talbebex.search.adapter.SearchContentAdapter;
import com.talbebex.search.model.AlbumModel;
import com.talbebex.search.model.LiveShowModel;
import com.talbebex.search.model.SearchModel;
import com.talbebex.search.model.WorkListBean;
import com.talbebex.utils.NetUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchContentFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_content_list)
    RecyclerView mRvContentList;
    private SearchContentAdapter mSearchContentAdapter;
    /**
     * Paging state: page and limit are sent with each request, and isBottom blocks further
     * load-more once an empty page follows rows that were already loaded.
     */
    private RequestState mState = new RequestState();
    /**
     * Backing list handed to the adapter when it is built.
     */
    private List<SearchContentEntity> mData = new ArrayList<>();
    private String type = "work";//search类型是work
    private String mKeyWords;
    /**
     * Set before the first request so that its first non-empty result clears the adapter before
     * adding rows, then reset once used.
     */
    private boolean isSearchAgain = false;
    /**
     * The r value from the latest successful response, passed to every screen opened from a result
     * row.
     */
    private String mR;
    /**
     * True only while a load-more request is pending, so loadMoreFailed can tell a failed page
     * fetch from a failed first search.
     */
    private boolean isLoadingMore = false;

    @Override
    public void afterBind() {
        // The list is fully wired before the first request is made, because the response callbacks
        // write straight into mSearchContentAdapter.
        mSearchContentAdapter = new SearchContentAdapter(mData);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRvContentList.setLayoutManager(manager);
        mRvContentList.setAdapter(mSearchContentAdapter);
        mSearchContentAdapter.setOnLoadMoreListener(this, mRvContentList);
        mSearchContentAdapter.setLoadMoreView();
        mSearchContentAdapter.setOnItemChildClickListener(this);
        // Marks the coming request as a fresh search, so a non-empty first page replaces whatever
        // rows the adapter holds.
        isSearchAgain = true;
        getSearchData(mKeyWords);
    }

    /**
     * Only stores the keywords and makes no request. afterBind and every later load-more read
     * mKeyWords, so it has to be set before the view is bound, or the first request carries null.
     */
    public void setKeyWords(String keyWords) {
        this.mKeyWords = keyWords;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_content_search;
    }


    //获取数据
    private void getSearchData(String keyWords) {
        // With no network, nothing is requested and the page counter of a load-more is rolled back.
        if (!NetUtils.hasNetwork(getActivity())) {
            closeWaitDialog();
            showShortToast(getString(R.string.net_error));
            loadMoreFailed();
        } else {
            // Page and limit are sent as strings. Every callback below clears
            // mState.isRequestServer and closes the wait dialog.
            SearchApi.getInstance().getSearchData(getActivity(), keyWords, type, String.valueOf(mState.page), String.valueOf(mState.limit), new RequestListener<SearchModel>() {
                @Override
                public void success(SearchModel model) {
                    closeWaitDialog();
                    isLoadingMore = false;
                    if (model != null) {
                        mR = model.r;
                        SearchModel.DataBean data = model.data;
                        if (data != null) {
                            List<LiveShowModel> liveList = data.liveList;
                            List<AlbumModel> album_list = data.album_list;
                            List<WorkListBean> work_list = data.work_list;
                            // Only albums and works count as data. For example, a page with 3 live
                            // entries and empty album and work lists takes the empty branch, so
                            // none of the 3 live entries is shown.
                            boolean isData = (album_list != null && album_list.size() > 0) || (work_list != null && work_list.size() > 0);
                            if (isData) {
                                // On the first non-empty page of a search, isBottom is reset and
                                // the old rows are cleared before the new ones are appended.
                                if (isSearchAgain) {
                                    mState.isBottom = false;
                                    isSearchAgain = false;
                                    mSearchContentAdapter.setNewData(null);
                                }
                                executeData(liveList, album_list, work_list);
                                mSearchContentAdapter.loadMoreComplete();
                            } else {
                                // Empty page: if rows already exist, paging has reached its end
                                // and isBottom blocks further load-more; if there are none,
                                // nothing was found and the empty layout is shown.
                                int dataSize = mSearchContentAdapter.getItemCount();
                                if (dataSize > 0) {
                                    mState.isBottom = true;
                                    mSearchContentAdapter.loadMoreEnd();
                                } else {
                                    mSearchContentAdapter.setEmptyView(R.layout.empty_search_layout);
                                }
                            }
                        }
                    }
                    // Reached even when model or data is null, so a success always clears the
                    // flag.
                    mState.isRequestServer = false;
                }

                @Override
                public void error(String flag) {
                    closeWaitDialog();
                    // Only a pending load-more is rolled back; a failed first search keeps its
                    // page number.
                    loadMoreFailed();
                    mState.isRequestServer = false;
                }

                @Override
                public void statsError(SearchModel result) {
                    closeWaitDialog();
                    // The server message is shown only when it is present.
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    loadMoreFailed();
                    mState.isRequestServer = false;
                }
            });
        }
    }

    /**
     * Undoes the page++ in onLoadMoreRequested. For example, page 3 is requested and fails, so
     * page drops back to 2 and the next load-more asks for 3 again.
     */
    private void loadMoreFailed() {
        if (isLoadingMore) {
            isLoadingMore = false;
            mState.page--;
            mSearchContentAdapter.loadMoreFail();
        }
    }

    // 获取到数据手动做一些处理
    // item types: 0 = work, 1 = live, 2 = album
    private void executeData(List<LiveShowModel> liveList, List<AlbumModel> album_list, List<WorkListBean> work_list) {
        if (liveList != null && liveList.size() > 0) {
            for (int i = 0; i < liveList.size(); i++) {
                mSearchContentAdapter.addData(new SearchContentEntity(liveList.get(i), 1));
            }
        }

        if (album_list != null && album_list.size() > 0) {
            for (int i = 0; i < album_list.size(); i++) {
                mSearchContentAdapter.addData(new SearchContentEntity(album_list.get(i), 2));
            }
        }

        if (work_list != null && work_list.size() > 0) {
            for (int i = 0; i < work_list.size(); i++) {
                mSearchContentAdapter.addData(new SearchContentEntity(work_list.get(i), 0));
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While isBottom is false, the page is advanced before the request and isLoadingMore marks
        // it, so a failure can undo the step. Once isBottom is set, load-more is switched off
        // instead.
        if (!mState.isBottom) {
            mSearchContentAdapter.setEnableLoadMore(true);
            mState.page++;
            isLoadingMore = true;
            getSearchData(mKeyWords);
        } else {
            mSearchContentAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // Dispatches on the type stamped in executeData: 0 opens work detail; 1 opens the live
            // room or the host's profile, depending on which child was tapped; 2 opens one of the
            // album's first two works or the full album list.
            SearchContentEntity obj = (SearchContentEntity) adapter.getItem(position);
            if (obj != null) {
                int itemType = obj.getItemType();
                if (itemType == 0) {
                    WorkListBean worksBean = obj.getWorksBean();
                    if (worksBean != null) {
                        if (view.getId() == R.id.cl_works) {
                            // Work rows pass work_id as a string, while album rows below pass each
                            // work's id field.
                            int worksId = worksBean.work_id;
                            VarietyDetailActivity.launch(getActivity(), String.valueOf(worksId), mR);
                        }
                    }
                } else if (itemType == 1) {
                    LiveShowModel liveModel = obj.getLiveModel();
                    if (liveModel != null) {
                        String liveShowId = liveModel.liveId;
                        String authorId = liveModel.userId;
                        // The live root opens the room, and the avatar, nickname or identity text
                        // opens the profile. Each needs a non-empty id, or the tap does nothing.
                        if (view.getId() == R.id.rl_live_root) {
                            if (!TextUtils.isEmpty(liveShowId)) {
                                LiveRoomActivity.launch(getActivity(), liveShowId,mR);
                            }
                        } else if (view.getId() == R.id.iv_user_head || view.getId() == R.id.tv_nickname ||
                                view.getId() == R.id.tv_identity) {
                            if (!TextUtils.isEmpty(authorId)) {
                                Bundle data = new Bundle();
                                data.putString("user_id", authorId);
                                data.putString("r",mR);
                                ProfileActivity.launch(getActivity(),data);
                            }
                        }
                    }
                }else if (itemType == 2){
                    AlbumModel albumBean = obj.getAlbumBean();
                    if (albumBean != null){
                        List<WorkListBean> worksList = albumBean.worksList;
                        if (worksList != null&&worksList.size()>0){
                            // Play, first-program and the row root all open the album's first
                            // work. The second-program view opens index 1 only when the album
                            // holds at least two works.
                            if(view.getId() == R.id.tv_play||view.getId() == R.id.tv_program_fir||view.getId() == R.id.ll_root){
                                if(worksList.size()>=1){
                                    WorkListBean worksBeann = worksList.get(0);
                                    if (worksBeann != null) {
                                        VarietyDetailActivity.launch(getActivity(), worksBeann.id, mR);
                                    }
                                }
                            }else if(view.getId() == R.id.tv_program_sec){
                                if(worksList.size()>=2){
                                    WorkListBean worksBeann = worksList.get(1);
                                    if (worksBeann != null) {
                                        VarietyDetailActivity.launch(getActivity(), worksBeann.id, mR);
                                    }
                                }
                            }else if(view.getId() == R.id.tv_more){//查看全部
                                // The cast needs worksList to be an ArrayList at runtime; any
                                // other List type throws ClassCastException here.
                                AlbumListActivity.launch(getActivity(),albumBean.title,mR,(ArrayList<WorkListBean>) worksList);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
