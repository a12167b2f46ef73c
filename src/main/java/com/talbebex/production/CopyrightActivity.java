/*
 * Screen where the user ticks up to four earning options and chooses a price: free or one of two
 * paid levels. The category and media duration from the launching Intent decide which options are
 * clickable and whether the paid buttons can be chosen. Every checkbox change re-runs that pricing
 * decision. On commit, a non-zero price forwards the same Intent to SelectDemoActivity with the
 * role string and price. A zero price uploads a local cover through Qiniu first, then submits the
 * work, posts the updated UploadBean and a success map on EventBus, and shows a success dialog.
 * EventBus registration lasts from afterBind to onDestroy.
 */
package com.talbebex.production;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.production.dialog.WorksPriceDialog;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.MessageFormatUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 版权确认页
 */
public class CopyrightActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.btn_back)
    TextView mbtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.earning_check_1)
    CheckBox mEarningCheck1;
    @Bind(R.id.earning_check_2)
    CheckBox mEarningCheck2;
    @Bind(R.id.earning_check_3)
    CheckBox mEarningCheck3;
    @Bind(R.id.earning_check_4)
    CheckBox mEarningCheck4;
    @Bind(R.id.rb_free)
    RadioButton mRbFree;
    @Bind(R.id.rb_price_1)
    RadioButton mRbPrice1;
    @Bind(R.id.rb_price_2)
    RadioButton mRbPrice2;
    @Bind(R.id.rg_price)
    RadioGroup mRgPrice;
    /**
     * Read from the "media_duration" extra with default 0, so a missing extra always counts as
     * below the limit and forces free.
     */
    private int mDuration;
    /**
     * Compared with a strict less-than, so a duration of exactly 120 still allows paid prices.
     */
    public int mDurationLimit = 2 * 60;//收费所需的最短时长
    private String mCategory;
    private int mSelectedColor;
    private int mNormalColor;

    /**
     * Mirrors the checked price radio button as "0", "1" or "2"; it is parsed when commit is
     * tapped.
     */
    private String mPrice = "0";
    /**
     * Starts as the "cover_url" extra and is replaced by domain plus the returned key once a local
     * cover has been uploaded.
     */
    private String mCoverPath;
    /**
     * Set in onDestroy and read by the Qiniu cancellation signal and completion handler, so a
     * destroyed screen stops the upload and ignores its result.
     */
    private boolean cancel = false;
    /**
     * Filled by the domain callback of the upload; the completion handler joins it with the
     * returned file key.
     */
    private String domain = "";

    @Override
    public int getContentId() {
        return R.layout.activity_copyright;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy, so the HashMap subscriber below is active
        // only while the screen exists.
        EventBus.getDefault().register(this);
        mDuration = getIntent().getIntExtra("media_duration", 0);
        mCategory = getIntent().getStringExtra("category");

        // Must run after mCategory is read, because the clickable options depend on it.
        setCopyrightState();
        mTitle.setText(getString(R.string.copyright_check));

        // Runs before the colors below are loaded. The group listener is attached only at the end
        // of this call, so the first setFreeStatus does not reach onCheckedChanged and mPrice
        // stays at its initial "0".
        setWorksPriceState();

        mSelectedColor = ContextCompat.getColor(this, R.color.violet_16);
        mNormalColor = ContextCompat.getColor(this, R.color.white_01);

        // Attached last, so the programmatic setup above does not trigger a pricing re-evaluation.
        mEarningCheck1.setOnCheckedChangeListener(this);
        mEarningCheck2.setOnCheckedChangeListener(this);
        mEarningCheck3.setOnCheckedChangeListener(this);
        mEarningCheck4.setOnCheckedChangeListener(this);
    }

    /**
     * 根据作品类型设置版权选项是否可选
     */
    private void setCopyrightState() {
        Drawable canCheck = ContextCompat.getDrawable(this, R.drawable.check_selector1);
        Drawable canNotCheck = ContextCompat.getDrawable(this, R.mipmap.icon_uncheck);
        int canCheckColor = ContextCompat.getColor(this, R.color.white);
        int canNotCheckColor = ContextCompat.getColor(this, R.color.white_01);
        // TextUtils.equals treats a null category as unequal, so a missing extra falls to the else
        // branch.
        if (TextUtils.equals(mCategory, "2")) {
            //只有第一项可选
            mEarningCheck1.setClickable(true);
            mEarningCheck1.setCompoundDrawablesWithIntrinsicBounds(canCheck, null, null, null);
            mEarningCheck1.setTextColor(canCheckColor);
            mEarningCheck2.setClickable(false);
            mEarningCheck2.setCompoundDrawablesWithIntrinsicBounds(canNotCheck, null, null, null);
            mEarningCheck2.setTextColor(canNotCheckColor);
            mEarningCheck3.setClickable(false);
            mEarningCheck3.setCompoundDrawablesWithIntrinsicBounds(canNotCheck, null, null, null);
            mEarningCheck3.setTextColor(canNotCheckColor);
            mEarningCheck4.setClickable(false);
            mEarningCheck4.setCompoundDrawablesWithIntrinsicBounds(canNotCheck, null, null, null);
            mEarningCheck4.setTextColor(canNotCheckColor);
        } else {
            //其他可以自己任意选择
            mEarningCheck1.setClickable(true);
            mEarningCheck2.setClickable(true);
            mEarningCheck3.setClickable(true);
            mEarningCheck4.setClickable(true);
        }
    }

    /**
     * 作品选择状态
     */
    private void setWorksPriceState() {
        //类型为"2"或作品时长不足时只能免费
        if (TextUtils.equals(mCategory, "2") || mDuration < mDurationLimit) {
            // Example: category "1" with duration 90 gives 90 < 120, so the screen stays free
            // whatever is ticked.
            setFreeStatus();
        } else if (!TextUtils.isEmpty(getRole())) {
            // Category "1" allows paid prices with any option ticked; categories "3", "8", "5",
            // "9" and "4" also need the fourth box. For example, category "3" with boxes 1 and 2
            // ticked yields "201,202" but stays free.
            if (TextUtils.equals(mCategory, "1")) {
                setPayStatus();
            } else if (TextUtils.equals(mCategory, "3") && mEarningCheck4.isChecked()) {
                //以下类型需勾选第四项才可收费
                setPayStatus();
            } else if (TextUtils.equals(mCategory, "8") && mEarningCheck4.isChecked()) {
                setPayStatus();
            } else if (TextUtils.equals(mCategory, "5") && mEarningCheck4.isChecked()) {
                setPayStatus();
            } else if (TextUtils.equals(mCategory, "9") && mEarningCheck4.isChecked()) {
                setPayStatus();
            } else if (TextUtils.equals(mCategory, "4") && mEarningCheck4.isChecked()) {
                setPayStatus();
            } else {
                setFreeStatus();
            }
        } else {
            setFreeStatus();
        }
        // Set on every call, which just replaces the listener with the same object.
        mRgPrice.setOnCheckedChangeListener(this);
    }

    /**
     * Checking the free button resets mPrice to "0" through onCheckedChanged once the group
     * listener is attached. The paid buttons are greyed and made unclickable.
     */
    private void setFreeStatus() {
        mRbFree.setChecked(true);
        mRbPrice1.setClickable(false);
        mRbPrice2.setClickable(false);
        mRbPrice1.setBackgroundResource(R.color.black_1_alpha_1);
        mRbPrice2.setBackgroundResource(R.color.black_1_alpha_1);
    }

    /**
     * Only re-enables the paid buttons; the current selection is left as it is, so the user must
     * pick a paid level.
     */
    private void setPayStatus() {
        mRbPrice1.setClickable(true);
        mRbPrice2.setClickable(true);
        mRbPrice1.setBackgroundResource(R.drawable.selector_price);
        mRbPrice2.setBackgroundResource(R.drawable.selector_price);
    }

    @OnClick({R.id.btn_back, R.id.tv_price_tip, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_price_tip:
                showPriceTipDialog();
                break;
            case R.id.tv_commit:
                // Example: mPrice "1" parses to 1, so the paid path is taken; "0" takes the free
                // path.
                if (MessageFormatUtils.getInteger(mPrice) > 0) {
                    //付费
                    Intent intent = getIntent();
                    intent.setClass(this, SelectDemoActivity.class);
                    intent.putExtra("roles", getRole());
                    intent.putExtra("works_price", mPrice);
                    startActivity(intent);
                } else {
                    //免费
                    mCoverPath = getIntent().getStringExtra("cover_url");
                    if (!TextUtils.isEmpty(mCoverPath)) {
                        // A path without "http" is treated as a local file and uploaded before
                        // submitting; otherwise it is submitted as it is.
                        if (!mCoverPath.contains("http")) {
                            uploadImage();
                        } else {
                            submitWorks();
                        }
                    }
                }
                break;

        }
    }

    /**
     * 显示收费说明
     */
    private void showPriceTipDialog() {
        // Declared final so the button callback can dismiss this same dialog.
        final WorksPriceDialog dialog = new WorksPriceDialog();
        dialog.setDialogTitle(getString(R.string.works_price_tip1))
                .setDialogContent(getString(R.string.works_price_tip2))
                .setBtnTxt(getString(R.string.i_get_it))
                .setBtnClickListener(new WorksPriceDialog.BtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show(getFragmentManager(), "price_tip_dialog");

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The default case ignores any other id, such as the -1 that RadioGroup passes when it is
        // cleared.
        switch (checkedId) {
            case R.id.rb_free:
                mRbFree.setTextColor(mSelectedColor);
                mRbPrice1.setTextColor(mNormalColor);
                mRbPrice2.setTextColor(mNormalColor);
                mPrice = "0";
                break;
            case R.id.rb_price_1:
                mRbPrice1.setTextColor(mSelectedColor);
                mRbFree.setTextColor(mNormalColor);
                mRbPrice2.setTextColor(mNormalColor);
                mPrice = "1";
                break;
            case R.id.rb_price_2:
                mRbPrice2.setTextColor(mSelectedColor);
                mRbFree.setTextColor(mNormalColor);
                mRbPrice1.setTextColor(mNormalColor);
                mPrice = "2";
                break;
            default:
                break;
        }
    }

    /**
     * 拼接用户选中的选项，以逗号分隔
     */
    private String getRole() {
        // Options are added in the fixed order 201 to 204, so the output is stable: boxes 2 and 4
        // give "202,204", and no boxes give "".
        List<String> item = new ArrayList<>();
        String roles = "";
        if (mEarningCheck1.isChecked()) {
            item.add("201");
        } else {
            removeItem(item, "201");
        }
        if (mEarningCheck2.isChecked()) {
            item.add("202");
        } else {
            removeItem(item, "202");
        }
        if (mEarningCheck3.isChecked()) {
            item.add("203");
        } else {
            removeItem(item, "203");
        }
        if (mEarningCheck4.isChecked()) {
            item.add("204");
        } else {
            removeItem(item, "204");
        }

        // The last element is appended without a comma, so the string never ends with a separator.
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                if (i < item.size() - 1) {
                    roles = roles + item.get(i) + ",";
                } else {
                    roles = roles + item.get(i);
                }
            }
        } else {
            roles = "";
        }
        return roles;
    }

    /**
     * Scans the list and calls remove(Object) on a match; a null or empty list is left unchanged.
     */
    private void removeItem(List<String> item, String value) {
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                String content = item.get(i);
                if (value.equals(content)) {
                    item.remove(value);
                }
            }
        }
    }


    /**
     * 上传封面
     */
    private void uploadImage() {
        // Reset so an upload started after an earlier cancellation is not treated as cancelled at
        // once.
        cancel = false;
        showProgress();
        // The callbacks in order receive the URL prefix, report failure, build the final cover
        // URL, show progress, and let Qiniu poll for cancellation.
        UpLoadApi.getInstance().uploadData(this, 2, mCoverPath, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String url) {
                domain = url;
            }

            @Override
            public void error() {
                closeProgress();
                showShortToast(getString(R.string.net_error));
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Once onDestroy has set the flag, the result is dropped and no submission is
                // made.
                if (cancel) {
                    return;
                }
                closeProgress();
                // A null response or one without "key" throws here. The exception is caught, and
                // an error message is shown to the user.
                try {
                    String fileKey = response.getString("key");
                    mCoverPath = domain + fileKey;
                    submitWorks();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.net_error));
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The percent from Qiniu is passed straight to the progress display.
                setProgress(getString(R.string.uploading_tips), percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Polled by Qiniu during the upload; it returns true after onDestroy, which stops
                // the transfer.
                return cancel;
            }
        });

    }

    private void submitWorks() {
        // Final so the success callback can store it as the bean's work name.
        final String title = getIntent().getStringExtra("title");
        String worksDetial = getIntent().getStringExtra("desc");
        String category = getIntent().getStringExtra("category");
        String coverModify = getIntent().getStringExtra("agree_modify_cover");
        showWaitDialog();
        // The cover sent is mCoverPath, either the original URL or domain plus key from the
        // upload.
        ProductionApi.getInstance().postProductionMsg(this, getIntent().getStringExtra("type"), title, worksDetial, mCoverPath, "0", "0", category, null, 0, getIntent().getStringExtra("user_id")
                , getIntent().getStringExtra("draft_id"), null, getIntent().getStringExtra("channel_id"), coverModify, new RequestListener<SubmitModel>() {
                    @Override
                    public void success(SubmitModel result) {

                        // The bean is updated and posted only when the response has data, the
                        // Intent carries a bean and the returned id is non-empty.
                        if (result != null && result.data != null) {
                            UploadBean uploadBean = getIntent().getParcelableExtra("upload_bean");
                            if (uploadBean != null && !TextUtils.isEmpty(result.data.id)) {
                                uploadBean.setWorksId(result.data.id);
                                // createTime is parsed only when it is non-empty and all digits,
                                // so Long.parseLong always receives a digit string.
                                if (!TextUtils.isEmpty(result.data.createTime) && TextUtils.isDigitsOnly(result.data.createTime)) {
                                    uploadBean.setCreateTime(Long.parseLong(result.data.createTime));
                                }
                                if (!TextUtils.isEmpty(result.data.coverPhoto)) {
                                    uploadBean.setCoverUrl(result.data.coverPhoto);
                                }
                                if (result.data.extend != null && !TextUtils.isEmpty(result.data.extend.channelName)) {
                                    uploadBean.setChannelName(result.data.extend.channelName);
                                }
                                uploadBean.setWorkName(title);
                                // Marks the bean as waiting and posts it on EventBus for
                                // subscribers to pick up.
                                uploadBean.setUploadState(UploadState.UPLOAD_WAIT.getState());
                                EventBus.getDefault().post(uploadBean);
                            }
                        }
                        // Runs even when the result or its data is null, so the success dialog and
                        // event follow any successful response.
                        closeWaitDialog();
                        showUploadSuccess();
                        postSubmitSuccess();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(SubmitModel result) {
                        // The wait dialog always closes; a toast appears only when the server
                        // message is non-empty.
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * 显示作品上传成功
     */
    private void showUploadSuccess() {
        final UploadSuccessDialog dialog = new UploadSuccessDialog();
        dialog.setImageVisible(View.VISIBLE);
        dialog.setFirTip(getString(R.string.upload_success_tip));
        dialog.setSecTip(getString(R.string.upload_success_tip1));
        dialog.show(getFragmentManager(), "upload_success");
        dialog.setListener(new DialogConfirmCancelListener() {
            // Confirming opens UploadActivity, posts the "action_finish_make" string event and
            // closes this screen; cancelling leaves it open.
            @Override
            public void confirm() {
                UploadActivity.launch(CopyrightActivity.this, 1);
                EventBus.getDefault().post("action_finish_make");
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 版权选项变化时刷新收费状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any of the four boxes re-runs the pricing rules; for example, unticking box 4 in
        // category "3" greys the paid buttons and resets the price to free.
        setWorksPriceState();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so a pending upload callback already sees the cancellation.
        cancel = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void postSubmitSuccess() {
        // This activity also subscribes to HashMap events, but it reacts only to
        // "select_submit_success", so its own post does not close it.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "copyright_submit_success");
        EventBus.getDefault().post(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> param) {
        // Delivered on the main thread; maps without an "action" key, or with any other action,
        // are ignored.
        if (param != null && param.containsKey("action")) {
            String action = param.get("action");
            if (TextUtils.equals(action, "select_submit_success")) {
                finish();
            }
        }

    }
}
