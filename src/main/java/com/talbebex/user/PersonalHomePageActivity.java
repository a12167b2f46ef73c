/*
 * Shows one user's profile page. afterBind reads the target id from the launching intent's
 * "user_id" extra and the logged-in id from preferences, then shows a wait dialog and asks UserApi
 * for that user's info. The success callback fills the avatar, tutor mark, nickname, gender icon,
 * identity, score and introduction views. It hides the ask area when the page belongs to the
 * logged-in user. The success, error and status-error callbacks each close the wait dialog that
 * afterBind opened.
 */
package com.talbebex.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.user.model.GetUserInfoModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.RoundImageView;

/**
 * 个人首页
 */
public class PersonalHomePageActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.btn_right_second)
    ImageView btnRightSecond;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_sub)
    TextView titleSub;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.iv_head)
    RoundImageView ivHead;
    @Bind(R.id.iv_mark)
    ImageView ivMark;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.ll_nickname_parent)
    LinearLayout llNickNameParent;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_main_sex)
    ImageView ivMainSex;
    @Bind(R.id.tv_main_identity)
    TextView tvMainIdentity;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_profile)
    TextView tvProfile;
    @Bind(R.id.ll_ask)
    LinearLayout llAsk;

    /**
     * Id of the user whose page is shown, read from the intent extra in afterBind and sent as the
     * id in the info request.
     */
    private String mUserId;
    /**
     * Id of the logged-in user, compared with mUserId to decide whether the ask area is shown.
     */
    private String mCurLoginUserId;


    /**
     * The layout must contain every id bound above, because the binder treats each one as
     * required.
     */
    @Override
    public int getContentId() {
        return R.layout.activity_personal_home_page;
    }

    /**
     * Runs once the views are bound, so the callback can write to them; both ids are read before
     * the request because the success callback compares them.
     */
    @Override
    public void afterBind() {
        mUserId = getIntent().getStringExtra("user_id");
        mCurLoginUserId = TalbeBexSharedPrefrence.getUserId(this);
        showWaitDialog();
        updatePersonalInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only btn_back has a case here; it closes the screen.
     */
    @OnClick({R.id.btn_back, R.id.fl_head, R.id.ll_nickname_parent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 获取个人信息并更新UI
     */
    private void updatePersonalInfo() {
        // This activity is passed as the Activity overload's context, and each overridden callback
        // calls super first so RequestListener's own handling still runs.
        UserApi.getInstance().getUserInfo(this, mUserId, new RequestListener<GetUserInfoModel>() {
            @Override
            public void success(GetUserInfoModel result) {
                super.success(result);
                // A null result skips every view update but still reaches closeWaitDialog below.
                if (result != null) {
                    UserInfoItem info = result.userInfo;
                    String headUrl = info.avatar;
                    String userName = info.nickname;
                    String sex = info.gender;
                    // tutorId is parsed as an int and only a positive value shows the mark, e.g.
                    // "12" shows it while "0" hides it.
                    int exportKey = Integer.parseInt(info.tutorId);
                    String introduce = info.desc;
                    String mainIdentity = info.identity;
                    String score = info.score;
                    // An empty avatar URL leaves the image the layout started with.
                    if (!TextUtils.isEmpty(headUrl)) {
                        ivHead.setImageViewUrl(headUrl);
                    }
                    if (exportKey > 0) {
                        ivMark.setVisibility(View.VISIBLE);
                    } else {
                        ivMark.setVisibility(View.GONE);
                    }
                    tvNickname.setText(userName);
                    if (!TextUtils.isEmpty(sex)) {
                        ivMainSex.setVisibility(View.VISIBLE);
                        // "1" picks the male icon and "0" the female one, the same codes
                        // UserApi.postUpdataUserInfo sends for 男 and 女.
                        if (TextUtils.equals(sex, "1")) {
                            ivMainSex.setImageResource(R.mipmap.icon_man);
                        } else if (TextUtils.equals(sex, "0")) {
                            ivMainSex.setImageResource(R.mipmap.icon_women);
                        }
                    } else {
                        ivMainSex.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mainIdentity)) {
                        tvMainIdentity.setVisibility(View.VISIBLE);
                        tvMainIdentity.setText(mainIdentity);
                    } else {
                        tvMainIdentity.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(score)) {
                        tvScore.setVisibility(View.VISIBLE);
                        // The user_score format string is filled with the number text that
                        // MessageFormatUtils makes from the raw score.
                        tvScore.setText(String.format(getString(R.string.user_score), MessageFormatUtils.getNumberText(score)));
                    }
                    if (!TextUtils.isEmpty(introduce)) {
                        tvProfile.setVisibility(View.VISIBLE);
                        tvProfile.setText(getString(R.string.introduction_prefix) + introduce);
                    }
                    // TextUtils.equals treats two nulls as equal; a user viewing their own page
                    // does not see the ask area.
                    if (TextUtils.equals(mUserId, mCurLoginUserId)) {
                        llAsk.setVisibility(View.GONE);
                    } else {
                        llAsk.setVisibility(View.VISIBLE);
                    }

                }
                // Placed outside the null check, so the dialog closes whether or not a result
                // arrived.
                closeWaitDialog();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                // Failed requests only dismiss the dialog; the views keep their layout defaults.
                closeWaitDialog();
            }

            @Override
            public void statsError(GetUserInfoModel model) {
                super.statsError(model);
                closeWaitDialog();
            }
        });
    }
}
