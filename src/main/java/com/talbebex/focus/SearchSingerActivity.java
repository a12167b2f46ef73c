/*
 * Searches artists by keyword and shows the results in an embedded ProfileFansFragment. afterBind
 * wires the search box, finds the fragment and pushes the header below the status bar. Typing
 * toggles the clear icon, and the keyboard's search action starts a search. searchSinger gives the
 * fragment a page callback tied to the keyword; for each page number it queries SearchApi with
 * type "artist", turns each ArtistListBean into a FollowItem and hands the page to the fragment.
 * The wait dialog shown for a search is closed in each of the three request callbacks.
 */
package com.talbebex.focus;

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

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.fragment.ProfileFansFragment;
import com.talbebex.profile.model.FollowItem;
import com.talbebex.search.SearchApi;
import com.talbebex.search.model.ArtistListBean;
import com.talbebex.search.model.SearchModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchSingerActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener{


    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;

    @Bind(R.id.rl_search_root) RelativeLayout rlSearchRoot;
    /**
     * Found in afterBind and reused by every search, so results from one search replace those of
     * the last.
     */
    ProfileFansFragment mFansFragment;
    /**
     * Sent as the search type, so only artist results are asked for.
     */
    private String type = "artist";
    /**
     * Supplies the page size sent with each page request.
     */
    private RequestState mState = new RequestState();

    @Override
    public void afterBind() {
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setHint(R.string.focus_search_hint2);
        // The layout must hold a ProfileFansFragment under this id, because the next lines use it
        // without a null check.
        mFansFragment = (ProfileFansFragment)getFragmentManager().findFragmentById(R.id.fragment);
        mFansFragment.setEmptyHint(getString(R.string.none_item));
        // The empty hint starts hidden so that nothing shows "none" before the first search.
        mFansFragment.hideOrShowEmptyView(View.INVISIBLE);
        mEtSearch.requestFocus();

        // The cast needs the search bar's parent to be a RelativeLayout. A top margin equal to the
        // status bar height keeps the bar from sitting under the status bar.
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams)rlSearchRoot.getLayoutParams();
        int marginTop = AppConstance.STATUS_BAR_HEIGHT;
        llLayoutParams.setMargins(0, marginTop, 0, 0);
        rlSearchRoot.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_search_singer;
    }

    @OnClick({R.id.tv_cancel,R.id.iv_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clean:
                // Emptying the field also hides the clean icon through onTextChanged, and the
                // keyboard is then reopened on the field.
                mEtSearch.setText("");
                DisplayUtil.openSoftInput(SearchSingerActivity.this,mEtSearch);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s. Spaces count as text, so "  " shows the clean icon even
        // though a search would reject it.
        if (mEtSearch.getText().length() > 0) {
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mIvClean.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning true there stops the editor's default
        // handling, and every other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWords = mEtSearch.getText().toString().trim();
            // Trimming turns input that is only spaces into an empty string, which gets the prompt
            // toast and sends no request.
            if (!TextUtils.isEmpty(keyWords)) {
                DisplayUtil.hiddenKeyboard(this);
                searchSinger(keyWords);
                showWaitDialog();
            } else {
                showShortToast("请输入要搜索的内容");
            }
            return true;
        }
        return false;
    }


    private void searchSinger(String keyWords) {
        // The new callback replaces any earlier one. Later pages of this search reuse the same
        // keywords, and a new search swaps in its own keywords.
        mFansFragment.setIFollowDataAcquire(new ProfileFansFragment.IFollowDataAcquire() {
            @Override
            public void followDataAcquire(int page) {
                // Page and limit are sent as strings; for example, page 2 with a limit of 20 sends
                // "2" and "20".
                SearchApi.getInstance().getSearchData(SearchSingerActivity.this, keyWords, type, String.valueOf(page), String.valueOf(mState.limit), new RequestListener<SearchModel>() {
                    @Override
                    public void success(SearchModel result) {
                        closeWaitDialog();
                        if (result != null) {
                            SearchModel.DataBean data = result.data;
                            if (data != null) {
                                List<ArtistListBean> artist_list = data.artist_list;

                                List<FollowItem> following = new ArrayList<FollowItem>();
                                // One variable is reused, but each loop pass creates a new object,
                                // so the list entries are distinct.
                                FollowItem FollowItem = null;

                                if (artist_list != null && artist_list.size() > 0) {
                                    for (ArtistListBean artistItem : artist_list) {
                                        // Null entries are skipped, so a list of only nulls yields
                                        // an empty page.
                                        if (artistItem != null) {
                                            FollowItem = new FollowItem();
                                            FollowItem.avatar = artistItem.avatar;
                                            FollowItem.followStatus = artistItem.follow_status;
                                            FollowItem.gender = artistItem.gender;
                                            FollowItem.id = artistItem.artist_id;
                                            FollowItem.tutorId = artistItem.tutor_id;
                                            FollowItem.nickname = artistItem.artist_name;
                                            FollowItem.identityTag = artistItem.identity_tag;
                                            following.add(FollowItem);
                                        }
                                    }
                                }else{
                                    // A missing or empty list clears old results and shows the
                                    // empty hint only on page 1; later pages keep what is already
                                    // loaded.
                                    if (page == 1){
                                        mFansFragment.clearData();
                                        mFansFragment.hideOrShowEmptyView(View.VISIBLE);
                                    }

                                }
                                // Passed even when empty, so the fragment still gets a page
                                // result.
                                mFansFragment.updateDataBypage(following);
                            }
                        }
                    }

                    @Override
                    public void statsError(SearchModel result) {
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        mFansFragment.finishRequest();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        // Transport failure: a fixed network-error toast, then the fragment is
                        // told the request is over.
                        showShortToast("网络异常");
                        mFansFragment.finishRequest();
                    }
                });
            }
        });
        // Pull-to-refresh is turned off, then the fragment starts loading. The callback must
        // already be set at that point so the load uses these keywords.
        mFansFragment.setPullToRefresh(false);
        mFansFragment.startUpdate();

    }
}
