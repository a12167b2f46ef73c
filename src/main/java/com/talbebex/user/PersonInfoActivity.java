/*
 * Shows one user's profile and lets the signed-in user edit their own. afterBind sets isUserself
 * by comparing the user_id extra with the stored id. Then getUserInfo fetches the profile, and
 * setUserInfo fills the views. For other users the edit rows do nothing, and the avatar opens a
 * full-size viewer. Edits come from child input screens through onActivityResult, from an EventBus
 * HashMap event, from the date picker and from image uploads. Every route ends in updataUserInfo,
 * which sends the changed field and, on success, refreshes the view, the stored preferences, the
 * chat user and the EventBus listeners.
 */
package com.talbebex.user;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.user.auth.activity.InputActivity;
import com.talbebex.user.dialog.SexChooseDialog;
import com.talbebex.user.model.GetUserInfoModel;
import com.talbebex.user.model.UpdataModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.PhotoUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * getContentId supplies the layout and afterBind does the setup. afterBind reads bound views such
 * as title and mBtnFinish, so it has to run after view binding.
 */
public class PersonInfoActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.my_head)
    RoundImageView myHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_auth_identity)
    TextView tvAuthIdentity;
    @Bind(R.id.tv_identity_kind)
    TextView tvIdentityKind;
    @Bind(R.id.tv_good_at)
    TextView tvGoodAt;
    @Bind(R.id.tv_question_price)
    TextView tvQuestionPrice;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    @Bind(R.id.iv_is_auth)
    ImageView ivIsAuth;
    @Bind(R.id.ll_auth_identity)
    LinearLayout llAuthIdentity;
    @Bind(R.id.ll_identity_kind)
    LinearLayout llIdentityKind;
    @Bind(R.id.ll_good_at)
    LinearLayout llGoodAt;
    @Bind(R.id.ll_background)
    LinearLayout llBackground;
    @Bind(R.id.ll_backgroune_line)
    View llBackgrouneLine;
    @Bind(R.id.line_auth_identity)
    View lineAuthIdentity;
    @Bind(R.id.line_identity_kind)
    View lineIdentityKind;
    @Bind(R.id.line_good_at)
    View lineGoodAt;
    @Bind(R.id.line_price)
    View linePrice;
    @Bind(R.id.iv_nickname)
    ImageView ivNickname;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.iv_identity_kind)
    ImageView ivIdentityKind;
    @Bind(R.id.iv_good_at)
    ImageView ivGoodAt;
    @Bind(R.id.iv_price)
    ImageView ivPrice;
    @Bind(R.id.iv_desc)
    ImageView ivDesc;
    @Bind(R.id.tv_suiyue_num)
    TextView tvSuiyueNum;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.iv_birthday)
    ImageView ivBirthday;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    /**
     * Holds the address prefix stored by the upload's domain callback. It is put in front of the
     * returned storage key to form the saved image address, and it is empty until the first
     * callback.
     */
    private String fileDomain = "";
    /**
     * A single map is reused for every EventBus post in updataUserInfo. Its action entry is
     * overwritten each time, and an avatar entry, once set, also rides along in every later post.
     */
    private HashMap<String, String> parmas = new HashMap<>();
    /**
     * Decided once in afterBind. setUserInfo and onClick read it to gate every editing path.
     */
    private boolean isUserself = false;
    /**
     * Small avatar address from the fetched profile. setUserInfo uses it to choose between an
     * image and the id-and-nickname form, and showPictureActivity falls back to it.
     */
    private String mAvatar;
    /**
     * Set when the background picker opens, and cleared when the avatar picker opens or once an
     * upload returns a key. It decides whether the uploaded file becomes the background or the avatar.
     */
    private boolean selectBg = false;
    /**
     * Large avatar address, which showPictureActivity prefers over mAvatar.
     */
    private String mOriginAvatar;
    /**
     * Display text of the identity kind. It is set from the profile only for authenticated users,
     * and from the result for request code 9.
     */
    private String mIdentityKind;
    /**
     * Together with mSecretNumber, this drives the finish-button tap counter in onClick. The field
     * starts at 0, so the first tap always measures as slow.
     */
    private long mLastClickTime;
    private int mSecretNumber = 0;

    @Override
    public void afterBind() {
        // Registration here is paired with unregistering in onDestroy. While registered,
        // onEventMainThread receives HashMap events such as action_sex.
        EventBus.getDefault().register(this);
        String user_id = getIntent().getStringExtra("user_id");//当前点击条目的用户id
        String userId = TalbeBexSharedPrefrence.getUserId(this);//用户本人的id
        // TextUtils.equals also treats two nulls as equal. A missing extra combined with no stored
        // id therefore opens the screen in edit mode.
        if (TextUtils.equals(user_id, userId)) {//判断当前id是否为本人
            isUserself = true;
            title.setText("编辑资料");
            mBtnFinish.setVisibility(View.VISIBLE);
            mBtnFinish.setTextColor(ContextCompat.getColor(this, R.color.main_tab_bg));
        } else {
            isUserself = false;
            title.setText("个人资料");
        }
        // The wait dialog is shown after the request starts, and each of the request's three
        // callbacks closes it.
        getUserInfo(user_id);
        showWaitDialog();
    }


    private void getUserInfo(String userId) {
        // All three callbacks close the wait dialog. Only a success that carries a non-null
        // userInfo reaches setUserInfo, so after any failure the views keep their layout defaults.
        UserApi.getInstance().getUserInfo(this, userId, new RequestListener<GetUserInfoModel>() {
            @Override
            public void success(GetUserInfoModel result) {
                closeWaitDialog();
                if (result != null && result.userInfo != null) {
                    setUserInfo(result.userInfo);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(GetUserInfoModel result) {
                closeWaitDialog();
            }
        });
    }

    private void setUserInfo(UserInfoItem userInfo) {
        // Each text view is set only when its value is non-empty, so a missing field leaves what
        // the layout shows rather than blanking it.
        if (userInfo != null) {
            mAvatar = userInfo.avatar;//小头像
            mOriginAvatar = userInfo.originAvatar;//大头像
            String nickName = userInfo.nickname;//昵称
            String gender = userInfo.gender;//性别
            String desc = userInfo.desc;//简介
            String identity = userInfo.identity;//认证身份
            String identityTag = userInfo.identityTag;//身份
            String goodeAt = userInfo.goodAt;//擅长领域
            String questionPrice = userInfo.questionPrice;//问答定价
            String tutor_id = userInfo.tutorId;//是否认证
            String birthday = userInfo.birthday;//生日
            String syNum = userInfo.sy_num;//岁月秘籍

            // For another user, the edit arrows become INVISIBLE and keep their space. The
            // background row and its divider become GONE and take no space.
            if (!isUserself) {
                ivNickname.setVisibility(View.INVISIBLE);
                ivGender.setVisibility(View.INVISIBLE);
                ivBirthday.setVisibility(View.INVISIBLE);
                ivIdentityKind.setVisibility(View.INVISIBLE);
                ivGoodAt.setVisibility(View.INVISIBLE);
                ivPrice.setVisibility(View.INVISIBLE);
                ivDesc.setVisibility(View.INVISIBLE);
                llBackground.setVisibility(View.GONE);
                llBackgrouneLine.setVisibility(View.GONE);
            }

            // Without an avatar address, the round image is given the user id and nickname instead
            // of an image.
            if (!TextUtils.isEmpty(mAvatar)) {
                myHead.setImageViewUrl(mAvatar);
            } else {
                myHead.setUserId(userInfo.id);
                myHead.setText(nickName);
            }
            if (!TextUtils.isEmpty(nickName)) {
                tvNickname.setText(nickName);
            }
            // Gender 1 shows 男 and 0 shows 女. Any other value, including null, leaves the text
            // unchanged.
            if (TextUtils.equals(gender, "1")) {
                tvSex.setText("男");
            } else if (TextUtils.equals(gender, "0")) {
                tvSex.setText("女");
            }
            if (!TextUtils.isEmpty(desc)) {
                tvIntroduction.setText(desc);
            }
            if (!TextUtils.isEmpty(goodeAt)) {
                tvGoodAt.setText(goodeAt);
            }
            if (!TextUtils.isEmpty(questionPrice)) {
                // A price of 50 is shown as "50 元". onClick later passes this whole displayed
                // text, suffix included, to the price editor.
                tvQuestionPrice.setText(questionPrice + " 元");
            }
            // getInteger turns tutorId into a number. Only a value above zero reveals the badge
            // and the two identity rows with their dividers; nothing here hides them for zero.
            if (MessageFormatUtils.getInteger(tutor_id) > 0) {
                ivIsAuth.setVisibility(View.VISIBLE);
                llAuthIdentity.setVisibility(View.VISIBLE);
                lineAuthIdentity.setVisibility(View.VISIBLE);
                llIdentityKind.setVisibility(View.VISIBLE);
                lineIdentityKind.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(identity)) {
                    tvAuthIdentity.setText(identity);
                }
                if (!TextUtils.isEmpty(identityTag)) {
                    mIdentityKind = identityTag;
                    tvIdentityKind.setText(identityTag);
                }
            }
            if (!TextUtils.isEmpty(birthday)) {
                // onClick parses this displayed form back with getDateForString, so the two
                // StringUtil helpers have to agree on the format.
                tvBirthday.setText(StringUtil.getSimpleDateToString(birthday));
            }
            if (!TextUtils.isEmpty(syNum)) {
                tvSuiyueNum.setText(syNum);
            }
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_person_info;
    }

    /**
     * Ten ids share this handler. Every case except back acts only when isUserself, apart from the
     * avatar, which opens the image viewer for other users. Request codes 2 to 5 match the from
     * extra sent to each editor and the cases in onActivityResult.
     */
    @OnClick({R.id.btn_back, R.id.ll_nickname, R.id.my_head, R.id.ll_sex, R.id.ll_introduction,
            R.id.ll_background, R.id.ll_good_at, R.id.ll_question_price, R.id.ll_birthday, R.id.btn_finish})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                if (isUserself) {
                    // Outside debug mode, a tap counts when it comes less than 600 ms after the
                    // previous one. Taps at 1000 and 1400 ms give an elapsed time of 400, which
                    // raises the count to 1. Slower taps do not reset the count, so the fifth
                    // quick tap sets Debug.DEBUG and shows a toast. After that the whole block is
                    // skipped.
                    if (!Debug.DEBUG) {
                        long currentClickTime = System.currentTimeMillis();
                        long elapsedTime = currentClickTime - mLastClickTime;
                        mLastClickTime = currentClickTime;
                        if (elapsedTime < 600) {
                            mSecretNumber++;
                            if (mSecretNumber == 5) {
                                Debug.DEBUG = true;
                                showShortToast("你已经处于开发环境下了！");
                            }
                        }
                    }
                }
                break;
            case R.id.ll_birthday:
                if (isUserself) {
                    String birthday = tvBirthday.getText().toString();
                    // The picker opens on the shown birthday, or on 1 January 1990 when none is
                    // shown.
                    if (!TextUtils.isEmpty(birthday)) {
                        showChooseDateDialog(StringUtil.getDateForString(birthday));
                    } else {
                        showChooseDateDialog(StringUtil.getDateForString("1990-01-01"));
                    }
                }
                break;
            case R.id.ll_nickname:
                if (isUserself) {
                    intent = new Intent(PersonInfoActivity.this, NamePriceInputActivity.class);
                    intent.putExtra("title", "昵称");
                    intent.putExtra("from", 4);
                    intent.putExtra("input_content", tvNickname.getText().toString());
                    // The editor receives the current nickname, and its answer comes back under
                    // request code 4.
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.my_head:
                if (isUserself) {
                    // selectBg is cleared first so that the upload that follows is saved as the
                    // avatar. The picked path reaches uploadFile through the listener.
                    selectBg = false;
                    PhotoUtils.launch(this, true, false, 1, 1, 1);
                    PhotoUtils.setListener(new PhotoUtils.PhotoListener() {
                        @Override
                        public void getPhotoUrl(String path) {
                            uploadFile(path);
                        }

                        @Override
                        public void getPhotoList(ArrayList<ImageItem> photoList) {
                        }
                    });
                } else {
                    showPictureActivity();
                }
                break;
            case R.id.ll_background:
                if (isUserself) {
                    selectBg = true;
                    // The flow matches the avatar case. Only selectBg and the picker arguments
                    // differ.
                    PhotoUtils.launch(this, true, false, 1, 3, 2);
                    PhotoUtils.setListener(new PhotoUtils.PhotoListener() {
                        @Override
                        public void getPhotoUrl(String path) {
                            uploadFile(path);
                        }

                        @Override
                        public void getPhotoList(ArrayList<ImageItem> photoList) {
                        }
                    });
                }
                break;
            case R.id.ll_sex:
                if (isUserself) {
                    SexChooseDialog sexDialog = new SexChooseDialog();
                    // No result code is used here. The new sex arrives as an action_sex event in
                    // onEventMainThread.
                    sexDialog.show(getFragmentManager(), "sex_choose_dialog");
                }
                break;
            case R.id.ll_introduction:
                if (isUserself) {
                    intent = new Intent(PersonInfoActivity.this, InputActivity.class);
                    intent.putExtra("title", "简介");
                    intent.putExtra("input_sum", "500");
                    intent.putExtra("from", 3);
                    intent.putExtra("input_content", tvIntroduction.getText().toString());
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.ll_good_at:
                if (isUserself) {
                    intent = new Intent(PersonInfoActivity.this, InputActivity.class);
                    intent.putExtra("title", "擅长领域");
                    intent.putExtra("input_sum", "100");
                    intent.putExtra("from", 2);
                    intent.putExtra("input_content", tvGoodAt.getText().toString());
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.ll_question_price:
                if (isUserself) {
                    intent = new Intent(PersonInfoActivity.this, NamePriceInputActivity.class);
                    intent.putExtra("title", "问答定价");
                    intent.putExtra("from", 5);
                    intent.putExtra("input_content", tvQuestionPrice.getText().toString());
                    startActivityForResult(intent, 5);
                }
                break;
        }
    }

    private void showPictureActivity() {
        // Prefers the large avatar, falls back to the small one, and opens nothing when both are
        // empty.
        String imgUri = null;
        if (!TextUtils.isEmpty(mOriginAvatar)) {
            imgUri = mOriginAvatar;
        } else if (!TextUtils.isEmpty(mAvatar)) {
            imgUri = mAvatar;
        }
        if (!TextUtils.isEmpty(imgUri)) {
            Intent intent = new Intent(PersonInfoActivity.this, PictureViewActivity.class);
            intent.putExtra("image_url", imgUri);
            startActivity(intent);
        }
    }

    // dialog 选择年月日的
    private void showChooseDateDialog(List<Integer> date) {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar counts months from 0, so the second entry is reduced by one. A list of 1990, 1,
        // 1 gives 1 January 1990.
        selectedDate.set(date.get(0), date.get(1) - 1, date.get(2));
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // endDate is the current moment, so the picker range runs from 1 January 1900 to today.
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the birthday argument is filled, formatted by StringUtil.getDate. The view
                // is updated in the success callback.
                updataUserInfo(null, null, null, null, null, null, null, null, StringUtil.getDate(date), -1);
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_09))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.purple))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_17))
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled editor, change nothing. Each case
        // reads its own extra key and sends only that field.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    String goodAt = data.getStringExtra("good_at");
                    updataUserInfo(null, null, null, null, null, null, goodAt, null, null, 2);
                    break;
                case 3:
                    String introduction = data.getStringExtra("introduction");
                    updataUserInfo(null, null, introduction, null, null, null, null, null, null, 3);
                    break;
                case 4:
                    String nickName = data.getStringExtra("nickname");
                    String userId = TalbeBexSharedPrefrence.getUserId(PersonInfoActivity.this);
                    String avatar = TalbeBexSharedPrefrence.getAvatar(PersonInfoActivity.this);
                    // With no stored avatar, the placeholder is redrawn with the new nickname at
                    // once, before the server accepts it. tvNickname itself changes only on
                    // success.
                    if (TextUtils.isEmpty(avatar)) {
                        myHead.setUserId(userId);
                        myHead.setText(nickName);
                    }
                    updataUserInfo(nickName, null, null, null, null, null, null, null, null, -1);
                    break;
                case 5:
                    String price = data.getStringExtra("price");
                    // Unlike the other fields, the price and the identity kind are shown before
                    // the request, so they stay changed even if the request fails.
                    tvQuestionPrice.setText(price + " 元");
                    updataUserInfo(null, null, null, null, null, null, null, price, null, -1);
                    break;
                case 9:
                    // identity_id is sent as identity_tag, while identity_value is only displayed.
                    String identityTag = data.getStringExtra("identity_id");
                    mIdentityKind = data.getStringExtra("identity_value");
                    if (!TextUtils.isEmpty(mIdentityKind)) {
                        tvIdentityKind.setText(mIdentityKind);
                    }
                    updataUserInfo(null, null, null, null, null, identityTag, null, null, null, -1);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        // Only action_sex is handled. Other actions, including the ones this activity posts from
        // parmas while registered, match no case and are ignored.
        switch (action) {
            case "action_sex":
                String gender = params.get("sex_value");
                // The sex_value text is shown as it is and sent unchanged as the gender argument.
                tvSex.setText(gender);
                updataUserInfo(null, gender, null, null, null, null, null, null, null, -1);
                break;
        }
    }

    /**
     * Sends one profile change with every other argument null. updateType is 2 for the field of
     * expertise, 3 for the introduction and -1 otherwise. Each success branch checks only its own
     * argument, so a call touches only that part of the screen, the preferences and EventBus.
     */
    private void updataUserInfo(final String nickname, final String gender, final String desc, final String avatar, String profile_bg_img, String identity_tag, final String good_at, final String question_price, final String birthday, final int updateType) {
        showWaitDialog();
        UserApi.getInstance().postUpdataUserInfo(this, nickname, gender, desc, avatar, profile_bg_img, identity_tag, good_at, question_price, birthday, updateType, new RequestListener<UpdataModel>() {
            @Override
            public void success(UpdataModel result) {
                closeWaitDialog();
                showShortToast("修改成功");
                if (!TextUtils.isEmpty(nickname)) {
                    tvNickname.setText(nickname);
                    TalbeBexSharedPrefrence.setNickname(PersonInfoActivity.this, nickname);
                    parmas.put("action", "action_modify_nickname");
                    EventBus.getDefault().post(parmas);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    myHead.setImageViewUrl(avatar);
                    TalbeBexSharedPrefrence.setAvatar(PersonInfoActivity.this, avatar);
                    parmas.put("action", "action_modify_avatar");
                    parmas.put("avatar", avatar);
                    EventBus.getDefault().post(parmas);
                }
                if (!TextUtils.isEmpty(birthday)) {
                    tvBirthday.setText(StringUtil.getSimpleDateToString(birthday));
                }
                // For types 2 and 3 the text is written even when empty, so a cleared introduction
                // or expertise shows as cleared. The other fields are skipped when empty.
                if (updateType == 3) {
                    tvIntroduction.setText(desc);
                }
                if (updateType == 2) {
                    tvGoodAt.setText(good_at);
                }
                if (!TextUtils.isEmpty(gender)) {
                    // The display text is stored as a code: 女 becomes 0 and any other non-empty
                    // value becomes 1, which matches what setUserInfo decodes.
                    TalbeBexSharedPrefrence.setGender(PersonInfoActivity.this, "女".equals(gender) ? "0" : "1");
                    parmas.put("action", "action_modify_gender");
                    EventBus.getDefault().post(parmas);
                }
                // The chat user is rebuilt from the preferences after every success. It has to
                // come after the writes above to carry the new nickname or avatar.
                UserInfo userInfo = new UserInfo(TalbeBexSharedPrefrence.getUserId(PersonInfoActivity.this), TalbeBexSharedPrefrence.getNickname(PersonInfoActivity.this), Uri.parse(TalbeBexSharedPrefrence.getAvatar(PersonInfoActivity.this)));
                RCConfig.setCurrentUser(userInfo);//更改用户登录缓最新存信息
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(UpdataModel result) {
                closeWaitDialog();
                // A status error shows the server's msg when there is one; a plain error only
                // closes the dialog.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void uploadFile(String result) {
        showWaitDialog();
        // The wait dialog opened here is closed by either the domain error callback or complete.
        UpLoadApi.getInstance().uploadData(this, 3, result, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String url) {
                // Stores the prefix that complete puts in front of the key. If complete runs
                // first, it uses the prefix from an earlier upload, or the empty initial one.
                fileDomain = url;
            }

            @Override
            public void error() {
                closeWaitDialog();
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                closeWaitDialog();
                try {
                    // A null response, or one without a key field, ends in the catch and shows the
                    // upload-failed toast. An empty key does nothing.
                    String qiniuKey = response.getString("key");
                    if (!TextUtils.isEmpty(qiniuKey)) {
                        if (selectBg) {
                            selectBg = false;
                            // For a prefix P and a key K, the saved address is P directly followed
                            // by K, with no separator added.
                            String profile_bg_img = fileDomain + qiniuKey;
                            updataUserInfo(null, null, null, null, profile_bg_img, null, null, null, null, -1);
                        } else {
                            String avatar = fileDomain + qiniuKey;
                            updataUserInfo(null, null, null, avatar, null, null, null, null, null, -1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("上传失败");
                }
            }
        }, new UpProgressHandler() {
            // Progress is not shown; the wait dialog covers the whole upload.
            @Override
            public void progress(String key, double percent) {
            }
        });
    }
}
