/*
 * Shows two pages of answer lists in a pager, with a pair of tappable tab labels above it. After
 * binding, afterBind builds both child fragments, each carrying the "r" argument given to this
 * fragment, then sets the pager adapter and starts on page 0. Tapping a tab only moves the pager,
 * and the pager's page-selected callback repaints the tabs, so the tab look follows the pager
 * whether the page changed by tap or by swipe.
 */
package com.talbebex.profile.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProfileQuestionFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    @Bind(R.id.tv_unanswer)
    SuperTextView mTvUnanswer;
    @Bind(R.id.tv_answer)
    SuperTextView mTvAnswer;
    @Bind(R.id.ll_question_tab)
    LinearLayout mLlQuestionTab;
    @Bind(R.id.vp_question)
    ViewPager mVpQuestion;

    /**
     * List order is pager order: index 0 holds the status "0" page and index 1 the status "1"
     * page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_profile_question;
    }

    @Override
    public void afterBind() {
        initPageAndTab();
    }

    private void initPageAndTab() {
        addFeagment("my_answers","0");
        addFeagment("my_answers","1");
        mVpQuestion.setAdapter(new BasePagerAdapter(getChildFragmentManager(), mFragmentList));
        // The pager is already at item 0, so setCurrentItem(0) triggers no page-selected event;
        // setTabStatus(0) is therefore called directly to paint the first tab state.
        mVpQuestion.addOnPageChangeListener(this);
        mVpQuestion.setCurrentItem(0);
        setTabStatus(0);
    }

    private void addFeagment(String type, String status) {
        // Both pages are the same fragment class, differing only in the "status" argument.
        // getArguments() is read without a null check, so this fragment must be given arguments
        // before afterBind runs.
        ProfileAnswerFragment myQuestionFragment = new ProfileAnswerFragment();
        Bundle myQuestionBundle = new Bundle();
        myQuestionBundle.putString("type", type);
        myQuestionBundle.putString("status", status);
        myQuestionBundle.putString("r", getArguments().getString("r"));
        myQuestionFragment.setArguments(myQuestionBundle);
        mFragmentList.add(myQuestionFragment);
    }

    @OnClick({R.id.tv_unanswer, R.id.tv_answer})
    public void onViewClicked(View view) {
        // This only moves the pager; the tab colours change later in onPageSelected.
        switch (view.getId()) {
            //未回答的人提问
            case R.id.tv_unanswer:
                mVpQuestion.setCurrentItem(0);
                break;
            //已回答的
            case R.id.tv_answer:
                mVpQuestion.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTabStatus(int position) {
        // The selected tab gets line type 2 and main_tab_color text, and the other tab gets line
        // type 0 and gray_19. For example, position 1 gives the answered label the underline and
        // red text and turns the unanswered label gray.
        int red = ContextCompat.getColor(getActivity(), R.color.main_tab_color);
        int gray = ContextCompat.getColor(getActivity(),R.color.gray_19);
        mTvUnanswer.setLineType(position == 0 ? 2 : 0);
        mTvAnswer.setLineType(position == 1 ? 2 : 0);
        mTvUnanswer.setCenterTVColor(position == 0 ? red : gray);
        mTvAnswer.setCenterTVColor(position == 1 ? red : gray);
    }
}
