/*
 * Runs a keyword search for tutors and pages the results into a list; choosing a row sends its id
 * over the event bus and closes the screen. Pressing the search key stores the trimmed keyword,
 * resets paging to page one and sets isSearchAgain, then getTutorList requests that page. Its
 * success callback replaces or appends rows depending on that flag. Load-more raises mState.page
 * and reuses the stored keyword. mState carries page, limit, isBottom and isRequestServer across
 * these callbacks.
 */
package com.talbebex.question;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.question.adapter.SearchTutorAdapter;
import com.talbebex.question.model.TutorItem;
import com.talbebex.question.model.TutorListModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own text watcher, editor-action listener, row-child click listener and load-more
 * listener, so all of this input reaches the methods below directly.
 */
public class SearchTutorActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    @Bind(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    private String mKeyWords;
    /**
     * Holds paging and request flags shared by the search, load-more and response callbacks; page
     * is set to 1 by each new search.
     */
    private RequestState mState = new RequestState();
    private SearchTutorAdapter mAdapter;
    /**
     * Set when a new search is submitted so that its first page replaces the shown rows instead of
     * being appended.
     */
    private boolean isSearchAgain = false;
    /**
     * Backing list handed to the adapter at creation; later changes go through the adapter's
     * setNewData and addData.
     */
    private List<TutorItem> mArtistList = new ArrayList<>();

    @Override
    public void afterBind() {
        mEtSearch.setHint(R.string.search_user);
        mEtSearch.addTextChangedListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvSearchList.setLayoutManager(layoutManager);
        mAdapter = new SearchTutorAdapter(R.layout.tutor_list_adapter_layout, mArtistList);
        mRvSearchList.setAdapter(mAdapter);
        mEtSearch.setOnEditorActionListener(this);
        // Attaching load-more to the recycler view makes scrolling to the end call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvSearchList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);

        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) rlSearchRoot.getLayoutParams();
        // Moves the search bar down by the status bar height less 10 dp as converted by
        // DisplayUtil; for example, a 72 px status bar on a 3x screen gives 72 - 30 = 42 px of top
        // margin.
        int marginTop = AppConstance.STATUS_BAR_HEIGHT - DisplayUtil.dipToPixels(this, 10.0f);
        llLayoutParams.setMargins(0, marginTop, 0, 0);
        rlSearchRoot.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_search_tutor;
    }

    @OnClick({R.id.rl_root, R.id.iv_clean, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text fires onTextChanged, which hides the clean icon;
                // setNewData(null) empties the shown rows.
                mEtSearch.setText("");
                if (mAdapter != null) {
                    mAdapter.setNewData(null);
                }
                DisplayUtil.openSoftInput(SearchTutorActivity.this, mEtSearch);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space, so the input keeps its width as text
        // comes and goes.
        if (mEtSearch.getText().length() > 0) {
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mIvClean.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Requests mState.page of results for keyWords, with mState.limit rows per page and the r
     * extra from this screen's intent; all three callbacks close the wait dialog and clear
     * isRequestServer.
     */
    private void getTutorList(String keyWords) {
        QuestionApi.getInstance().getSearchAuthorList(this, keyWords, String.valueOf(mState.page), String.valueOf(mState.limit), getIntent().getStringExtra("r"), new RequestListener<TutorListModel>() {

            @Override
            public void success(TutorListModel result) {
                closeWaitDialog();
                if (result != null) {
                    TutorListModel.TutorModelList data = result.data;
                    if (data != null) {
                        List<TutorItem> tutorItems = data.tutorItems;
                        if (tutorItems != null && tutorItems.size() > 0) {
                            // A new search replaces the earlier rows with its first page.
                            if (isSearchAgain) {
                                mState.isBottom = false;
                                isSearchAgain = false;
                                mAdapter.setNewData(null);
                            }
                            for (int i = 0; i < tutorItems.size(); i++) {
                                mAdapter.addData(tutorItems.get(i));
                            }
                            mAdapter.loadMoreComplete();
                        } else if (isSearchAgain) {
                            // A new search with no results clears earlier rows and shows the empty layout.
                            mState.isBottom = false;
                            isSearchAgain = false;
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.empty_search_layout);
                        } else {
                            // An empty page that is not a new search marks the end: with rows
                            // shown, isBottom stops further requests and loadMoreEnd shows the end
                            // footer; with no rows, the empty layout is shown.
                            int itemCount = mAdapter.getItemCount();
                            if (itemCount > 0) {
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_search_layout);
                            }
                        }
                    }
                }
                mState.isRequestServer = false;
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // A failed load-more undoes the increment made in onLoadMoreRequested, and page
                // never drops below 1; for example, if page 3 fails, page returns to 2, so the
                // next scroll asks for 3 again.
                if (mState.page > 1) {
                    mState.page--;
                }
                mAdapter.loadMoreFail();
                mState.isRequestServer = false;
            }

            @Override
            public void statsError(TutorListModel result) {
                closeWaitDialog();
                if (mState.page > 1) {
                    mState.page--;
                }
                mAdapter.loadMoreFail();
                mState.isRequestServer = false;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        boolean handled = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is trimmed, so input of only spaces counts as empty and shows a toast
            // instead of searching.
            mKeyWords = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(mKeyWords)) {
                isSearchAgain = true;
                mState.page = 1;
                DisplayUtil.hiddenKeyboard(this);
                getTutorList(mKeyWords);
                // The wait dialog opens after the request is sent, and every callback closes it.
                showWaitDialog();
            } else {
                showShortToast("请输入要搜索的用户昵称");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once isBottom is set, load-more stays off until the next new search clears the flag in
        // its response.
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            // The page is advanced before the request and is rolled back when the request
            // fails.
            mState.page++;
            getTutorList(mKeyWords);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            TutorItem item = (TutorItem) adapter.getItem(position);
            if (item != null) {
                String id = item.id;
                // Posts a map with action item_click and the row's id, which TutorListActivity
                // handles on the main thread, then closes this screen.
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "item_click");
                params.put("id", id);
                EventBus.getDefault().post(params);
                finish();
            }
        }
        return false;
    }
}
