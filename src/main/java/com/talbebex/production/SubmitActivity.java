/*
 * Final step of publishing a work: the user picks one work type from a radio group and optional
 * role checkboxes, and those choices are posted together with metadata carried in the launching
 * Intent's extras. A submit click runs getCategory, getRole and submit in that order, because
 * submit reads the category and roles fields the first two fill in. The isClicked flag blocks a
 * second submission until a response or the empty-category check resets it. On success the
 * Intent's UploadBean is updated from the response and posted on EventBus, then a dialog offers to
 * move on to UploadActivity. Both the system back key and btn_back ask for confirmation before
 * finishing.
 */
package com.talbebex.production;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.net.RequestListener;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitActivity extends BaseActivity {

    @Bind(R.id.earning_check_1)
    CheckBox mEarningCheck1;
    @Bind(R.id.earning_check_2)
    CheckBox mEarningCheck2;
    @Bind(R.id.earning_check_3)
    CheckBox mEarningCheck3;
    @Bind(R.id.earning_check_4)
    CheckBox mEarningCheck4;
    @Bind(R.id.rb_originality)
    RadioButton mRbOriginality;
    @Bind(R.id.rb_cover_version)
    RadioButton mRbCoverVersion;
    @Bind(R.id.rb_music_rework)
    RadioButton mRbMusicRework;
    @Bind(R.id.rb_remix)
    RadioButton mRbRemix;
    @Bind(R.id.rb_live)
    RadioButton mRbLive;
    @Bind(R.id.rb_translate)
    RadioButton mRbTranslate;
    @Bind(R.id.rb_reprint)
    RadioButton mRbReprint;
    @Bind(R.id.tv_sell_divide)
    TextView mTvSellDivide;
    @Bind(R.id.title)
    TextView title;
    /**
     * The code of the checked type radio button, "1" to "7", or empty when none is checked;
     * written by getCategory and validated by submit.
     */
    private String category;
    /**
     * The codes of the checked role boxes joined by commas, such as "201,204", or empty; written
     * by getRole.
     */
    private String roles;
    /**
     * True from a submit click until a server callback or the validation failure clears it.
     */
    private boolean isClicked = false;


    @Override
    public int getContentId() {
        return R.layout.activity_submit;
    }

    @Override
    public void afterBind() {
        boolean is_channel = getIntent().getBooleanExtra("is_channel", false);
        String channel_name = getIntent().getStringExtra("topic");
        if (is_channel) {
            mEarningCheck1.setVisibility(View.GONE);
            mEarningCheck2.setVisibility(View.GONE);
            mEarningCheck3.setVisibility(View.GONE);
            mEarningCheck4.setVisibility(View.GONE);
            mTvSellDivide.setVisibility(View.GONE);
            title.setText(getString(R.string.upload_statement));
        } else {
            mEarningCheck1.setVisibility(View.VISIBLE);
            mEarningCheck2.setVisibility(View.VISIBLE);
            mEarningCheck3.setVisibility(View.VISIBLE);
            mEarningCheck4.setVisibility(View.VISIBLE);
            mTvSellDivide.setVisibility(View.VISIBLE);
            title.setText(R.string.copyright_check);
        }
    }

    @OnClick({R.id.tv_sell_divide, R.id.btn_back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // If submit is tapped twice quickly, the second tap finds isClicked true and is
                // ignored until one of the submit callbacks resets it.
                if (!isClicked) {
                    isClicked = true;
                    getCategory();
                    getRole();
                    submit();
                }
                break;
            case R.id.tv_sell_divide:
                // Opens the revenue-share explanation page in WebViewActivity, passing its address
                // under the "url" extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://m.music-app.example/about/income-des");
                startActivity(intent);
                break;
            case R.id.btn_back:
                // The on-screen back button shares the same confirmation as the system back key.
                showQuitConfirmDialog();
                break;
        }
    }

    /**
     * Confirming opens UploadActivity with argument 1, posts the "action_finish_make" string on
     * EventBus for any subscriber and finishes this screen. Cancel does nothing here.
     */
    private void showUploadSuccess() {
        UploadSuccessDialog dialog = new UploadSuccessDialog();
        dialog.setImageVisible(View.VISIBLE);
        dialog.setFirTip(getString(R.string.upload_success_tip));
        dialog.setSecTip(getString(R.string.upload_success_tip1));
        dialog.show(getFragmentManager(), "upload_success");
        dialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                UploadActivity.launch(SubmitActivity.this, 1);
                EventBus.getDefault().post("action_finish_make");
                finish();
            }

            @Override
            public void cancel() {
                // do nothing
            }
        });
    }

    /**
     * Overriding without calling super means back never finishes the activity directly; only the
     * quit dialog's confirm does.
     */
    @Override
    public void onBackPressed() {
        showQuitConfirmDialog();
    }

    /**
     * Confirming (cirnform) finishes the activity; cancel leaves the screen and its state as they
     * are.
     */
    private void showQuitConfirmDialog() {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText("确定退出编辑")
                .setContentText("将会清空已录制/已编辑的作品")
                .show(getFragmentManager(), "quit_dialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void submit() {
        // With no type chosen, no request is sent, and isClicked is reset so the user can pick a
        // type and tap submit again.
        if (TextUtils.isEmpty(category)) {
            showShortToast("请选择作品类型");
            isClicked = false;
            return;
        }
        showWaitDialog();

        // Every work field except category and roles comes from Intent extras. A missing string
        // extra arrives as null, and a missing demo_time arrives as 0.
        ProductionApi.getInstance().postProductionMsg(this,
                getIntent().getStringExtra("type"),
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("desc"),
                getIntent().getStringExtra("cover_url"),
                getIntent().getStringExtra("price"), getIntent().getStringExtra("has_demo"),
                category, roles, getIntent().getIntExtra("demo_time", 0),
                getIntent().getStringExtra("user_id"),
                getIntent().getStringExtra("draft_id"),
                getIntent().getStringExtra("works_id"),
                getIntent().getStringExtra("channel_id"),
                "",
                new RequestListener<SubmitModel>() {
                    @Override
                    public void success(SubmitModel result) {
                        // Each of the three callbacks clears isClicked first, so submit is usable
                        // again however the request ends.
                        isClicked = false;
                        if (result != null && result.data != null) {
                            UploadBean bean = getIntent().getParcelableExtra("upload_bean");
                            // The bean is updated and posted only when the Intent carried one and
                            // the response has a non-empty id. Otherwise nothing is posted, but
                            // the success dialog below is still shown.
                            if (bean != null && !TextUtils.isEmpty(result.data.id)) {
                                bean.setWorksId(result.data.id);
                                // The server time is applied only when it is all digits. For
                                // example, "12345" becomes 12345L, while an empty or non-numeric
                                // value leaves the bean's time unchanged.
                                if (!TextUtils.isEmpty(result.data.createTime)
                                        && TextUtils.isDigitsOnly(result.data.createTime)) {
                                    bean.setCreateTime(Long.parseLong(result.data.createTime));
                                }
                                if (!TextUtils.isEmpty(result.data.coverPhoto)) {
                                    bean.setCoverUrl(result.data.coverPhoto);
                                }
                                // Cover and channel name are overwritten only with non-empty
                                // server values, so earlier values in the bean survive blanks.
                                if (result.data.extend != null &&
                                        !TextUtils.isEmpty(result.data.extend.channelName)) {
                                    bean.setChannelName(result.data.extend.channelName);
                                }
                                bean.setWorkName(getIntent().getStringExtra("title"));
                                // The bean is marked UPLOAD_WAIT before being posted to UploadBean
                                // subscribers on EventBus.
                                bean.setUploadState(UploadState.UPLOAD_WAIT.getState());
                                EventBus.getDefault().post(bean);
                            }
                        }
                        // This runs whether or not result or result.data was null, so a success
                        // callback always ends in the success dialog.
                        closeWaitDialog();
                        showUploadSuccess();
                    }

                    @Override
                    public void error(String exception) {
                        isClicked = false;
                        closeWaitDialog();
                        // Transport failures show a generic network-error toast and leave the form
                        // as filled.
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(SubmitModel result) {
                        isClicked = false;
                        closeWaitDialog();
                        // A server-side rejection shows its message only if one was sent;
                        // otherwise the wait dialog simply closes.
                        if(result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * Starts from an empty string, then takes the first checked button in the order listed. For
     * example, with mRbRemix checked the result is "4"; with none checked it stays empty, and
     * submit rejects that.
     */
    private void getCategory() {
        category = "";
        if (mRbOriginality.isChecked()) {
            category = "1";
        } else if (mRbCoverVersion.isChecked()) {
            category = "2";
        } else if (mRbMusicRework.isChecked()) {
            category = "3";
        } else if (mRbRemix.isChecked()) {
            category = "4";
        } else if (mRbLive.isChecked()) {
            category = "5";
        } else if (mRbTranslate.isChecked()) {
            category = "6";
        } else if (mRbReprint.isChecked()) {
            category = "7";
        }
    }

    /**
     * Collects the codes of the checked boxes in fixed order 201 to 204. For example, with boxes 1
     * and 3 checked, list is ["201","203"] and roles becomes "201,203"; with none checked, roles
     * stays empty.
     */
    private void getRole() {
        List<String> list = new ArrayList<>();
        roles = "";
        if (mEarningCheck1.isChecked()) {
            list.add("201");
        } else {
            removeItem(list, "201");
        }
        if (mEarningCheck2.isChecked()) {
            list.add("202");
        } else {
            removeItem(list, "202");
        }
        if (mEarningCheck3.isChecked()) {
            list.add("203");
        } else {
            removeItem(list, "203");
        }
        if (mEarningCheck4.isChecked()) {
            list.add("204");
        } else {
            removeItem(list, "204");
        }
        if (list != null && list.size() > 0) {
            // Adds a comma after every element except the last, so the result has neither a
            // leading nor a trailing comma.
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    roles = roles + list.get(i) + ",";
                } else {
                    roles = roles + list.get(i);
                }
            }
        } else {
            roles = "";
        }
    }

    private void removeItem(List<String> list, String item) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (item.equals(s)) {
                    list.remove(item);
                }
            }
        }
    }


}
