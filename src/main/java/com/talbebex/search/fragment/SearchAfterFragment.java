/*
 * Shows search results for one keyword in three ViewPager pages: content at index 0, circles at 1
 * and users at 2. Each page has a tab label and an underline, which setTabStatus keeps in step.
 * The keyword must be set through setKeyWords before afterBind, which creates the child fragments,
 * hands the keyword to the first two and attaches the adapter. Tab clicks move the pager, and the
 * page-selected callback restyles the tabs. For the user page, that callback also wires
 * ProfileFansFragment to page through artist results from SearchApi, converting each result to a
 * FollowItem.
 */
package com.talbebex.search.fragment;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.circle.fragment.CircleSearchFragment;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.fragment.ProfileFansFragment;
import com.talbebex.profile.model.FollowItem;
import com.talbebex.search.SearchApi;
import com.talbebex.search.model.ArtistListBean;
import com.talbebex.search.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAfterFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.content_line)
    View mContentLine;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.user_line)
    View mUserLine;
    @Bind(R.id.ll_tab)
    LinearLayout mLlTab;
    @Bind(R.id.vp_search)
    ViewPager mVpSearch;
    @Bind(R.id.tv_circle)
    TextView mTvCircle;
    @Bind(R.id.circle_line)
    View mCircleLine;

    private ProfileFansFragment mProfileFansFragment;
    /**
     * Search type sent with every user-page request.
     */
    private String type = "artist";
    /**
     * The user page reads this at request time, so a later setKeyWords reaches it, while the other
     * two pages keep the value copied in afterBind.
     */
    private String mKeyWords;
    private RequestState mState = new RequestState();
    private SearchContentFragment mSearchContentFragment;
    private CircleSearchFragment mCircleSearchFragment;
    /**
     * Pager order; these indices must match the ones used in onClick, onPageSelected and
     * setTabStatus.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void afterBind() {
        addFragment();
        mSearchContentFragment.setKeyWords(mKeyWords);
        mCircleSearchFragment.setKeyWords(mKeyWords);
        mVpSearch.addOnPageChangeListener(this);
        mVpSearch.setAdapter(new BasePagerAdapter(getFragmentManager(), fragmentList));
        mVpSearch.setCurrentItem(0);
        // The first tab is styled directly here rather than through onPageSelected.
        setTabStatus(0);
    }
    // 切换到第三个TAB的时候才进行网络请求获取用户
    private void searchUser() {
        // Each time page 2 is selected, a new data callback replaces the previous one and a fresh
        // load starts; the callback receives the page number to fetch.
        mProfileFansFragment.setIFollowDataAcquire(new ProfileFansFragment.IFollowDataAcquire() {
            @Override
            public void followDataAcquire(int page) {
                // Requests one page of artist matches, sending the page number and mState.limit as
                // strings.
                SearchApi.getInstance().getSearchData(getActivity(), mKeyWords, type, String.valueOf(page), String.valueOf(mState.limit), new RequestListener<SearchModel>() {


                    @Override
                    public void success(SearchModel result) {
                        closeWaitDialog();
                        if (result == null) {
                            return;
                        }
                        SearchModel.DataBean dataBean = result.data;
                        if (dataBean != null) {
                            List<ArtistListBean> artistList = dataBean.artist_list;
                            List<FollowItem> following = new ArrayList<>();
                            FollowItem followItem = null;
                            // Null entries are skipped, so fewer items than returned may be passed
                            // on; for example, a page of three artists with one null yields two
                            // FollowItems.
                            if (artistList != null && artistList.size() > 0) {
                                for (ArtistListBean artistItem : artistList) {
                                    if (artistItem != null) {
                                        followItem = new FollowItem();
                                        followItem.avatar = artistItem.avatar;
                                        followItem.followStatus = artistItem.follow_status;
                                        followItem.gender = artistItem.gender;
                                        followItem.id = artistItem.artist_id;
                                        followItem.tutorId = artistItem.tutor_id;
                                        followItem.nickname = artistItem.artist_name;
                                        followItem.identityTag = artistItem.identity_tag;
                                        following.add(followItem);
                                    }
                                }
                            } else if (page == 1) {
                                //TODO 没有数据的话就把adapter的数据清空
                                mProfileFansFragment.clearData();
                                mProfileFansFragment.hideOrShowEmptyView(0);
                            }
                            // Reached with an empty list when no artists came back, including
                            // after the page-1 clear above; a null data block skips this call.
                            mProfileFansFragment.updateDataBypage(following);
                        }
                    }

                    @Override
                    public void statsError(SearchModel result) {
                        closeWaitDialog();
                        // The server message is shown only when present; either way the fans
                        // fragment is told the request has ended.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        mProfileFansFragment.finishRequest();
                    }


                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast("网络异常");
                        mProfileFansFragment.finishRequest();
                    }
                });
            }
        });
        // Pull-to-refresh is turned off before startUpdate triggers the first load.
        mProfileFansFragment.setPullToRefresh(false);
        mProfileFansFragment.startUpdate();
    }

    public void setKeyWords(String keyWords) {
        this.mKeyWords = keyWords;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_search_after;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabStatus(position);
        // The user search runs only for index 2; the other pages get their keyword from afterBind.
        if (position == 2) {
            searchUser();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Maps each tab label to its pager index; the tab styling then follows through onPageSelected.
     */
    @OnClick({R.id.tv_user, R.id.tv_content, R.id.tv_circle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user:
                mVpSearch.setCurrentItem(2);
                break;
            case R.id.tv_content:
                mVpSearch.setCurrentItem(0);
                break;
            case R.id.tv_circle:
                mVpSearch.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    /**
     * Highlights exactly one label and shows one underline for positions 0 to 2; for example,
     * position 1 colours the circle label and shows only its line. Any other position leaves all
     * three labels normal and all three lines hidden.
     */
    private void setTabStatus(int position) {
        int tabNormalColor = ContextCompat.getColor(getActivity(), R.color.gray_19);
        int tabSeleColor = ContextCompat.getColor(getActivity(), R.color.main_tab_color);
        mTvContent.setTextColor(position == 0 ? tabSeleColor : tabNormalColor);
        mTvCircle.setTextColor(position == 1 ? tabSeleColor : tabNormalColor);
        mTvUser.setTextColor(position == 2 ? tabSeleColor : tabNormalColor);
        mContentLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mCircleLine.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mUserLine.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    private void addFragment() {
        mProfileFansFragment = new ProfileFansFragment();
        mSearchContentFragment = new SearchContentFragment();
        mCircleSearchFragment = new CircleSearchFragment();
        // Cleared first so the list holds only the three new fragments if afterBind runs again.
        fragmentList.clear();
        fragmentList.add(mSearchContentFragment);
        fragmentList.add(mCircleSearchFragment);
        fragmentList.add(mProfileFansFragment);
    }
}
