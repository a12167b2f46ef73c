/*
 * Shows a grid of hashtags to pick from, plus a search field for typing a custom tag, and returns
 * the chosen text to the caller as the "value" extra with RESULT_OK. afterBind sets up the
 * two-column list, the field's listeners and the search bar's top margin, then loads tags from the
 * server into the adapter. A tap on a tag arrives as an EventBus map event; the subscription is
 * registered in afterBind and unregistered in onDestroy. Pressing Done after typing returns the
 * typed text instead. Leaving through back or cancel asks for confirmation and ends with
 * RESULT_CANCELED.
 */
package com.talbebex.production;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.DividerItemDecoration;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.production.adapter.HashTagListAdapter;
import com.talbebex.production.model.HashTagModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: HashTagListActivity
 * @Description: 话题列表
 */
public class HashTagListActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @Bind(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.et_search)
    EditText mEtLabel;
    @Bind(R.id.rv_label_list)
    RecyclerView mRvLabelList;
    private HashTagListAdapter mAdapter;

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mIvIcon.setImageResource(R.mipmap.icon_label);
        mEtLabel.setHint(getString(R.string.label_hint));

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span both columns and tags take one, so tags sit two per row under
                // each full-width header. mAdapter is read only when layout runs, after it is
                // assigned below.
                return mAdapter.isTitle(position) ? 2 : 1;
            }
        });
        mRvLabelList.addItemDecoration(new DividerItemDecoration(0, 0, 5, 5));
        mAdapter = new HashTagListAdapter();
        mRvLabelList.setLayoutManager(mLayoutManager);
        mRvLabelList.setAdapter(mAdapter);

        mEtLabel.setOnEditorActionListener(this);
        mEtLabel.addTextChangedListener(this);
        mEtLabel.setImeOptions(EditorInfo.IME_ACTION_DONE);

        getTags();
        //根据状态栏高度重新设置搜索栏顶部边距
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) rlSearchRoot.getLayoutParams();
        // The top margin is the status bar height minus 10 dp.
        int marginTop = AppConstance.STATUS_BAR_HEIGHT - DisplayUtil.dipToPixels(this,10);
        llLayoutParams.setMargins(0,marginTop, 0, 0);
        rlSearchRoot.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_hash_tag_list;
    }

    /**
     * @Description: 获取话题标签列表
     */
    private void getTags() {
        showWaitDialog();
        ProductionApi.getInstance().getHashTags(this, new RequestListener<HashTagModel>() {
            @Override
            public void success(HashTagModel hashTagModel) {
                closeWaitDialog();
                if (hashTagModel != null) {
                    HashTagModel.TagArray array = hashTagModel.array;
                    if (array != null) {
                        List<String> topicList = array.topicList;
                        List<String> items = array.items;
                        if (items != null) {
                            // Each list gets a header string at its front, and when both lists
                            // exist the common tags are appended after the topics. With topics [a,
                            // b] and items [c], the adapter receives [topic header, a, b, tag
                            // header, c].
                            items.add(0, "常用标签");
                        }
                        if (topicList != null) {
                            topicList.add(0, "热门话题");
                            if (items != null) {
                                topicList.addAll(items);
                            }
                            mAdapter.addItems(topicList);
                        } else {
                            // With no topic list, the items list is passed on by itself, with its
                            // header when it exists.
                            mAdapter.addItems(items);
                        }
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                closeWaitDialog();
            }

            @Override
            public void statsError(HashTagModel baseModel) {
                closeWaitDialog();
            }
        });
    }

    /**
     * show quit confirm dialog
     */
    private void showConfirmDialog() {
        TitleDialog tipsDialog = new TitleDialog();
        tipsDialog.setTitleText("确定放弃修改?").show(getFragmentManager(), "quit_confirm_dialog");
        tipsDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // RESULT_CANCELED makes EditWorksDetialActivity restore the cursor and reopen the
                // keyboard.
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops this finished activity from receiving further tag-click events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    @OnClick({R.id.iv_clean, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                showConfirmDialog();
                break;
            case R.id.iv_clean:
                // Clearing the text triggers onTextChanged, which hides this clear icon again.
                mEtLabel.setText("");
                //输入法弹出
                DisplayUtil.openSoftInput(this, mEtLabel);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> param) {
        String action = param.get("action");
        String value = param.get("value");
        // Only maps whose action is "action_label_click" are handled; their "value" entry is the
        // tapped tag, which is returned as the result.
        if (TextUtils.equals(action, "action_label_click")) {
            setLabelToPrePage(value);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * enable showing clean button according to the length of input
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is visible only while the field holds at least one character.
        if (mEtLabel.getText().length() > 0) {
            mIvClean.setVisibility(View.VISIBLE);
        } else {
            mIvClean.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done with blank or whitespace-only input shows a toast and stays on the page. Returning
        // true in both cases marks the Done action as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String keyWords = mEtLabel.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWords)) {
                DisplayUtil.hiddenKeyboard(this);
                setLabelToPrePage(keyWords);
            } else {
                showShortToast("请输入自定义标签");
            }
            return true;
        }
        return false;
    }

    /**
     * 标签返回 前一个页面
     */
    private void setLabelToPrePage(String tagName) {
        // Always answers RESULT_OK with the tag under "value", the key EditWorksDetialActivity
        // reads.
        Intent intent = new Intent();
        intent.putExtra("value", tagName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
