/*
 * Hosts a two-page pager of the user's question lists with a pair of tab labels above it. Page 0
 * is a ProfileQuestionFragment labelled as the user's answers, and page 1 is a
 * ProfileAnswerFragment with type "my_question". The selected tab is shown by color and underline.
 * The activity also fetches the untreated-question count, shows it as a badge on the first tab,
 * stores it and broadcasts a point-status update over EventBus. It refetches the count when
 * certain EventBus actions arrive, between registering in afterBind and unregistering in
 * onDestroy.
 */
package com.talbebex.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.UntreatedQuestionModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.fragment.ProfileAnswerFragment;
import com.talbebex.profile.fragment.ProfileQuestionFragment;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @Bind(R.id.stv_fir)
    SuperTextView mStvFir;
    @Bind(R.id.tv_fir_num)
    TextView mTvFirNum;
    @Bind(R.id.stv_sec)
    SuperTextView mStvSec;
    @Bind(R.id.fl_third)
    FrameLayout mFlThird;
    @Bind(R.id.vp_question)
    ViewPager mVpQuestion;
    @Bind(R.id.fl_fir)
    FrameLayout mFlFir;
    @Bind(R.id.fl_sec)
    FrameLayout mFlSec;

    /**
     * List order is page order. Index 0 pairs with stv_fir and index 1 with stv_sec.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_question_list;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        // The count request goes out before the pager is built. Its callback only touches
        // mTvFirNum and preferences, so the order does not matter for the tabs.
        getUntreatedQuestion();
        initPageAndTab();
    }

    @OnClick({R.id.btn_back, R.id.stv_fir, R.id.stv_sec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.stv_fir:
                mVpQuestion.setCurrentItem(0);
                break;
            case R.id.stv_sec:
                mVpQuestion.setCurrentItem(1);
                break;
        }
    }

    private void initPageAndTab() {
        mStvFir.setCenterString(getString(R.string.question_my_answer_text));
        mStvSec.setCenterString(getString(R.string.question_my_question_text));
        // Only two tabs are used, so the third is hidden. The first two get a 10 dp gap between
        // them, converted to pixels and split as a right margin and a left margin.
        mFlThird.setVisibility(View.GONE);
        int margin = DisplayUtil.dipToPixels(this, 10.0F);
        LinearLayout.LayoutParams firParams = (LinearLayout.LayoutParams) mFlFir.getLayoutParams();
        firParams.rightMargin = margin;
        mFlFir.setLayoutParams(firParams);
        LinearLayout.LayoutParams secParams = (LinearLayout.LayoutParams) mFlSec.getLayoutParams();
        secParams.leftMargin = margin;
        mFlSec.setLayoutParams(secParams);
        // The fragments must be in mFragmentList before the adapter is created from that list.
        addProfileQuestionFragment();
        mVpQuestion.setAdapter(new BasePagerAdapter(getFragmentManager(), mFragmentList));
        mVpQuestion.addOnPageChangeListener(this);
        // "to_my_asker" opens page 1; any other or missing value opens page 0. setTabStatus is
        // called directly because setCurrentItem on the already current item does not fire
        // onPageSelected.
        String where = getIntent().getStringExtra("to");
        if ("to_my_asker".equals(where)) {
            mVpQuestion.setCurrentItem(1);
            setTabStatus(1);
        } else {
            mVpQuestion.setCurrentItem(0);
            setTabStatus(0);
        }
    }

    private void addProfileQuestionFragment() {
        ProfileQuestionFragment fragment = new ProfileQuestionFragment();
        Bundle bundle = new Bundle();
        // The caller's "r" extra is passed through to both pages unchanged and may be null.
        bundle.putString("r", getIntent().getStringExtra("r"));
        fragment.setArguments(bundle);
        mFragmentList.add(fragment);
        ProfileAnswerFragment mMyQuestionFragment = new ProfileAnswerFragment();
        Bundle mMyQuestionBundle = new Bundle();
        mMyQuestionBundle.putString("type", "my_question");
        mMyQuestionBundle.putBoolean("is_tutor", isTutor());
        mMyQuestionBundle.putString("r", getIntent().getStringExtra("r"));
        mMyQuestionFragment.setArguments(mMyQuestionBundle);
        mFragmentList.add(mMyQuestionFragment);
    }

    private boolean isTutor() {
        // Only a stored tutor id above zero counts as a tutor. Zero or a negative id means not a
        // tutor.
        int tutor_id = TalbeBexSharedPrefrence.getTutorId(this);
        if (tutor_id > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setTabStatus(int position) {
        int mNormalColor = ContextCompat.getColor(this, R.color.gray_19);
        int mSelectorColor = ContextCompat.getColor(this, R.color.main_tab_color);
        // The selected tab gets main_tab_color and line type 2, and the other gets gray_19 and
        // line type 0. For position 1, the first tab is gray with type 0 and the second is
        // highlighted with type 2.
        mStvFir.setCenterTVColor(position == 0 ? mSelectorColor : mNormalColor);
        mStvSec.setCenterTVColor(position == 1 ? mSelectorColor : mNormalColor);
        mStvFir.setLineType(position == 0 ? 2 : 0);
        mStvSec.setLineType(position == 1 ? 2 : 0);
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

    private void getUntreatedQuestion() {
        HomeApi.getInstance().getUntreatedQuestion(this, new RequestListener<UntreatedQuestionModel>() {
            @Override
            public void success(UntreatedQuestionModel result) {
                // A null result or missing data leaves the badge and the stored count as they
                // were.
                if (result != null && result.data != null) {
                    int mUntreat = result.data.untreat;
                    TalbeBexSharedPrefrence.setUntreatNum(QuestionListActivity.this, mUntreat);
                    if (mUntreat > 0) {
                        mTvFirNum.setVisibility(View.VISIBLE);
                        // The count is stored even when 0. For example, 5 shows "5", 999 shows
                        // "999", and 1000 or more shows "999+". Zero or less hides the badge but
                        // keeps its space (INVISIBLE).
                        if (mUntreat < 1000) {
                            mTvFirNum.setText(String.valueOf(mUntreat));
                        } else {
                            mTvFirNum.setText("999+");
                        }
                    } else {
                        mTvFirNum.setVisibility(View.INVISIBLE);
                    }
                    // The point-status update is posted only after a successfully parsed count.
                    updatePointStatus();
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(UntreatedQuestionModel result) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        // A missing "action" key gives null, which the literal-first equals calls reject. This
        // subscriber also receives the map posted by updatePointStatus. Its action matches neither
        // value, so no refetch loop starts.
        String action = params.get("action");
        if ("action_question_reply".equals(action) || "refresh_num".equals(action)) {
            getUntreatedQuestion();
        }
    }

    private void updatePointStatus() {
        // The map carries only the action key. Subscribers for HashMap events, including this
        // activity, receive it on the default bus.
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("action", "action_update_point_status");
        EventBus.getDefault().post(mParams);
    }
}
