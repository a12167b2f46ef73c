/*
 * Holds three pages of question lists in a ViewPager under three tab labels, and shows the number
 * of unhandled questions on the first tab. afterBind registers on EventBus, requests that number,
 * builds the three fragments in tab order (each receiving the intent's "r" extra), installs them
 * and styles tab 0. It then moves to a page chosen by the "to" extra. Tab taps and swipes both
 * change the pager page, and onPageSelected then restyles the tabs. "action_question_reply" or
 * "refresh_num" events request the number again; the listener updates the badge, stores the number
 * and posts "action_update_point_status".
 */
package com.talbebex.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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

public class MyQuestionListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.question_first)
    TextView questionFirst;
    @Bind(R.id.question_first_point)
    TextView questionFirstPoint;
    @Bind(R.id.question_second)
    TextView questionSecond;
    @Bind(R.id.my_answer_point)
    TextView myAnswerPoint;
    @Bind(R.id.question_third)
    TextView questionThird;
    @Bind(R.id.my_listen_point)
    TextView myListenPoint;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.question_first_line)
    TextView questionFirstLine;
    @Bind(R.id.question_second_line)
    TextView questionSecondLine;
    @Bind(R.id.question_third_line)
    TextView questionThirdLine;

    /**
     * The list order fixes the page indices: 0 is from addQuestionFragment("my_answers"), 1 is
     * from "my_question", and 2 is ProfileLisenedFragment. onClick's indices depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public final int getContentId() {
        return R.layout.activity_my_question_list;
    }

    @Override
    public final void afterBind() {
        // Paired with unregister in onDestroy; without registration onEventMainThread would
        // receive nothing.
        EventBus.getDefault().register(this);
        title.setText("问答");
        loadUnreadPoints();
        // The extra is read here but applied only after the adapter is set, because setCurrentItem
        // needs the pages in place.
        String action = getIntent().getStringExtra("to");
        addQuestionFragment("my_answers");
        addQuestionFragment("my_question");
        //我的回听
        Bundle bundle = new Bundle();
        bundle.putString("r", getIntent().getStringExtra("r"));
        ProfileLisenedFragment profileLisenedFragment = new ProfileLisenedFragment();
        profileLisenedFragment.setArguments(bundle);
        fragments.add(profileLisenedFragment);
        BasePagerAdapter adapter = new BasePagerAdapter(getFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        questionFirst.setText(R.string.question_my_answer_text);
        questionSecond.setText(R.string.question_my_question_text);
        questionThird.setText(R.string.question_my_listen_text);
        updateTabStyles(0);
        // "to_my_asker" opens page 1, and "to_my_answer" selects page 0, which is already shown.
        // Any other or missing value stays on page 0.
        if ("to_my_asker".equals(action)) {
            viewpager.setCurrentItem(1);
        }
        if ("to_my_answer".equals(action)) {
            viewpager.setCurrentItem(0);
        }

    }

    private void addQuestionFragment(String type) {
        // Type "my_question" creates a ProfileAnswerFragment. Any other string, including
        // "my_answers", creates a ProfileQuestionFragment. Both receive the type string in their
        // arguments.
        Fragment myAnswerFragment = "my_question".equals(type) ? new ProfileAnswerFragment() : new ProfileQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // is_tutor is true only when the stored tutor id is greater than 0.
        bundle.putBoolean("is_tutor", TalbeBexSharedPrefrence.getTutorId(this) > 0);
        bundle.putString("r", getIntent().getStringExtra("r"));
        myAnswerFragment.setArguments(bundle);
        fragments.add(myAnswerFragment);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        updateTabStyles(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * For example, position 1 gives the second label main_tab_color at scaled size 5 and the other
     * two gray_19 at size 4. Only the second underline is visible. INVISIBLE keeps each line's
     * space, so the labels do not shift.
     */
    private void updateTabStyles(int position) {
        int unSelectColor = ContextCompat.getColor(this, R.color.gray_19);
        int selectColor = ContextCompat.getColor(this, R.color.main_tab_color);
        float selectSize = DisplayUtil.getScaledSize(this, 5);
        float unSelectSize = DisplayUtil.getScaledSize(this, 4);
        questionFirst.setTextColor(position == 0 ? selectColor : unSelectColor);
        questionSecond.setTextColor(position == 1 ? selectColor : unSelectColor);
        questionThird.setTextColor(position == 2 ? selectColor : unSelectColor);

        questionFirst.setTextSize(position == 0 ? selectSize : unSelectSize);
        questionSecond.setTextSize(position == 1 ? selectSize : unSelectSize);
        questionThird.setTextSize(position == 2 ? selectSize : unSelectSize);
        questionFirstLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        questionSecondLine.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        questionThirdLine.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

    }

    @OnClick({R.id.question_first, R.id.question_second, R.id.question_third, R.id.iv_back})
    public void onClick(View view) {
        // These indices match the order in which afterBind filled fragments.
        switch (view.getId()) {
            case R.id.question_first:
                viewpager.setCurrentItem(0);
                break;
            case R.id.question_second:
                viewpager.setCurrentItem(1);
                break;
            case R.id.question_third:
                viewpager.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //获取未处理问题数
    private void loadUnreadPoints() {
        // Each call creates a new listener holding this activity, so overlapping requests each
        // update the badge when they succeed.
        HomeApi.getInstance().getUntreatedQuestion(this, new UntreatedCountListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. Any HashMap posted on the default bus arrives
     * here, and only the two actions below trigger a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> event) {
        String action = event.get("action");
        if ("action_question_reply".equals(action)) {
            loadUnreadPoints();
        }
        if ("refresh_num".equals(action)) {
            loadUnreadPoints();
        }
    }

    /**
     * statsError and error are empty, so after a failed request the badge keeps its previous
     * state.
     */
    private static class UntreatedCountListener extends RequestListener<UntreatedQuestionModel> {

        private MyQuestionListActivity activity;

        UntreatedCountListener(MyQuestionListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void statsError(UntreatedQuestionModel model) {

        }

        @Override
        public final void success(UntreatedQuestionModel result) {
            if (result != null) {
                UntreatedQuestionModel.DataBean data = result.data;
                if (data != null) {
                    int untreat = data.untreat;
                    TalbeBexSharedPrefrence.setUntreatNum(activity, untreat);
                    // For example, 42 shows "42" and 1000 or more shows "999+". Zero or a negative
                    // value hides the badge but keeps its space.
                    if (untreat > 0) {
                        activity.questionFirstPoint.setVisibility(View.VISIBLE);
                        if (untreat < 1000) {
                            activity.questionFirstPoint.setText(String.valueOf(untreat));
                        } else {
                            activity.questionFirstPoint.setText("999+");
                        }
                    } else {
                        activity.questionFirstPoint.setVisibility(View.INVISIBLE);
                    }
                    // Posted after every response that carries data, whether or not the number
                    // changed.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "action_update_point_status");
                    EventBus.getDefault().post(map);
                }
            }
        }

        @Override
        public final void error(String fail) {

        }
    }
}
