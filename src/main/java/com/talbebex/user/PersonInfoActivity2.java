/*
 * Shows a user's profile as a list of rows and, when the requested user id equals the stored own
 * id, lets that user edit some of them. afterBind picks the mode and attaches an empty adapter,
 * then getUserInfo fetches the profile and setUserInfo appends one entity per row. A tap reaches
 * onItemChildClick, which records the row position and opens an input screen or the date picker.
 * onActivityResult and the picker hand the new value to updataUserInfo. On server success that
 * method rewrites the row at the recorded position in place, and nickname, avatar and gender
 * changes also go to shared preferences and EventBus.
 */
package com.talbebex.user;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.activity.InputActivity;
import com.talbebex.user.model.GetUserInfoModel;
import com.talbebex.user.model.PersonInfoModel;
import com.talbebex.user.model.UpdataModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户个人资料展示
 */
public class PersonInfoActivity2 extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_person_info_list)
    RecyclerView mRvPersonInfoList;

    private PersonInfoAdapter mAdapter;

    /**
     * Sets hasMore on the editable rows and gates every edit branch in onItemChildClick, so it has
     * to be decided before setUserInfo builds the rows.
     */
    private boolean isUserself = false;//判断是自己还是他人

    /**
     * The same map instance is posted to EventBus for nickname, avatar and gender updates and is
     * never cleared, so a key put by one update, such as "avatar", is still in the map when a
     * later update posts it.
     */
    private HashMap<String, String> parmas = new HashMap<>();

    /**
     * Adapter position of the last tapped child view; updataUserInfo's success callback reads and
     * rewrites the row at this index, so it must still point at the edited row when the server
     * answers.
     */
    private int mClickPosition = 0;

    @Override
    public int getContentId() {
        return R.layout.activity_person_info2;
    }

    @Override
    public void afterBind() {
        //个人所有的信息
        //显示自己的信息【即能修改的】
        //如果查看他人的信息【不让修改】

        //拿到个人的id
        String user_id = getIntent().getStringExtra("user_id");
        // TextUtils.equals treats two nulls as equal, so when both the "user_id" extra and the
        // stored id are missing the screen opens in edit mode.
        String userId = TalbeBexSharedPrefrence.getUserId(this);
        if (TextUtils.equals(user_id, userId)) {
            //展示的是自己的信息
            isUserself = true;
            mTitle.setText("编辑资料");
        } else {
            isUserself = false;
            mTitle.setText("个人资料");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置适配器
        mAdapter = new PersonInfoAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRvPersonInfoList.setLayoutManager(manager);
        mRvPersonInfoList.setAdapter(mAdapter);

        //获取用户信息
        getUserInfo(user_id);

    }

    //获取用户信息
    private void getUserInfo(String userId) {
        // Each of the three callbacks below closes this dialog, so it is dismissed whether the
        // request succeeds, fails or returns an error status.
        showWaitDialog();
        UserApi.getInstance().getUserInfo(this, userId, new RequestListener<GetUserInfoModel>() {
            @Override
            public void success(GetUserInfoModel result) {
                closeWaitDialog();
                // A null result leaves the list empty, and a null userInfo is ignored by
                // setUserInfo, so the screen then shows only the title.
                if (result != null) {
                    UserInfoItem userInfo = result.userInfo;
                    //展示数据
                    setUserInfo(userInfo);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(GetUserInfoModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Appends rows in a fixed order: the avatar row (type 0) at position 0, then nickname 1,
     * number 2, background 3, sex 4 and birthday 5, then two identity rows only for tutors, then
     * good-at, price and introduction. Each call appends without clearing, so a second call would
     * duplicate every row. The type string set on each model is what onItemChildClick and
     * updataUserInfo match on, so renaming one means changing it in all three places.
     */
    private void setUserInfo(UserInfoItem userInfo) {
        if (userInfo != null) {
            //拿到信息后设置适配器的数据
            String nickname = userInfo.nickname;
            String avatar = userInfo.avatar;
            String id = userInfo.id;
            //碎乐号
            String syNum = userInfo.sy_num;
            String tutorId = userInfo.tutorId;
            //性别
            String gender = userInfo.gender;
            String birthday = userInfo.birthday;
            //认证身份
            String identity = userInfo.identity;
            //身份类别
            String identityTag = userInfo.identityTag;
            //擅长领域
            String goodAt = userInfo.goodAt;
            //简介
            String desc = userInfo.desc;
            //问答定价
            String questionPrice = userInfo.questionPrice;

            //头像条目
            PersonInfoModel model = new PersonInfoModel();
            model.nickname = nickname;
            model.avatar = avatar;
            model.tutorId = tutorId;
            model.userId = id;
            // Type 0 selects the avatar layout in PersonInfoAdapter; this model fills nickname,
            // avatar, tutorId and userId instead of itemName and itemContent.
            PersonInfoEntity personInfoEntity = new PersonInfoEntity(model, 0);
            mAdapter.addData(personInfoEntity);

            PersonInfoModel nicknameModel = new PersonInfoModel();
            nicknameModel.itemName = "昵称";
            nicknameModel.itemContent = nickname;
            nicknameModel.hasMore = isUserself;
            nicknameModel.type = "type_nickname";
            PersonInfoEntity nicknameEntity = new PersonInfoEntity(nicknameModel, 1);
            mAdapter.addData(nicknameEntity);

            PersonInfoModel suiyueNumberModel = new PersonInfoModel();
            suiyueNumberModel.itemName = "碎乐号";
            suiyueNumberModel.itemContent = syNum;
            // The number row never shows the arrow and has no case in onItemChildClick, so it
            // stays read-only even in edit mode.
            suiyueNumberModel.hasMore = false;
            suiyueNumberModel.type = "type_suiyue_number";
            PersonInfoEntity suiyueNumberEntity = new PersonInfoEntity(suiyueNumberModel, 1);
            mAdapter.addData(suiyueNumberEntity);

            PersonInfoModel bgModel = new PersonInfoModel();
            bgModel.itemName = "背景图";
            //背景图不显示内容
            bgModel.itemContent = null;
            bgModel.hasMore = isUserself;
            bgModel.type = "type_person_bg";
            PersonInfoEntity bgEntity = new PersonInfoEntity(bgModel, 1);
            mAdapter.addData(bgEntity);

            PersonInfoModel sexModel = new PersonInfoModel();
            sexModel.itemName = "性别";
            // Only "1" maps to 男; any other value, including null or an empty string, is shown as
            // 女.
            if (TextUtils.equals(gender, "1")) {
                sexModel.itemContent = "男";
            } else {
                sexModel.itemContent = "女";
            }
            sexModel.hasMore = isUserself;
            sexModel.type = "type_sex";
            PersonInfoEntity sexEntity = new PersonInfoEntity(sexModel, 1);
            mAdapter.addData(sexEntity);

            PersonInfoModel birthdayModel = new PersonInfoModel();
            birthdayModel.itemName = "生日";
            // The formatted text stored here is what onItemChildClick later parses back with
            // getDateForString to preset the picker.
            birthdayModel.itemContent = StringUtil.getSimpleDateToString(birthday);
            birthdayModel.hasMore = isUserself;
            birthdayModel.type = "type_birthday";
            PersonInfoEntity birthdayEntity = new PersonInfoEntity(birthdayModel, 1);
            mAdapter.addData(birthdayEntity);
            //如果是老师需要展示认证身份和身份类别
            if (MessageFormatUtils.getInteger(tutorId) > 0) {
                PersonInfoModel identityModel = new PersonInfoModel();
                identityModel.itemName = "认证身份";
                identityModel.itemContent = identity;
                identityModel.hasMore = false;
                identityModel.type = "type_identity";
                PersonInfoEntity identityEntity = new PersonInfoEntity(identityModel, 1);
                mAdapter.addData(identityEntity);

                PersonInfoModel identityTagModel = new PersonInfoModel();
                identityTagModel.itemName = "身份类别";
                identityTagModel.itemContent = identityTag;
                identityTagModel.hasMore = false;
                identityTagModel.type = "type_identity_tag";
                PersonInfoEntity identityTagEntity = new PersonInfoEntity(identityTagModel, 1);
                mAdapter.addData(identityTagEntity);
            }

            PersonInfoModel goodAtModel = new PersonInfoModel();
            goodAtModel.itemName = "擅长领域";
            goodAtModel.itemContent = goodAt;
            goodAtModel.hasMore = isUserself;
            goodAtModel.type = "type_good_at";
            PersonInfoEntity goodAtEntity = new PersonInfoEntity(goodAtModel, 1);
            mAdapter.addData(goodAtEntity);

            PersonInfoModel priceModel = new PersonInfoModel();
            priceModel.itemName = "问答定价";
            // Appends the unit to the number, so "20" becomes "20 元".
            priceModel.itemContent = questionPrice == null ? null : questionPrice + " 元";
            priceModel.hasMore = isUserself;
            priceModel.type = "type_price";
            PersonInfoEntity priceEntity = new PersonInfoEntity(priceModel, 1);
            mAdapter.addData(priceEntity);

            PersonInfoModel introductionModel = new PersonInfoModel();
            introductionModel.itemName = "简介";
            introductionModel.itemContent = desc;
            introductionModel.hasMore = isUserself;
            introductionModel.type = "type_introduction";
            PersonInfoEntity introductionEntity = new PersonInfoEntity(introductionModel, 1);
            mAdapter.addData(introductionEntity);
        }
    }

    /**
     * Handles taps on the child views that PersonInfoAdapter registers (ll_info and rl_avatar).
     * The position is saved before any check so a later server success updates the tapped row. On
     * a normal row the model's type string picks the editor; the request codes 2 to 5 used here
     * match the cases in onActivityResult, and each editor opens only in edit mode.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            mClickPosition = position;
            PersonInfoEntity entity = (PersonInfoEntity) adapter.getItem(position);
            if (entity != null) {
                int itemType = entity.getItemType();
                PersonInfoModel personInfo = entity.getPersonInfo();
                // A tap on the avatar row's rl_avatar view reaches an empty block, so nothing
                // happens.
                if (itemType == 0) {
                    //只有头像的条目的事件响应
                    if (view.getId() == R.id.rl_avatar) {
                    }
                } else if (itemType == 1) {
                    if (view.getId() == R.id.ll_info) {
                        String type = personInfo.type;
                        String itemContent = personInfo.itemContent;
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "type_nickname":
                                    //昵称输入
                                    if (isUserself) {
                                        Intent intent = new Intent(this, NamePriceInputActivity.class);
                                        intent.putExtra("title", "昵称");
                                        intent.putExtra("from", 4);
                                        // The text currently shown is passed so the input screen
                                        // opens with it filled in.
                                        intent.putExtra("input_content", itemContent);
                                        startActivityForResult(intent, 4);
                                    }
                                    break;
                                case "type_price":
                                    //问答定价输入
                                    if (isUserself) {
                                        Intent intent = new Intent(this, NamePriceInputActivity.class);
                                        intent.putExtra("title", "问答定价");
                                        intent.putExtra("from", 5);
                                        // itemContent here is the displayed text with its unit, so
                                        // a price of "20" reaches the input screen as "20 元".
                                        intent.putExtra("input_content", itemContent);
                                        startActivityForResult(intent, 5);
                                    }
                                    break;
                                case "type_introduction":
                                    //简介输入
                                    if (isUserself) {
                                        Intent intent = new Intent(this, InputActivity.class);
                                        intent.putExtra("title", "简介");
                                        // Introduction passes "500" as input_sum while good-at
                                        // passes "100"; both are sent as strings.
                                        intent.putExtra("input_sum", "500");
                                        intent.putExtra("from", 3);
                                        intent.putExtra("input_content", itemContent);
                                        startActivityForResult(intent, 3);
                                    }
                                    break;
                                case "type_good_at":
                    /*
                        擅长领域输入
                     */
                                    if (isUserself) {
                                        Intent intent = new Intent(this, InputActivity.class);
                                        intent.putExtra("title", "擅长领域");
                                        intent.putExtra("input_sum", "100");
                                        intent.putExtra("from", 2);
                                        intent.putExtra("input_content", itemContent);
                                        startActivityForResult(intent, 2);
                                    }
                                    break;
                                case "type_birthday":
                                    /**
                                     * 显示日期选择框
                                     */
                                    if (isUserself) {
                                        String birthday = itemContent;
                                        // An empty birthday falls back to 1990-01-01 so the picker
                                        // still opens on a concrete date.
                                        if (!TextUtils.isEmpty(birthday)) {
                                            List<Integer> date = StringUtil.getDateForString(birthday);
                                            showChooseDateDialog(date);
                                        } else {
                                            //按照默认日期
                                            List<Integer> date = StringUtil.getDateForString("1990-01-01");
                                            showChooseDateDialog(date);
                                        }
                                    }
                                    break;

                                // Background and sex taps match a case but do nothing.
                                case "type_person_bg":
                                    break;
                                case "type_sex":
                                    break;
                            }
                        }


                    }
                }
            }
        }
        // Returns false on every path, including taps that opened an editor.
        return false;
    }

    /**
     * 显示日期选择框
     *
     * @param date
     */
    private void showChooseDateDialog(List<Integer> date) {
        // Reads the list as year, one-based month and day; a list with fewer than three entries
        // makes get throw before the picker is built.
        Calendar selectedDate = Calendar.getInstance();
        //系统日历的月份是从0开始的
        selectedDate.set(date.get(0), date.get(1) - 1, date.get(2));

        // startDate is 1 January 1900 and endDate is left at the current moment, so birthdays in
        // the future cannot be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();


        // Only the year, month and day columns are switched on in the type array. On confirm the
        // chosen date is formatted by StringUtil.getDate and sent as the only non-null field with
        // updateType -1; the birthday branch of the success callback then updates the row at
        // mClickPosition.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //上传生日  更新日期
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

        pvTime.show(); //弹出时间选择器
    }

    /**
     * Only RESULT_OK is handled, so a cancelled editor leaves the row unchanged. The request code
     * tells which single argument of updataUserInfo gets filled. Codes 2 and 3 pass a matching
     * updateType because their success branches test updateType; nickname, price and identity tag
     * pass -1 and are recognised by their values being non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //2-领域修改 3-简介修改  4-昵称修改  5-问答定价  9-认证身份
            switch (requestCode) {
                case 2:
                /*
                    擅长领域
                 */
                    String goodAt = data.getStringExtra("good_at");
                    //提交领域  更新领域
                    updataUserInfo(null, null, null, null, null, null, goodAt, null, null, 2);
                    break;
                case 3:
                    String introduction = data.getStringExtra("introduction");
                    //提交简介   更新简介
                    updataUserInfo(null, null, introduction, null, null, null, null, null, null, 3);
                    break;
                case 4:
                    String nickName = data.getStringExtra("nickname");
                    //更新昵称
                    updataUserInfo(nickName, null, null, null, null, null, null, null, null, -1);
                    break;
                case 5:
                    String price = data.getStringExtra("price");
                    //更新问答定价
                    updataUserInfo(null, null, null, null, null, null, null, price, null, -1);
                    break;
                case 9:
                /*
                    认证身份选择
                 */
                    String identityTag = data.getStringExtra("identity_id");
                    // The identity tag is the only non-null field sent for code 9.
                    updataUserInfo(null, null, null, null, null, identityTag, null, null, null, -1);
                    break;
            }
        }
    }

    // 更新用户信息【都走服务器】
    private void updataUserInfo(final String nickname, final String gender, final String desc, final String avatar,final String profile_bg_img,
                                final String identity_tag, final String good_at, final String question_price,
                                final String birthday, final int updateType) {
        // Each caller fills one of the string arguments and leaves the rest null; updateType is
        // passed to the server call and also selects the good-at (2) and introduction (3) branches
        // on success. Each success branch checks its own argument, reads the row at mClickPosition
        // and rewrites it only if the row's type string matches, so a position that points
        // elsewhere leaves the list unchanged. The existing model object is changed and wrapped in
        // a new entity before setData.
        showWaitDialog();
        UserApi.getInstance().postUpdataUserInfo(this, nickname, gender, desc,avatar,profile_bg_img
                , identity_tag,good_at,question_price,birthday,updateType, new RequestListener<UpdataModel>() {
            @Override
            public void success(UpdataModel result) {
                closeWaitDialog();
                //设置值到本地，更新对应的条目就可以了
                showShortToast("修改成功");
                // Besides updating the nickname row, saves the nickname to preferences and posts
                // the shared map with action "action_modify_nickname".
                if (!TextUtils.isEmpty(nickname)) {
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null && TextUtils.equals("type_nickname", oldModel.type)) {
                            oldModel.nickname = nickname;
                            oldModel.itemContent = nickname;
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 1);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                    //SP
                    TalbeBexSharedPrefrence.setNickname(PersonInfoActivity2.this, nickname);
                    //发布更新
                    parmas.put("action", "action_modify_nickname");
                    EventBus.getDefault().post(parmas);
                }

                // Saves the new avatar to preferences and posts the shared map with action
                // "action_modify_avatar" and the avatar value under "avatar".
                if (!TextUtils.isEmpty(avatar)) {
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null) {
                            oldModel.avatar = avatar;
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 0);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                    //SP
                    TalbeBexSharedPrefrence.setAvatar(PersonInfoActivity2.this, avatar);
                    //发布更新
                    parmas.put("action", "action_modify_avatar");
                    parmas.put("avatar", avatar);
                    EventBus.getDefault().post(parmas);
                }

                // The server value is reformatted with getSimpleDateToString, the same way
                // setUserInfo does, so the row text can be parsed again on the next tap.
                if (!TextUtils.isEmpty(birthday)) {
                    //设置生日
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null && TextUtils.equals("type_birthday", oldModel.type)) {
                            oldModel.itemContent = StringUtil.getSimpleDateToString(birthday);
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 1);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                }

                // Introduction is matched by updateType rather than by emptiness, so an empty
                // introduction still replaces the row content, which then shows as empty text.
                if (3 == updateType) {
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null && TextUtils.equals("type_introduction", oldModel.type)) {
                            oldModel.itemContent = desc;
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 1);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                }

                // Good-at is likewise matched by updateType 2, so an empty value also clears the
                // row.
                if (2 == updateType) {
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null && TextUtils.equals("type_good_at", oldModel.type)) {
                            oldModel.itemContent = good_at;
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 1);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                }

                if (!TextUtils.isEmpty(question_price)) {
                    PersonInfoEntity oldEntity = mAdapter.getItem(mClickPosition);
                    if (oldEntity != null && oldEntity.getItemType() == 1) {
                        PersonInfoModel oldModel = oldEntity.getPersonInfo();
                        if (oldModel != null && TextUtils.equals("type_price", oldModel.type)) {
                            // Adds the unit the same way setUserInfo does, so a saved "30" shows
                            // as "30 元".
                            oldModel.itemContent = question_price + " 元";
                            PersonInfoEntity newEntity = new PersonInfoEntity(oldModel, 1);
                            mAdapter.setData(mClickPosition, newEntity);
                        }
                    }
                }

                // No row is rewritten here; preferences get "0" when gender is 女 and "1" for any
                // other non-empty value, and the shared map is posted with action
                // "action_modify_gender".
                if (!TextUtils.isEmpty(gender)) {
                    //更新性别
                    TalbeBexSharedPrefrence.setGender(PersonInfoActivity2.this, "女".equals(gender) ? "0" : "1");
                    parmas.put("action", "action_modify_gender");
                    EventBus.getDefault().post(parmas);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            // A transport error closes the dialog silently, while an error status shows the
            // server's msg when it has one.
            @Override
            public void statsError(UpdataModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


}
