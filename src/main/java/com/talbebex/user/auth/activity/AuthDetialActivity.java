/*
 * Collects the user's certification details and submits them. Each row opens an input screen with
 * startActivityForResult, and onActivityResult copies the returned text into both a label and an
 * m-field. The commit handler validates the labels but posts the m-fields, together with the Weibo
 * key and photos from the launching Intent, through AuthApi.postSinaAuth. On success the user goes
 * to AuthCommitActivity when a mobile number is stored, otherwise to phone binding, and this
 * screen finishes. Back, by button or by key, shows AuthGiveUpDialog instead of leaving.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.user.NamePriceInputActivity;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.AuthSinaModel;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AuthDetialActivity extends BaseActivity implements AuthGiveUpDialog.ButtonClickListener{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_identity)
    TextView tvIdentity;
    @Bind(R.id.tv_identity_kinds)
    TextView tvIdentityKinds;
    @Bind(R.id.tv_good_at)
    TextView tvGoodAt;
    @Bind(R.id.tv_question_price)
    TextView tvQuestionPrice;
    @Bind(R.id.tv_auth_nickname)
    TextView tvAuthNickname;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.tv_identity_id)
    TextView tvIdentityId;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    /**
     * These are the values sent on commit. Each is set from an input screen's result, except
     * mNickname, which starts from the stored profile.
     */
    private String mNickname;
    private String mRealName;
    private String mIdentityId;
    private String mIdentityCategory;
    private String mIdentity;
    private String mIdentityDetail;
    private String mQuestionPrice;
    /**
     * Display text of the chosen category, passed back to AuthIdentityActivity so it can preselect
     * the row. mIdentityCategory holds the matching id that is actually submitted.
     */
    private String mIdentityValue;


    /**
     * A non-empty mobile means the user already has a phone number. It decides both the commit
     * button text and where a successful submit navigates.
     */
    private String mUserMobile;
    /**
     * These three come only from the launching Intent and are passed to the submit call unchanged.
     */
    private String mWeiboUserKey;
    private String mOtherPlatformPhoto;
    private String mCopyrightPhoto;

    /**
     * Set while a submit request is in flight so that further commit taps send nothing. Every
     * callback of that request clears it again.
     */
    private boolean isClickButton = false;

    @Override
    public void afterBind() {

        title.setText("认证信息");

        // The nickname label is pre-filled from stored preferences. When a nickname is stored, the
        // nickname check on commit passes without the user visiting its input screen.
        mNickname = TalbeBexSharedPrefrence.getNickname(AuthDetialActivity.this);
        mUserMobile = TalbeBexSharedPrefrence.getUserMobile(AuthDetialActivity.this);
        // A missing extra makes getStringExtra return null, and that null is what gets submitted.
        if(getIntent() != null){
            mWeiboUserKey = getIntent().getStringExtra("weibo_user_key");
            mOtherPlatformPhoto = getIntent().getStringExtra("other_platform_photo");
            mCopyrightPhoto  = getIntent().getStringExtra("copyright_photo");
        }
        tvAuthNickname.setText(mNickname);

        // With a phone number, commit is the final step. Without one, the same button reads as
        // next because success leads on to phone binding.
        if(!TextUtils.isEmpty(mUserMobile)){
            tvCommit.setText(getString(R.string.commit));
        }else{
            tvCommit.setText(getString(R.string.next));
        }

    }

    @Override
    public int getContentId() {
        return R.layout.activity_auth_detial;
    }

    /**
     * Each row starts an input screen with a request code that onActivityResult matches: 1
     * identity, 2 good-at, 4 nickname, 5 price, 6 real name, 7 ID number, 9 category. The from
     * extra repeats that code, and input_sum travels as a string, such as "18" for the ID number
     * row.
     */
    @OnClick({R.id.btn_back,R.id.tv_commit,R.id.ll_identity_kind,R.id.ll_auth_identity,R.id.ll_good_at,R.id.ll_question_price,R.id.rl_auth_nickname,R.id.ll_auth_real_name,R.id.ll_identity_id})
    public void onClick(View view) {
        Intent input;
        switch (view.getId()){
            case R.id.tv_commit:
                    // Checks run in this order and stop at the first empty label, each with its
                    // own toast. Good-at and price are not checked, so mIdentityDetail and
                    // mQuestionPrice may be null when sent.
                    if(TextUtils.isEmpty(tvAuthNickname.getText())){
                        showShortToast(getString(R.string.fill_nickname));
                        return;
                    }
                    if(TextUtils.isEmpty(tvRealName.getText())){
                        showShortToast(getString(R.string.fill_real_name));
                        return;
                    }
                    if(TextUtils.isEmpty(tvIdentityId.getText())){
                        showShortToast(getString(R.string.fill_identity_id));
                        return;
                    }
                    if(TextUtils.isEmpty(tvIdentityKinds.getText())){
                        showShortToast(getString(R.string.choose_identity));
                        return;
                    }
                    if(TextUtils.isEmpty(tvIdentity.getText())){
                        showShortToast(getString(R.string.fill_auth_identity));
                        return;
                    }
                    // The flag is set before the call, so a tap during the wait dialog is ignored
                    // until the request reports back.
                    if(!isClickButton){
                        isClickButton = true;
                        commitAuthInfo(mWeiboUserKey, mOtherPlatformPhoto, mCopyrightPhoto,mNickname,mRealName,mIdentityId,mIdentityCategory,mIdentity,mIdentityDetail,mQuestionPrice);
                    }
                break;
            case R.id.rl_auth_nickname:
                // This row hands over the current mNickname as its starting text, while the other
                // rows pass their label text.
                input = new Intent(AuthDetialActivity.this,InputActivity.class);
                input.putExtra("title","昵称");
                input.putExtra("input_sum","20");
                input.putExtra("from",4);
                input.putExtra("input_content",mNickname);
                startActivityForResult(input,4);
                break;
            case R.id.ll_auth_real_name:
                input = new Intent(AuthDetialActivity.this,InputActivity.class);
                input.putExtra("title","真实姓名");
                input.putExtra("input_sum","20");
                input.putExtra("from",6);
                input.putExtra("input_content",tvRealName.getText().toString());
                startActivityForResult(input,6);
                break;
            case R.id.ll_identity_id:
                input = new Intent(AuthDetialActivity.this,InputActivity.class);
                input.putExtra("title","身份证号");
                input.putExtra("input_sum","18");
                input.putExtra("from",7);
                input.putExtra("input_content",tvIdentityId.getText().toString());
                startActivityForResult(input,7);
                break;
            case R.id.ll_identity_kind:
                // The category screen receives the current display value so it can mark that row.
                // Its result returns both id and value under request code 9.
                Intent intent = new Intent(AuthDetialActivity.this,AuthIdentityActivity.class);
                intent.putExtra("identity_value",mIdentityValue);
                startActivityForResult(intent,9);
                break;
            case R.id.ll_auth_identity:
                input = new Intent(AuthDetialActivity.this,InputActivity.class);
                input.putExtra("title","认证身份");
                input.putExtra("input_sum","30");
                input.putExtra("from",1);
                input.putExtra("input_content",tvIdentity.getText().toString());
                startActivityForResult(input,1);
                break;
            case R.id.ll_good_at:
                input = new Intent(AuthDetialActivity.this,InputActivity.class);
                input.putExtra("title","擅长领域");
                input.putExtra("input_sum","100");
                input.putExtra("from",2);
                input.putExtra("input_content",tvGoodAt.getText().toString());
                startActivityForResult(input,2);
                break;
            case R.id.ll_question_price:
                // The price row sends the label text. After a result has been applied, that text
                // ends with the yuan suffix, for example "50 元".
                input = new Intent(AuthDetialActivity.this,NamePriceInputActivity.class);
                input.putExtra("title","问答定价");
                input.putExtra("from",5);
                input.putExtra("input_content",tvQuestionPrice.getText().toString());
                startActivityForResult(input,5);
                break;
            case R.id.btn_back:
                // The back button and the back key both show the same dialog. The screen closes
                // only when sure is called.
                AuthGiveUpDialog authGiveUpDialog = new AuthGiveUpDialog();
                authGiveUpDialog.setFrom("from_detial");
                authGiveUpDialog.setButClickListener(AuthDetialActivity.this);
                authGiveUpDialog.show(getFragmentManager(),"auth_give_up");
                break;
            default:break;
        }
    }

    /**
     * Shows the wait dialog before posting. Each callback closes it and clears isClickButton, so a
     * failed request lets the user tap commit again.
     */
    private void commitAuthInfo(String weiboUserKey, String otherPlatformPhoto,String copyrightPhoto, String nickname, String realname, String identityId,String identityCategory, String identity, String identityDetail,String questionPrice) {
        showWaitDialog();
        AuthApi.getInstance().postSinaAuth(AuthDetialActivity.this, weiboUserKey, otherPlatformPhoto, copyrightPhoto, nickname, realname, identityId, identityCategory, identity, identityDetail, questionPrice, new RequestListener<AuthSinaModel>() {
            @Override
            public void success(AuthSinaModel result) {
                isClickButton = false;
                closeWaitDialog();
                if(!TextUtils.isEmpty(mUserMobile)){//已经用手机登录过
                    // Posts a map with action auth_commit on the default EventBus so subscribers
                    // elsewhere can react before AuthCommitActivity opens.
                    HashMap<String,String> map = new HashMap<>();
                    map.put("action","auth_commit");
                    EventBus.getDefault().post(map);
                    startActivity(new Intent(AuthDetialActivity.this,AuthCommitActivity.class));
                }else{//去绑定手机号
                    Intent intent = new Intent(AuthDetialActivity.this,CommenInputPhoneActivity.class);
                    intent.putExtra("from","identity_auth");
                    startActivity(intent);
                }
                // finish runs on both branches, so going back from the next screen does not return
                // to this form.
                finish();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                isClickButton = false;
            }

            @Override
            public void statsError(AuthSinaModel result) {
                isClickButton = false;
                closeWaitDialog();
                if(result != null && !TextUtils.isEmpty(result.msg)){
                    showShortToast(result.msg);
                }
            }
        });

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press so the dialog replaces the default back handling. Repeat
        // events from a held key go to super.
        if(keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            AuthGiveUpDialog authGiveUpDialog = new AuthGiveUpDialog();
            authGiveUpDialog.setFrom("from_detial");
            authGiveUpDialog.setButClickListener(AuthDetialActivity.this);
            authGiveUpDialog.show(getFragmentManager(),"auth_give_up");
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing. Most cases store the value only when it is
        // non-empty. Cases 6 and 7 assign the field first and update the label only when the value
        // is non-empty.
        if( resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    String ident = data.getStringExtra("identity");
                    if(!TextUtils.isEmpty(ident)){
                        mIdentity = ident;
                        tvIdentity.setText(ident);
                    }
                    break ;
                case 2:
                    String good_at = data.getStringExtra("good_at");
                    if(!TextUtils.isEmpty(good_at)){
                        mIdentityDetail = good_at;
                        tvGoodAt.setText(good_at);
                    }
                    break ;
                case 4:
                    String nickname = data.getStringExtra("nickname");
                    if(!TextUtils.isEmpty(nickname)){
                        mNickname = nickname;
                        tvAuthNickname.setText(nickname);
                    }
                    break ;
                case 5:
                    String price = data.getStringExtra("price");
                    if(!TextUtils.isEmpty(price)) {
                        mQuestionPrice = price;
                        // The field keeps the bare price for submission while the label shows the
                        // suffix: 50 is stored as "50" and displayed as "50 元".
                        tvQuestionPrice.setText(price + " 元");
                    }
                    break ;
                case 6:
                    mRealName = data.getStringExtra("real_name");
                    if(!TextUtils.isEmpty(mRealName)){
                        tvRealName.setText(mRealName);
                    }
                    break ;
                case 7:
                    mIdentityId = data.getStringExtra("identity_id");
                    if(!TextUtils.isEmpty(mIdentityId)){
                        tvIdentityId.setText(mIdentityId);
                    }
                    break ;
                case 9:
                    // AuthIdentityActivity returns the category id under identity_id, the same key
                    // that case 7 reads for the ID number. Here it fills mIdentityCategory, and
                    // the value is kept for the next launch of the category screen.
                    mIdentityCategory = data.getStringExtra("identity_id");
                    mIdentityValue = data.getStringExtra("identity_value");
                    if(!TextUtils.isEmpty(mIdentityValue)){
                        tvIdentityKinds.setText(mIdentityValue);
                    }
                    break;
            }
        }
    }


    /**
     * Called by AuthGiveUpDialog when the user confirms leaving. It finishes without submitting
     * anything.
     */
    @Override
    public void sure() {
        finish();
    }
}
