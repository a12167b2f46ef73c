/*
 * Screen where the user writes a question for another user and then pays for it or submits it
 * free. afterBind sets the title from the from extra, sizes the blurred header and calls
 * getAskeredInfo. That call loads the target's profile, fills the name, avatar, counts, price
 * label and input hint, and keeps goodsId, the user id and the r token for the order. Tapping
 * tv_next with 1 to 50 trimmed characters calls getOrderNo. Status 0 opens ChoosePaymentActivity;
 * status 1 reports the question as submitted. Both finish with RESULT_OK.
 */
package com.talbebex.question;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.PayTypes;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.model.ProfileModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.text.DecimalFormat;

public class InviteTutorCommentActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.btn_back)
    TextView  btnBack;
    @Bind(R.id.title)
    TextView  title;
    @Bind(R.id.avatar)
    RoundImageView    avatar;
    @Bind(R.id.iv_tutor_auth)
    ImageView   ivTutorAuth;
    @Bind(R.id.nickname)
    TextView    nickname;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_good_at)
    TextView    tvGoodAt;
    @Bind(R.id.et_input)
    EditText   etInput;
    @Bind(R.id.cb_agree)
    CheckBox    cbAgree;
    @Bind(R.id.tv_next)
    TextView    tvNext;
    @Bind(R.id.iv_background)
    GaussBlurImageView    mIvBackground;
    @Bind(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @Bind(R.id.tv_listen_num)
    TextView tvListenNum;

    /**
     * Set before an order request and cleared only on its error paths, so repeated taps send at
     * most one createOrder at a time.
     */
    private boolean isClicked = false;
    /**
     * Taken from the profile response. It stays null until getAskeredInfo succeeds and is passed
     * as is into the order params.
     */
    private String mGoodsId;
    private String from;
    /**
     * Token from the profile response, forwarded to createOrder. It starts empty, so an order
     * placed before the profile arrives sends an empty string.
     */
    private String r = "";
    /**
     * The target user's id from the profile, sent in the order params.
     */
    private String tutorUserId;

    @Override
    public void afterBind() {
        from = getIntent().getStringExtra("from");
        getAskeredInfo();
        cbAgree.setOnCheckedChangeListener(this);
        // Any from value other than from_profile, null included, gets the invite-comment title.
        if (!TextUtils.equals(from, "from_profile")) {
            title.setText("邀请点评");
        } else {
            title.setText("向TA提问");
        }
        ViewGroup.LayoutParams layoutParams = mIvBackground.getLayoutParams();
        // Keeps the header at 32/75 of the screen width. For example, a 1080-pixel screen gives
        // 1080*32/75 = 460, since integer division drops the .8.
        layoutParams.height = AppConstance.SCREEN_WIDTH * 32 / 75;
        mIvBackground.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_add_question_infomation;
    }

    /**
     * 获取被提问者的信息
     */
    private void getAskeredInfo() {
        // Each of the three callbacks closes this dialog, so every path must keep its
        // closeWaitDialog.
        showWaitDialog();
        // to_user_id and r come from the launching Intent. The r in the response then replaces the
        // field for the later order call.
        ProfileApi.getInstance().getOtherUserInfo(this, getIntent().getStringExtra("to_user_id"), "1", getIntent().getStringExtra("r"), new RequestListener<ProfileModel>() {
            @Override
            public void success(ProfileModel mProfileModel) {
                closeWaitDialog();
                int tutor_id = 0;
                if (mProfileModel != null) {
                    r = mProfileModel.r;
                    UserItem mItem = mProfileModel.data;
                    if (mItem != null) {
                        mGoodsId = mItem.goodsId;
                        tutorUserId = mItem.id;
                        String tutorId = mItem.tutorId;
                        String bgImg = mItem.profileBgImg;
                        String listenNum = mItem.listenNum;  //收听数
                        String answerNum = mItem.answerNum;   //回答数

                        // A count of zero or less makes the label GONE, so it takes no layout
                        // space.
                        if (MessageFormatUtils.getInteger(answerNum) > 0) {
                            tvAnswerNum.setText("回答" + MessageFormatUtils.getNumberText(answerNum));
                        } else {
                            tvAnswerNum.setVisibility(View.GONE);
                        }

                        if (MessageFormatUtils.getInteger(listenNum) > 0) {
                            tvListenNum.setText("收听" + MessageFormatUtils.getNumberText(listenNum));
                        } else {
                            tvListenNum.setVisibility(View.GONE);
                        }
                        // The tutor badge and tutor-specific hint below depend on tutorId parsing
                        // to a value above zero; otherwise tutor_id stays 0.
                        if (!TextUtils.isEmpty(tutorId)) {
                            tutor_id = Integer
                                    .parseInt(tutorId);
                        }
                        nickname.setText(mItem.nickname);
                        // Without an avatar URL, the round view gets a 2dp border plus the user id
                        // and nickname instead of an image.
                        if (!TextUtils.isEmpty(mItem.avatar)) {
                            avatar.setImageViewUrl(mItem.avatar);
                        } else {
                            avatar.setBorderW(DisplayUtil.dipToPixels(
                                    InviteTutorCommentActivity.this, 2.0F));
                            avatar.setUserId(mItem.id);
                            avatar.setText(mItem.nickname);
                        }

                        // Price label example: question_price "9.5" becomes "￥9.50   提问". An empty
                        // or non-positive price shows the free-question label.
                        if (!TextUtils.isEmpty(mItem.question_price)) {
                            double q_price = Double.parseDouble(mItem.question_price);
                            if (q_price > 0) {
                                String textPrice = new DecimalFormat("0.00").format(q_price);
                                tvNext.setText(String.format("￥%s", textPrice) + "   提问");
                            } else {
                                tvNext.setText("免费提问");
                            }
                        } else {
                            tvNext.setText("免费提问");
                        }

                        // Tutors show the badge. Only tutors reached from somewhere other than a
                        // profile get the hint filled with work_author and work_name from the
                        // Intent.
                        if (tutor_id > 0) {
                            ivTutorAuth.setVisibility(View.VISIBLE);
                            if ("from_profile".equals(from)) {
                                etInput.setHint(getString(
                                        R.string.question_hint));
                            } else {
                                etInput.setHint(getString(
                                        R.string.question_hint2,
                                        getIntent().getStringExtra("work_author"),
                                        getIntent().getStringExtra("work_name")));
                            }
                        } else {
                            ivTutorAuth.setVisibility(View.INVISIBLE);
                            etInput.setHint(getString(
                                    R.string.question_hint));
                        }

                        String userIdentity = mItem.userIdentity;  //身份
                        if (!TextUtils.isEmpty(userIdentity)) {
                            tvDesc.setVisibility(View.VISIBLE);
                            tvDesc.setText(userIdentity);
                        } else {
                            // INVISIBLE, unlike the GONE count labels, keeps the space of the
                            // missing description and good-at lines.
                            tvDesc.setVisibility(View.INVISIBLE);
                        }

                        String goodAt = mItem.goodAt;   //我特别擅长
                        if (!TextUtils.isEmpty(goodAt)) {
                            tvGoodAt.setText(goodAt);
                        } else {
                            tvGoodAt.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(bgImg)) {
                            mIvBackground.setImageUrl(bgImg);
                        }
                    }
                }
            }

            @Override
            public void error(String errorString) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ProfileModel mProfileModel) {
                closeWaitDialog();
                // Status errors show a toast only when the server sent a non-empty message.
                if (mProfileModel != null)
                    if (!TextUtils.isEmpty(mProfileModel.msg))
                        showShortToast(mProfileModel.msg);
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_next, R.id.cl_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_root:
                // Tapping the root background only dismisses the keyboard.
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.tv_next:
                String question = etInput.getText().toString().trim();
                // Trimmed text that is empty or longer than 50 characters is ignored without any
                // message.
                if (!TextUtils.isEmpty(question) && question.length() <= 50) {
                    if (!isClicked) {
                        isClicked = true;
                        getOrderNo();
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getOrderNo() {
        showWaitDialog();
        // Both extras may be absent. Their presence decides the last order flag and the return
        // screen below.
        String entryId = getIntent().getStringExtra("entry_id");
        String workId = getIntent().getStringExtra("work_id");
        // The agree checkbox maps to "1" or "0". A missing work_id sends "1" as the final flag.
        // The question text is read and trimmed again here.
        PayApi.getInstance().createOrder(this, PayParamsUtil.makeBuyTutorQuestion(mGoodsId, workId,
                        entryId, etInput.getText().toString().trim(), tutorUserId, cbAgree.isChecked() ? "1" : "0", TextUtils.isEmpty(workId) ? "1" : "0"), r,
                new RequestListener<CreateOrderModel>() {

                    @Override
                    public void success(CreateOrderModel createOrderModel) {
                        closeWaitDialog();
                        if (createOrderModel != null && createOrderModel.mItem != null) {
                            // Status 0 needs payment. The order number, type and new r go to
                            // ChoosePaymentActivity. The static PayTypes fields record the return
                            // screen and payment kind 2 before that screen starts.
                            if (createOrderModel.mItem.status == 0) {
                                Intent mIntent = new Intent(InviteTutorCommentActivity.this,
                                        ChoosePaymentActivity.class);
                                mIntent.putExtra("title", "确认支付");
                                mIntent.putExtra("type", String.valueOf(createOrderModel.mItem.type));
                                mIntent.putExtra("order_no", createOrderModel.mItem.orderNo);
                                mIntent.putExtra("r", createOrderModel.r);
                                // A missing entry_id sets PAY_R to ProfileActivity; a present one
                                // sets it to WorkDetailActivity.
                                if (TextUtils.isEmpty(entryId)) {
                                    PayTypes.PAY_R = "ProfileActivity";
                                } else {
                                    PayTypes.PAY_R = "WorkDetailActivity";
                                }
                                PayTypes.PAY_TYPE = 2;
                                startActivity(mIntent);
                                setResult(RESULT_OK);
                                finish();
                            } else if (createOrderModel.mItem.status == 1) {
                                showShortToast("问题已提交");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void error(String errorString) {
                        closeWaitDialog();
                        // Reset so the user can retry after a network failure. No message is shown
                        // on this path.
                        isClicked = false;
                    }

                    @Override
                    public void statsError(CreateOrderModel createOrderModel) {
                        closeWaitDialog();
                        isClicked = false;
                        if (createOrderModel != null)
                            if (!TextUtils.isEmpty(createOrderModel.msg))
                                showShortToast(createOrderModel.msg);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cbAgree.setTextColor(ContextCompat.getColor(this, R.color.gray_19));
        } else {
            cbAgree.setTextColor(ContextCompat.getColor(this, R.color.gray_19));
        }
    }
}
