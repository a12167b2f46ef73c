/*
 * Runs the search screen: a text field on top and one container, ll_search, that holds either the
 * hot-words-and-history fragment or the results fragment. On start the history is read from
 * DBManager and hot words are requested; the success, status-error and error callbacks each show
 * the before-search fragment, so its first display comes from that request. Submitting from the
 * keyboard or picking a hot word or history item records the term and swaps in a results fragment.
 * History is kept newest-first, limited by size, and fully rewritten to the database after each
 * insert.
 */
package com.talbebex.search;

import android.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.music.DBManager;
import com.talbebex.net.RequestListener;
import com.talbebex.search.fragment.SearchAfterFragment;
import com.talbebex.search.fragment.SearchBeforeFragment;
import com.talbebex.search.model.SearchHistoryModel;
import com.talbebex.search.model.SearchHotModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.ll_search)
    LinearLayout mLlSearch;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    /**
     * Stays null until a hot-word response with at least one word arrives, so the fragment may
     * receive null labels.
     */
    private ArrayList<String> labels;
    /**
     * Replaced by the database query in getSearchHistoryList, and this list object is handed to
     * every before-search fragment.
     */
    private List<SearchHistoryModel> mSearchHistoryList = new ArrayList<>();

    @Override
    public void afterBind() {
        mEtSearch.addTextChangedListener(this);
        mIvIcon.setImageResource(R.mipmap.icon_search_gray);
        getSearchLabels();
        getSearchHistoryList();
        mEtSearch.setOnEditorActionListener(this);
        RelativeLayout.LayoutParams llLayoutParams =
                (RelativeLayout.LayoutParams) rlSearchRoot.getLayoutParams();
        // Pushes the search bar down by the status bar height; the cast requires the root's parent
        // to be a RelativeLayout.
        llLayoutParams.setMargins(0, AppConstance.STATUS_BAR_HEIGHT, 0, 0);
        rlSearchRoot.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The clear icon is shown only while the field has text; INVISIBLE keeps its space so the
        // bar layout does not shift.
        if (mEtSearch.getText().length() > 0) {
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mIvClean.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.rl_root, R.id.tv_cancel, R.id.iv_clean})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_root:
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text returns to a new before-search fragment built from the last
                // loaded labels and reopens the keyboard.
                mEtSearch.setText("");
                dispSearchHotList(labels);
                DisplayUtil.openSoftInput(this, mEtSearch);
                break;
        }
    }

    private void getSearchLabels() {

        SearchApi.getInstance().getHotSearch(this, new RequestListener<SearchHotModel>() {
            @Override
            public void success(SearchHotModel result) {
                // If any part of the response is missing or the word list is empty, this returns
                // without showing a fragment, so the container stays as it was.
                if (result == null) return;
                SearchHotModel.DataBean data = result.data;
                if (data == null) return;
                List<SearchHotModel.KeyWordListBean> keyWordList = data.key_word_list;
                if (keyWordList == null || keyWordList.size() <= 0) return;
                labels = new ArrayList<>();
                for (int i = 0; i < keyWordList.size(); i++) {
                    String word = keyWordList.get(i).word;
                    labels.add(word);
                }
                dispSearchHotList(labels);
            }

            @Override
            public void statsError(SearchHotModel result) {
                // A status error still shows the fragment, with the labels from any earlier
                // success or null.
                dispSearchHotList(labels);
            }

            @Override
            public void error(String error) {
                dispSearchHotList(labels);
            }
        });
    }

    /**
     * Builds a new fragment on every call, and replace removes whatever fragment ll_search held.
     * commitAllowingStateLoss lets the transaction commit even if it runs after the activity's
     * state was saved.
     */
    private void dispSearchHotList(ArrayList<String> labels) {

        SearchBeforeFragment searchBeforeFragment = new SearchBeforeFragment();
        searchBeforeFragment.setLabels(labels);
        searchBeforeFragment.setSearchHistoryList(mSearchHistoryList);
        searchBeforeFragment.setItemClickListener(new SearchBeforeFragment.HotItemClickListener() {
            @Override
            public void hotItemName(String name) {
                // Puts the cursor at the end of the chosen word before recording it and showing
                // results.
                mEtSearch.setText(name);
                mEtSearch.setSelection(name.length());
                mIvClean.setVisibility(View.VISIBLE);
                insertSearchHistoryList(name);
                dispSearchAfterFragment(name);
            }

            @Override
            public void clearSearchHistory() {
                // Only the in-memory list is emptied; the database rows stay until the next insert
                // rewrites them.
                if (mSearchHistoryList != null) {
                    mSearchHistoryList.clear();
                }
            }
        });
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_search, searchBeforeFragment);
        transaction.commitAllowingStateLoss();
    }

    private void dispSearchAfterFragment(String name) {

        SearchAfterFragment searchAfterFragment = new SearchAfterFragment();
        searchAfterFragment.setKeyWords(name);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_search, searchAfterFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;
        // Only the search action is consumed; any other action returns false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Surrounding spaces are trimmed, so "  cat " is searched as "cat", and input that is
            // only spaces counts as empty and gets the prompt toast.
            String keyWords = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWords)) {
                DisplayUtil.hiddenKeyboard(this);
                insertSearchHistoryList(keyWords);
                dispSearchAfterFragment(keyWords);
            } else {
                showShortToast("请输入要搜索的内容");
            }
            handled = true;
        }
        return handled;
    }

    private void getSearchHistoryList() {

        // If the query returns null, later inserts are skipped and the fragment receives a null
        // history.
        mSearchHistoryList = DBManager.getInstance().querySearchHistoryList();
    }

    /**
     * Keeps the history newest-first with no duplicate of the new term. For example, [b, a, c]
     * plus "a" gives [a, b, c].
     */
    private void insertSearchHistoryList(String name) {

        if (mSearchHistoryList != null) {
            if (mSearchHistoryList.size() > 0) {
                // At exactly 20 entries the oldest one is dropped before the add, so a full list
                // stays at 20.
                if (mSearchHistoryList.size() == 20) {
                    mSearchHistoryList.remove(19);
                }
                for (int i = 0; i < mSearchHistoryList.size(); i++) {
                    SearchHistoryModel searchHistory = mSearchHistoryList.get(i);
                    String searchText = searchHistory.getSearchText();
                    if (TextUtils.equals(name, searchText)) {
                        mSearchHistoryList.remove(searchHistory);
                    }
                }
            }
            mSearchHistoryList.add(0, new SearchHistoryModel(null, name));
            // Rewrite the stored history so it matches the in-memory list
            DBManager.getInstance().deleteAllHistory();
            // Rows are written in list order, newest first.
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                SearchHistoryModel searchHistory = mSearchHistoryList.get(i);
                DBManager.getInstance().insert(searchHistory);
            }
        }
    }
}
