/*
 * Shows the list of saved search terms and passes taps back through DeleteBtnClickListener. The
 * adapter owns its own list, which setData appends to and removeItem shrinks, and every bound row
 * gets a click on the text (search again) and on the right icon (delete). The last row gets a
 * different line type from the rest.
 */
package com.talbebex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.search.model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryListAdapter extends RecyclerView.Adapter<SearchHistoryListAdapter.SearchHistoryViewHolder> {

    /**
     * The list is created here and never replaced, so the null checks elsewhere always find it.
     */
    private List<SearchHistoryModel> mSearchHistoryList = new ArrayList<>();
    private DeleteBtnClickListener mListener;

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_history_layout, null);

        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, final int position) {
        // With an empty list nothing is bound.
        if (mSearchHistoryList != null && mSearchHistoryList.size() > 0) {
            final SearchHistoryModel historyModel = mSearchHistoryList.get(position);
            if (historyModel != null) {
                holder.stvSearch.setLeftString(historyModel.getSearchText());
                holder.stvSearch.setRightIconIsClickable(true);
                // Each bind installs a new listener that captures this row's model and its
                // position as bound, and both callbacks do nothing until setDeleteBtnListener has
                // been called.
                holder.stvSearch.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                    @Override
                    public void onSuperTextViewClick() {
                        if (mListener != null) {
                            mListener.searchItemClick(historyModel.getSearchText());
                        }
                    }

                    @Override
                    public void onRightIconClick() {
                        if (mListener != null) {
                            // The id and position are handed back so the caller can delete the
                            // record and then call removeItem with the same position.
                            mListener.deleteItem(historyModel.getId(), position);
                        }
                    }
                });

                // Only the last row gets line type 0; every other row gets line type 2.
                if ((position == 0 && position == mSearchHistoryList.size() - 1)
                        || position == mSearchHistoryList.size() - 1) {
                    holder.stvSearch.setLineType(0);
                } else {
                    holder.stvSearch.setLineType(2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSearchHistoryList != null ? mSearchHistoryList.size() : 0;
    }

    /**
     * Items are appended to those already held, so calling it twice shows both lists; a null
     * argument throws from addAll.
     */
    public void setData(List<SearchHistoryModel> searchHistoryList) {
        mSearchHistoryList.addAll(searchHistoryList);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored, and the whole list is redrawn after a removal.
     */
    public void removeItem(int position) {
        if (mSearchHistoryList != null && mSearchHistoryList.size() > position) {
            mSearchHistoryList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setDeleteBtnListener(DeleteBtnClickListener listener) {
        mListener = listener;
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private SuperTextView stvSearch;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            stvSearch = (SuperTextView) itemView.findViewById(R.id.stv_search);
        }
    }

    /**
     * Callbacks from a history row: deleteItem for the right icon, searchItemClick for the row's
     * text.
     */
    public interface DeleteBtnClickListener {
        void deleteItem(Long id, int position);

        void searchItemClick(String searchString);
    }

}
