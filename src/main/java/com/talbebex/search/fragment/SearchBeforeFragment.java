/*
 * Shows the pre-search screen: hot-search labels and a list of saved search history. The caller
 * supplies labels, history and a listener before the view is bound. afterBind then fills the label
 * view and history list, and registers this fragment as both the label listener and the adapter's
 * delete listener. Label taps and history taps go to the listener as a search term. Deleting one
 * entry or all history removes it through DBManager and hides the history section once it is
 * empty.
 */
package com.talbebex.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.music.DBManager;
import com.talbebex.search.adapter.SearchHistoryListAdapter;
import com.talbebex.search.model.SearchHistoryModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SearchBeforeFragment extends BaseFragment implements SearchHistoryListAdapter.DeleteBtnClickListener, LabelsView.OnLabelSelectChangeListener {
    @Bind(R.id.fl_hot_search)
    LabelsView mFlHotSearch;
    @Bind(R.id.rl_search_history)
    RelativeLayout mRlSearchHistory;
    @Bind(R.id.search_line)
    View mSearchLine;
    @Bind(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    /**
     * Must be set through setLabels before afterBind, which reads it once.
     */
    private ArrayList<String> mLabels;
    private SearchHistoryListAdapter mAdapter;
    private List<SearchHistoryModel> mSearchHistoryList = new ArrayList<>();
    /**
     * May stay null; every callback checks it before use.
     */
    private HotItemClickListener mListener;

    @Override
    public void afterBind() {
        mFlHotSearch.setLabels(mLabels);
        mFlHotSearch.setOnLabelSelectChangeListener(this);
        mAdapter = new SearchHistoryListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(mAdapter);
        mAdapter.setDeleteBtnListener(this);
        setSearchHistoryList();
    }

    public void setLabels(ArrayList<String> labels) {
        this.mLabels = labels;
    }


    public void setItemClickListener(HotItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_search_before;
    }

    /**
     * Removes the row from the database by id, then from both the local list and the adapter at
     * the same position, so those positions must line up. When the adapter count reaches zero, the
     * header, divider and list are hidden.
     */
    @Override
    public void deleteItem(Long id, int position) {
        DBManager.getInstance().deleteSearchtext(id);
        mSearchHistoryList.remove(position);
        mAdapter.removeItem(position);
        int itemCount = mAdapter.getItemCount();
        if (itemCount <= 0) {
            mRlSearchHistory.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
            mRvSearchList.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchItemClick(String text) {
        if (mListener != null) {
            // The keyboard is hidden only when a listener will run the search.
            DisplayUtil.hiddenKeyboard(getActivity());
            mListener.hotItemName(text);
        }
    }

    @OnClick(R.id.tv_clear_history)
    public void onClick() {
        // Unlike a single delete, this leaves the adapter contents in place and only hides the
        // history section.
        DBManager.getInstance().deleteAllHistory();
        mRlSearchHistory.setVisibility(View.GONE);
        mSearchLine.setVisibility(View.GONE);
        mRvSearchList.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.clearSearchHistory();
        }
    }

    /**
     * Replaces the list reference; it shows on screen only if called before afterBind.
     */
    public void setSearchHistoryList(List<SearchHistoryModel> searchHistoryList) {
        this.mSearchHistoryList = searchHistoryList;
    }

    public interface HotItemClickListener {
        void hotItemName(String text);

        void clearSearchHistory();
    }

    /**
     * Forwards the label text whether the label was selected or deselected.
     */
    @Override
    public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
        if (mListener != null) {
            mListener.hotItemName(labelText);
        }
    }

    private void setSearchHistoryList() {
        if (mSearchHistoryList != null && mSearchHistoryList.size() > 0) {
            mRlSearchHistory.setVisibility(View.VISIBLE);
            mRvSearchList.setVisibility(View.VISIBLE);
            mAdapter.setData(mSearchHistoryList);
        } else {
            mRlSearchHistory.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
            mRvSearchList.setVisibility(View.GONE);
        }
    }
}
