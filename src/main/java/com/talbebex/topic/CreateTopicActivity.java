/*
 * Builds the topic-creation screen: the user enters a name and description, picks a cover image
 * from the gallery, and can turn the topic into a reward topic with a bonus amount and a
 * collection period. Submitting runs check(), then, for reward topics, a payment confirmation,
 * then uploadImage, whose completion handler calls createTopic with the uploaded address. A server
 * reply carrying an order number leads to ChoosePaymentActivity (request 1), after which
 * onActivityResult calls doSuccess; otherwise doSuccess runs at once and opens
 * TopicDetailActivity. Dialogs report custom bonus values and chosen periods back through EventBus
 * HashMap events, handled in onEventMainThread between registration in afterBind and
 * unregistration in onDestroy.
 */
package com.talbebex.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.dialog.CustomerBonusDialog;
import com.talbebex.topic.dialog.SelectShowDateDialog;
import com.talbebex.topic.model.status.TopicStatuModel;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起话题
 */
public class CreateTopicActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.cb_xiu)
    CheckBox cbShow;
    @Bind(R.id.layout_show)
    LinearLayout layoutShow;

    // 奖金
    @Bind(R.id.table_bonus)
    TableLayout tableBonus;

    @Bind(R.id.et_topic_name)
    EditText etTopicName;
    @Bind(R.id.et_topic_content)
    EditText etTopicContent;

    // 征集时间
    @Bind(R.id.text_day)
    TextView textDay;
    @Bind(R.id.text_dead_line)
    TextView textDeadLine;

    @Bind(R.id.tv_tips)
    TextView tvTips;

    @Bind(R.id.topic_cover)
    SimpleDraweeView coverImg;
    @Bind(R.id.btn_cover_del)
    ImageView btnDel;

    private LayoutInflater inflater;
    /**
     * Number of bonus cells per TableRow in initBonus.
     */
    private int numColunm = 3;
    /**
     * Tag index of the highlighted bonus cell; -1 until selectBonus first runs, which makes its
     * deselect step skip.
     */
    private int selectIndex = -1;

    /**
     * Deadline sent to the server: set by showDeadLine to StringUtil.calcDate's value divided by
     * 1000, or taken verbatim from the date dialog event.
     */
    private String deadLineMillis = null;
    /**
     * Holds the amount without the unit suffix, e.g. "50" for "50元"; it goes into createTopic and
     * into the payment dialog title.
     */
    private String selectBonus = null;    // 选择的奖金
    /**
     * Also parsed back from the date dialog's day text and passed to SelectShowDateDialog as its
     * preselection.
     */
    private int selectDay = 7;  // 默认7天
    private String bonusUnit = "元";

    /**
     * Local path of the chosen cover; empty means no cover, which check() rejects.
     */
    private String coverUrl = "";
    /**
     * Remote image address: the upload's domain callback stores the domain here and the completion
     * handler appends the returned key.
     */
    private String url = "";

    /**
     * Bonus labels shown in the grid; the last entry is the custom slot, which onEventMainThread
     * replaces at the same index.
     */
    private ArrayList<String> bonus = new ArrayList<>();

    /**
     * Referral value from the "r" extra, overwritten by each non-null createTopic reply and
     * forwarded to the detail and recharge screens.
     */
    private String referrer;
    /**
     * Last createTopic reply that carried data.topic; doSuccess does nothing while it is null.
     */
    private TopicStatuModel topicObj;

    @Override
    public int getContentId() {
        return R.layout.activity_create_topic;
    }

    @Override
    public void afterBind() {
        bonus.add("20" + bonusUnit);
        bonus.add("50" + bonusUnit);
        bonus.add("100" + bonusUnit);
        bonus.add("自定义");

        if (getIntent() != null) {
            referrer = getIntent().getStringExtra("r");
        }

        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);

        tvTitle.setText(R.string.topic_title_create);

        cbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking refreshes the period text, deadline text and deadLineMillis from
                // selectDay.
                if (isChecked) {
                    layoutShow.setVisibility(View.VISIBLE);
                    showDeadLine(selectDay);
                } else {
                    layoutShow.setVisibility(View.GONE);
                }
            }
        });
        initBonus();
        cbShow.setChecked(false);
        showDeadLine(selectDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if ("event_action_customer_bonus".equals(action)) {
            // 自定义奖励
            String mBonus = params.get("event_customer_bonus");
            // Replacing the last entry keeps its index, so the cell tagged with that index is
            // relabelled, e.g. entering 200 turns it into "200元".
            bonus.remove(bonus.size() - 1);
            bonus.add(mBonus + bonusUnit);

            TextView mText = (TextView) tableBonus.findViewWithTag(bonus.size() - 1);
            mText.setText(bonus.get(bonus.size() - 1));
            // 自定义项已选中时，selectBonus(int) 不会刷新金额
            if (selectIndex == bonus.size() - 1) {
                selectBonus = mBonus;
            }
            selectBonus(bonus.size() - 1);
        } else if ("event_action_select_show_date".equals(action)) {
            // 选择征集天数
            deadLineMillis = params.get("event_select_show_date_millis");
            String day = params.get("event_select_show_day");
            String date = params.get("event_select_show_date");

            textDay.setText(day);
            textDeadLine.setText(date);
            // Strips the one-character unit from the day text, e.g. "15天" becomes 15; text without
            // a numeric prefix throws NumberFormatException.
            selectDay = Integer.parseInt(day.substring(0, day.length() - 1));
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_submit, R.id.topic_cover, R.id.btn_cover_del, R.id.text_day,
            R.id.text_dead_line, R.id.tv_rule})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // 返回
                finish();
                break;
            case R.id.btn_submit:
                // 提交
                if (check()) {
                    if (cbShow.isChecked()) {
                        showPayDialog();
                    } else {
                        uploadImage(coverUrl);
                    }
                }
                break;
            case R.id.topic_cover:
                // 选择封面
                openDialog();
                break;
            case R.id.btn_cover_del:
                // 删除封面
                FrescoUtils.loadImage(this, R.mipmap.icon_topic_cover_default, coverImg);
                coverUrl = "";
                btnDel.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_rule:
                // 话题规则
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://m.topicapp.example/topic/main/about");
                startActivity(intent);
                break;
            case R.id.text_day:
            case R.id.text_dead_line:
                // 征集时间
                SelectShowDateDialog dialog = new SelectShowDateDialog();
                // The dialog opens on the current period; the choice comes back as an
                // event_action_select_show_date event.
                dialog.setSelect(selectDay);
                dialog.show(getFragmentManager(), "select_show_date");
                break;
        }
    }

    /**
     * Only the first option does anything: it sets the shared ImagePicker to a single image
     * without multi mode and then goes through the permission check in addImage.
     */
    private void openDialog() {
        HeadChooseDialog dialog = new HeadChooseDialog();
        dialog.setFirText("从手机相册选择");
        dialog.show(getFragmentManager(), "topic_dialog");
        dialog.setOnItemClick(new HeadChooseDialog.OnItemClickListener() {
            @Override
            public void firClick() {
                ImagePicker picker = ImagePicker.getInstance();
                picker.setSelectLimit(1);
                picker.setMultiMode(false);
                addImage();
            }

            @Override
            public void secClick() {

            }
        });
    }

    /**
     * Shows a dialog naming the missing permission; its confirm button opens the app's settings
     * page through IntentUtils, and cancel does nothing.
     */
    private void showToPermissionDialog(String defined) {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", defined))
                .setContentText(String.format("请到设置中打开星音使用%s权限", defined))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(CreateTopicActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Below Android M, or when write access to external storage is already granted, the gallery
     * opens directly with request code 3. Otherwise the permission is requested with code 0, which
     * onRequestPermissionsResult answers by opening the same gallery.
     */
    private void addImage() {
        boolean isSDCardPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            isSDCardPermission = true;
        }
        if (isSDCardPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 0);
            // The settings dialog appears only when no rationale should be shown and the stored
            // flag is not yet set; the flag is set every time this branch runs.
            boolean cameraDialogAble = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!cameraDialogAble && !TalbeBexSharedPrefrence.getPermissionSDCard(this)) {
                showToPermissionDialog("存储权限");
            }
            TalbeBexSharedPrefrence.setPermissionSDCard(this);
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request 0 from addImage is handled: a grant in the first result opens the gallery,
        // and a denial does nothing.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the bonus payment started in pay(); on RESULT_OK the screen finishes and
        // doSuccess opens the topic detail using topicObj.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
                doSuccess();
            }
        } else if (requestCode == 3) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items.size() > 0) {
                    String cover = items.get(0).path;
                    if (checkPicture(cover)) {
                        coverUrl = cover;
                        FrescoUtils.loadNativeImage(this, coverUrl, R.mipmap.video_feed_def_icon,
                                false, coverImg);
                        btnDel.setVisibility(View.VISIBLE);
                    } else {
                        showShortToast("图片尺寸不符合");
                    }

                }
            }
        }
    }

    /**
     * 显示支付弹窗
     */
    private void showPayDialog() {
        // The title embeds amount and unit, e.g. selectBonus "50" gives "支付50元奖金". Confirming
        // starts the upload, and cancelling leaves the form unchanged.
        NeedPayVGoodsDialog dialog = new NeedPayVGoodsDialog();
        dialog.setTitleText(String.format("支付%s%s奖金", selectBonus, bonusUnit))
                .setDescription("")
                .show(getFragmentManager(), "topic_pay_confirm");
        dialog.setDialogConfirmListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                uploadImage(coverUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 跳转支付奖金
     */
    private void pay(TopicStatuModel result) {
        // Passes the new topic's type and order number to the payment chooser; its result returns
        // to onActivityResult under request code 1.
        Intent intent = new Intent(this, ChoosePaymentActivity.class);
        intent.putExtra("title", "支付奖金");
        intent.putExtra("type", String.valueOf(result.data.topic.type));
        intent.putExtra("order_no", result.data.topic.order_no);
        startActivityForResult(intent, 1);
    }

    /**
     * Posts a refresh event for the user's topic list, then opens the new topic's detail with
     * CLEAR_TOP and the current referrer before closing this screen.
     */
    private void doSuccess() {
        if (topicObj != null) {
            // 成功,跳转到详情
            EventBus.getDefault().post("event_refresh_my_topic_list");
            showShortToast(R.string.topic_create_success_toast);
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("topic_id", topicObj.data.topic.id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("r", referrer);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 创建话题
     */
    private void createTopic() {
        // Sends the trimmed name and description, "1" or "0" for the reward flag, the deadline and
        // bonus only for reward topics (empty strings otherwise), the referrer, and the uploaded
        // cover address in url.
        showWaitDialog();
        TopicApi.getInstance().createTopic(this, etTopicName.getText().toString().trim(), etTopicContent.getText().toString().trim(),
                cbShow.isChecked() ? "1" : "0", cbShow.isChecked() ? deadLineMillis : "", cbShow.isChecked() ? selectBonus : "", referrer,
                url, new RequestListener<TopicStatuModel>() {
                    @Override
                    public void success(TopicStatuModel result) {
                        closeWaitDialog();
                        if (result != null) {
                            referrer = result.r;
                            // A reply without data.topic only closes the wait dialog. A non-empty
                            // order number sends the user to payment; otherwise creation finishes
                            // at once.
                            if (result.data != null && result.data.topic != null) {
                                topicObj = result;
                                if (!TextUtils.isEmpty(result.data.topic.order_no)) {
                                    // 付费
                                    pay(result);
                                } else {
                                    // 创建成功
                                    doSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast("error : " + error);
                    }

                    @Override
                    public void statsError(TopicStatuModel result) {
                        closeWaitDialog();
                        if (result != null) {
                            // Status 36000 offers recharging; any other status shows the server
                            // message in the tip line.
                            switch (result.status) {
                                case 36000://货币不足
                                    showRechargeDialog();
                                    break;
                                default:
                                    showTip(result.msg);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showRechargeDialog() {
        // The dialog hides the balance, and confirming opens RechargeActivity with the current
        // referrer.
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setCurrentCoin("gone");//需要充值不显示余额
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(CreateTopicActivity.this, RechargeActivity.class);
                intent.putExtra("r", referrer);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Validates in a fixed order and shows only the first failure in tvTips, which is hidden first
     * so a passing check leaves no old message. Lengths are counted on trimmed text: the name
     * needs 4 to 15 characters and the description 20 to 150, e.g. a 3-character name shows
     * topic_error_03. A cover is required, and reward topics also need both period texts and a
     * bonus.
     */
    private boolean check() {
        boolean valid = false;
        tvTips.setVisibility(View.INVISIBLE);

        String topicName = etTopicName.getText().toString().trim();
        //话题名称不能为空
        if (TextUtils.isEmpty(topicName)) {
            showTip(R.string.topic_error_05);
            //话题名称不能少于4个字
        } else if (topicName.length() < 4) {
            showTip(R.string.topic_error_03);
            //话题名称不能多于15个字
        } else if (topicName.length() > 15) {
            showTip(R.string.topic_error_04);
        } else {
            //话题内容不能为空
            String topicContent = etTopicContent.getText().toString().trim();
            if (TextUtils.isEmpty(topicContent)) {
                showTip(R.string.topic_error_09);
                // 请输入话题描述
            } else if (topicContent.length() < 20) {
                showTip(R.string.topic_error_07);
                //话题描述不能少于20个字
            } else if (topicContent.length() > 150) {
                showTip(R.string.topic_error_08);
                //话题描述不能多于150个字
            } else if (TextUtils.isEmpty(coverUrl)) {
                showTip(R.string.topic_cover_empty_tip);
            } else {
                //判断是否悬赏话题
                boolean isShow = cbShow.isChecked();
                if (isShow) {
                    String strDay = textDay.getText().toString().trim();
                    String strDate = textDeadLine.getText().toString().trim();
                    if (TextUtils.isEmpty(strDay) || TextUtils.isEmpty(strDate)) {
                        showTip(R.string.topic_error_10);
                        // 请设置征集截止时间
                        return valid;
                    }
                    if (TextUtils.isEmpty(selectBonus)) {
                        showTip(R.string.topic_error_11);
                        // 请选择奖金
                        return valid;
                    }
                }
                valid = true;
            }
        }
        return valid;
    }

    private void showTip(int strId) {
        showTip(getResources().getString(strId));
    }

    /**
     * Shows the message after an asterisk, e.g. "*" followed by the tip text.
     */
    private void showTip(String text) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(String.valueOf('*'));
        tvTips.append(text);
    }

    /**
     * 显示征集天数
     */
    private void showDeadLine(int day) {
        long endDate = StringUtil.calcDate(day);

        deadLineMillis = String.valueOf(endDate / 1000);
        String date = StringUtil.getDateToString2(endDate);

        textDay.setText(day + "天");
        textDeadLine.setText(date);
    }

    /**
     * Lays bonus cells out three per TableRow, each with equal weight and tagged with its index so
     * findViewWithTag can find it later. With four labels, the first row holds tags 0 to 2, and
     * the second holds tag 3 plus 3 - 4 % 3 = 2 empty weighted Views, so the last cell keeps the
     * same width as the others.
     */
    private void initBonus() {
        tableBonus.removeAllViews();
        int size = bonus.size();
        TableRow row = null;
        for (int i = 0; i < size; i++) {
            View item = inflater.inflate(R.layout.item_grid_suiyue_show_bonus, null);
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup
                    .LayoutParams.WRAP_CONTENT, 1.0f);
            item.setLayoutParams(params);
            TextView text = (TextView) item.findViewById(R.id.text_content);
            text.setTag(i);
            text.setClickable(true);
            text.setOnClickListener(bonusClickListener);
            text.setText(bonus.get(i));

            if (i % numColunm == 0) {
                row = new TableRow(this);
                row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tableBonus.addView(row);
            }

            if (row != null) {
                row.addView(item);
            }

            if (i == size - 1) {
                if (size % numColunm != 0) {
                    int plus = numColunm - size % numColunm;
                    for (int j = 0; j < plus; j++) {
                        View v = new View(this);
                        TableRow.LayoutParams p = new TableRow.LayoutParams(0, ViewGroup
                                .LayoutParams.WRAP_CONTENT, 1.0f);
                        v.setLayoutParams(p);
                        row.addView(v);
                    }
                }
            }
            // The first call runs once cell 0 is attached and selects "20元", making selectBonus
            // "20"; selectIndex is then 0, so the later calls change nothing.
            selectBonus(0);
        }
    }


    /**
     * The last tag opens CustomerBonusDialog with the existing labels and the current custom
     * amount (the label minus its unit, or empty while it reads 自定义); the result arrives later as
     * an event. Any other tag is selected at once.
     */
    private View.OnClickListener bonusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int select = Integer.parseInt(String.valueOf(v.getTag()));
                if (select == bonus.size() - 1) {
                    String mBonus = "";
                    TextView mTv = (TextView) v;
                    if (mTv != null) {
                        String text = mTv.getText().toString().trim();
                        if (!TextUtils.isEmpty(text) && text.length() > 1 && text
                                .endsWith(bonusUnit)) {
                            mBonus = text.substring(0, text.length() - bonusUnit.length());
                        }
                    }
                    CustomerBonusDialog dialog = new CustomerBonusDialog();
                    dialog.setExistBonus(bonus);
                    dialog.setValue(mBonus);
                    dialog.show(getFragmentManager(), "customer_bonus");
                } else {
                    selectBonus(select);
                }
            }
        }
    };

    /**
     * Reselecting the current index does nothing. Otherwise the previous cell is deselected, the
     * index is stored, and selectBonus becomes the label minus the unit length, e.g. "100元"
     * becomes "100".
     */
    private void selectBonus(int select) {
        if (select != selectIndex) {
            // 是否要取消选择
            if (selectIndex >= 0) {
                TextView text = (TextView) tableBonus.findViewWithTag(selectIndex);
                text.setSelected(false);
            }

            // 选中
            selectIndex = select;
            selectBonus = bonus.get(selectIndex).substring(0, bonus.get(selectIndex).length() - bonusUnit.length());
            ((TextView) tableBonus.findViewWithTag(selectIndex)).setSelected(true);
        }
    }

    /**
     * Nothing happens without a network. The domain callback stores its domain string in url, and
     * the completion handler appends the returned key before calling createTopic, so topic
     * creation only follows an upload whose response holds a key; progress shows through
     * setProgress.
     */
    private void uploadImage(String path) {
        if (NetUtils.hasNetwork(this)) {
            UpLoadApi.getInstance().uploadData(this, 2, path, new UpLoadApi
                    .BackDomainListener() {
                        @Override
                        public void domain(String domain) {
                            url = domain;
                        }

                        @Override
                        public void error() {
                            // On a domain error only the progress indicator closes, and
                            // createTopic is not reached.
                            closeProgress();
                        }
                    }, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            closeProgress();
                            if (info != null && info.isOK() && response != null) {
                                try {
                                    String qiniuKey = response.getString("key");
                                    url += qiniuKey;
                                    createTopic();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showShortToast("图片上传失败，请重试");
                                }
                            } else {
                                // A failed response or a missing body leaves the form as it is and
                                // shows a retry toast.
                                showShortToast("图片上传失败，请重试");
                            }
                        }
                    }, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            setProgress("照片上传中...", percent);
                        }
                    });
        }
    }

    private boolean checkPicture(String path) {
        boolean valid = false;
        // Rejects an empty path or a FileSizeUtil.getFileOrFilesSize(path, 3) value above 5.
        if (TextUtils.isEmpty(path) || FileSizeUtil.getFileOrFilesSize(path, 3) > 5) {
            return valid;
        }
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and does
            // not build a bitmap.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;

            // Accepts images less than twice as tall as they are wide, e.g. 1000x1800 passes (2000
            // > 1800) and 1000x2000 fails.
            if ((width * 2) > height) {
                valid = true;
            }

        }
        return valid;
    }
}
