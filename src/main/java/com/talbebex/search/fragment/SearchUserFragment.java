/*
 * Shows artist search results in a list that loads more pages as the user scrolls, and opens a
 * profile when an entry's child view is tapped. afterBind wires the adapter, requests page one and
 * shows a wait dialog; onLoadMoreRequested advances mState.page and requests again. A successful
 * first page posts a search_on_display statistics event with 1 when artists came back and 0 when
 * none did. A failure rolls the page back only when it is past one.
 */
package com.talbebex.search.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.search.SearchApi;
import com.talbebex.search.adapter.SearchUserAdapter;
import com.talbebex.search.model.ArtistListBean;
import com.talbebex.search.model.SearchModel;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_user_list)
    RecyclerView mRvUserList;
    /**
     * Selects artist results from the shared search endpoint.
     */
    private String type = "artist";
    private String mKeyWords;
    /**
     * The r value from the latest successful response, passed to each profile that is opened.
     */
    private String mR;
    private SearchUserAdapter mSearchUserAdapter;
    /**
     * Makes the first non-empty page of a search clear old rows before appending; reset once used.
     */
    private boolean isSearchAgain = false;
    /**
     * Holds page and limit for requests, and isBottom, which stops load-more after an empty page
     * that follows loaded rows.
     */
    private RequestState mState = new RequestState();
    private List<ArtistListBean> mArtistList = new ArrayList<>();


    @Override
    public void afterBind() {
        mSearchUserAdapter = new SearchUserAdapter(R.layout.item_search_user, mArtistList);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvUserList.setLayoutManager(linearLayoutManager);
        mRvUserList.setAdapter(mSearchUserAdapter);
        mSearchUserAdapter.setOnLoadMoreListener(this, mRvUserList);
        mSearchUserAdapter.setLoadMoreView();
        mSearchUserAdapter.setOnItemChildClickListener(this);
        isSearchAgain = true;
        getSearchData(mKeyWords);
        // Each callback closes this dialog again.
        showWaitDialog();
    }


    @Override
    public int getContentId() {
        return R.layout.fragment_user_search;
    }

    //获取数据
    private void getSearchData(final String keyWords) {
        SearchApi.getInstance().getSearchData(getActivity(), keyWords, type, String.valueOf(mState.page), String.valueOf(mState.limit), new RequestListener<SearchModel>() {
            @Override
            public void success(SearchModel model) {
                closeWaitDialog();
                if (model != null) {
                    mR = model.r;
                    SearchModel.DataBean data = model.data;
                    if (data != null) {
                        List<ArtistListBean> artistList = data.artist_list;
                        if (artistList != null && artistList.size() > 0) {
                            // page 1 marks the first page of a search, so the display event fires
                            // once per search: 1 for hits, 0 for none.
                            if (mState.page == 1) {
                                StatisticsEvent.postEvent(getActivity(), "search_on_display", StatisticsParams.searchDisplayParam(mKeyWords,1));
                            }
                            if (isSearchAgain) {
                                mState.isBottom = false;
                                isSearchAgain = false;
                                mSearchUserAdapter.setNewData(null);
                            }
                            for (int i = 0; i < artistList.size(); i++) {
                                mSearchUserAdapter.addData(artistList.get(i));
                            }
                            mSearchUserAdapter.loadMoreComplete();
                        } else {
                            if (mState.page == 1) {
                                StatisticsEvent.postEvent(getActivity(), "search_on_display", StatisticsParams.searchDisplayParam(mKeyWords,0));
                            }
                            // Empty page: with rows already shown this is the end of paging, so
                            // isBottom is set; with no rows the empty layout is shown.
                            int dataSize = mSearchUserAdapter.getItemCount();
                            if (dataSize > 0) {
                                mState.isBottom = true;
                                mSearchUserAdapter.loadMoreEnd();
                            } else {
                                mSearchUserAdapter.setEmptyView(R.layout.empty_search_layout);
                            }
                        }
                        // Cleared only when data is non-null; a null model or data leaves
                        // isRequestServer as it was.
                        mState.isRequestServer = false;
                    }
                }
            }

            @Override
            public void error(String flag) {
                closeWaitDialog();
                mState.isRequestServer = false;
                // page above 1 is taken to mean a load-more. For example, a failed page 4 goes
                // back to 3 and the adapter is told the load failed, while a failed page 1 keeps
                // its number.
                if (mState.page > 1) {
                    mState.page--;
                    mSearchUserAdapter.loadMoreFail();
                }
            }

            @Override
            public void statsError(SearchModel result) {
                // A status error shows no toast here; like a network error it ends a load-more as
                // failed.
                closeWaitDialog();
                mState.isRequestServer = false;
                if (mState.page > 1) {
                    mState.page--;
                    mSearchUserAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; the error callbacks undo it if the fetch fails.
        if (!mState.isBottom) {
            mSearchUserAdapter.setEnableLoadMore(true);
            mState.page++;
            getSearchData(mKeyWords);
        } else {
            mSearchUserAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            ArtistListBean obj = (ArtistListBean) adapter.getItem(position);
            if (obj != null) {
                // Every child click opens the profile, whichever child view was tapped, passing
                // artist_id and the latest r value as extras.
                String authorId = obj.artist_id;
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("user_id", authorId);
                intent.putExtra("r",mR);
                startActivity(intent);
            }
        }
        return false;
    }
}
