/*
 * Report screen for an item identified by the id and type extras given to launch. afterBind
 * registers with EventBus, sets the title and the submit button, tracks the typed length against a
 * 200-character limit and lets the content box scroll inside the outer ScrollView. On submit, the
 * checked reasons are joined into one comma-separated string and the contact is checked as a
 * mobile number before DetailApi.postFeedBack is called. A status of 0 opens FeedBackDialog. An
 * EventBus map whose action is "feed_back" sets RESULT_OK and closes the screen, and onDestroy
 * undoes the registration made in afterBind.
 */
package com.talbebex.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.dialog.FeedBackDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 举报
 */
public class FeedBackActivity extends BaseActivity {



    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_input_count)
    TextView tvInputCount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_input_tip)
    TextView tvInputTip;
    @Bind(R.id.cb_violate_copyright)
    CheckBox cbViolateCopyright;
    @Bind(R.id.cb_bad_marketing)
    CheckBox cbBadMarketing;
    @Bind(R.id.cb_slander_cheat)
    CheckBox cbSlanderCheat;
    @Bind(R.id.cb_eroticism_violence)
    CheckBox cbEroticismViolence;
    @Bind(R.id.sv_root)
    ScrollView svRoot;
    /**
     * Limit used both for the counter check and for the input_count_tip message. This code does
     * not cut the text; going past the limit only turns the counter red and shows the tip.
     */
    private int MAX_TEXT_COUNT = 200;

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        title.setText("举报反馈");
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setText("提交");
        // Keeps the counter's starting colour so it can be put back once the length falls back to
        // the limit.
        final int countColor = tvInputCount.getCurrentTextColor();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: at 201 characters the counter shows "201" in red and the tip shows the
                // limit message. Back at 200, the colour is restored and the tip is cleared only
                // if it still holds that exact message, so a reason or phone tip stays.
                int length = etContent.getText().length();
                if (length <= MAX_TEXT_COUNT) {
                    tvInputCount.setText(length + "");
                    tvInputCount.setTextColor(countColor);
                    if (getString(R.string.input_count_tip, MAX_TEXT_COUNT).equals(tvInputTip.getText().toString())) {
                        tvInputTip.setText("");
                    }
                } else {

                    tvInputCount.setText(length + "");
                    tvInputCount.setTextColor(ContextCompat.getColor(FeedBackActivity.this, R.color.red));
                    tvInputTip.setVisibility(View.VISIBLE);
                    tvInputTip.setText(getString(R.string.input_count_tip, MAX_TEXT_COUNT));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Let the text field scroll on its own while being touched inside the scroll view
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move events tell the ScrollView not to intercept, so the edit text gets
                // the drag. ACTION_UP gives control back. Returning false lets the edit text
                // handle the event itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    svRoot.requestDisallowInterceptTouchEvent(false);
                }else {
                    svRoot.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_feed_back;
    }


    /**
     * Both extras are read back when the user submits. If either is empty, a submit that passes
     * the checks sends nothing.
     */
    public static void launch(Activity context, String id, String type) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.ll_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // Checks run in a fixed order: first a reason, then the phone number, then the
                // extras. Every branch of this case returns, so control never reaches default.
                String reportDetial = etContent.getText().toString();
                String contact = etPhone.getText().toString();
                // Must run before the check below, because it rebuilds the reportReson field from
                // the current checkbox states.
                getReportReson();
                if (TextUtils.isEmpty(reportReson)) {
                    tvInputTip.setText("请选择举报原因");
                    return;
                }else if (!StringUtil.isMobile(contact)) {
                    tvInputTip.setText(getString(R.string.phone_tip));
                    return;
                }else if (!TextUtils.isEmpty(getIntent().getStringExtra("id")) && !TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    postFeedBack(getIntent().getStringExtra("id"), getIntent().getStringExtra("type"),reportReson,reportDetial,contact);
                    return;
                }else {
                    return;

                }
            default:
                break;
        }
    }

    /**
     * Rebuilt from scratch on each submit; an empty string means no checkbox is ticked.
     */
    private String reportReson = "";

    private void getReportReson() {
        List<String> item = new ArrayList<>();
        reportReson = "";
        if (cbViolateCopyright.isChecked()) {
            item.add(getString(R.string.violate_copyright));
        }else {
            removeItem(item,getString(R.string.violate_copyright));

        }
        if (cbBadMarketing.isChecked()) {
            item.add(getString(R.string.bad_marketing));

        }else {
            removeItem(item,getString(R.string.bad_marketing));
        }
        if (cbSlanderCheat.isChecked()) {
            item.add(getString(R.string.slander_cheat));

        }else {
            removeItem(item,getString(R.string.slander_cheat));
        }
        if (cbEroticismViolence.isChecked()) {
            item.add(getString(R.string.eroticism_violence));
        }else {
            removeItem(item,getString(R.string.eroticism_violence));
        }

        // A comma follows every entry except the last, so there is never a trailing comma; an
        // empty list leaves the string empty.
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size();i++) {
                if (i < item.size() - 1) {
                    reportReson = reportReson + item.get(i) + ",";
                }else {
                    reportReson = reportReson + item.get(i);

                }
            }
        }else {
            reportReson = "";
        }

    }

    /**
     * Removes entries equal to value from the list; does nothing when the list is null or empty.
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

    private void postFeedBack(String id, String type, String reportReson, String reportDetial, String contact) {
        // The wait dialog is closed in each of the three callbacks, whichever one the request ends
        // in.
        showWaitDialog();
        DetailApi.getInstance().postFeedBack(this, id, type, reportReson, reportDetial, contact, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                // Only status 0 opens the confirmation dialog; any other result just closes the
                // wait dialog and leaves the screen open.
                if (result != null && result.status == 0) {
                    FeedBackDialog dialog = new FeedBackDialog();
                    dialog.show(getFragmentManager(),"feed_back_dialog");
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                if (!TextUtils.isEmpty(error)) {
                    showShortToast(error);
                }
            }

            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in afterBind, so the destroyed activity no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives any HashMap posted to the default bus on the main thread. Only the "feed_back"
     * action is handled; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String,String > params) {
        String action = params.get("action");
        switch (action) {
            case "feed_back":
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
