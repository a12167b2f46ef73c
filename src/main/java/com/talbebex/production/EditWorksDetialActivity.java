/*
 * Lets the user edit a work's description text and save it to the server. afterBind fills the
 * title bar, pre-fills the text field from the "worksDetial" extra, installs a layout listener
 * that shows the bottom tag bar above the soft keyboard, and fetches recommended tags that become
 * clickable chips. Tags are inserted at the cursor either from those chips or from
 * HashTagListActivity, which is started with request code 101 and read back in onActivityResult;
 * currentIndex carries the cursor offset for each insertion. Saving posts the trimmed text with
 * the "worksId" extra and closes the page only when the server result parses to 1. Back asks for
 * confirmation first.
 */
package com.talbebex.production;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.production.model.EditWorksDetialModel;
import com.talbebex.production.model.HashTagModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;

import java.util.List;

/**
 * @Description: 作品描述
 */
public class EditWorksDetialActivity extends BaseActivity {
    @Bind(R.id.tag_layout)
    LinearLayout mTagLayout;
    @Bind(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.et_works_detial)
    EditText mEtWorksDetial;

    @Bind(R.id.edit_works_root)
    RelativeLayout editWorksRoot;

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    /**
     * Cursor offset in the description where the next tag goes; it is refreshed from the selection
     * start right before each insertion.
     */
    protected int currentIndex = 0;
    /**
     * Pixels of screen below the visible window frame, treated as the keyboard height; the layout
     * listener writes it and openBottom reads it.
     */
    private int changeHeight = 0;

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.works_detail));
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.save));
        // A missing or empty extra leaves the field blank; otherwise the cursor is placed after
        // the existing text so typing continues at the end.
        String worksDetial = getIntent().getStringExtra("worksDetial");
        if (!TextUtils.isEmpty(worksDetial)) {
            mEtWorksDetial.setText(worksDetial);
            mEtWorksDetial.setSelection(worksDetial.length());
        }
        WorkAround();
        getRecommendTag();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_edit_works_detial;
    }


    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.btn_tag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tag:
                clickTagBtn();
                break;
            case R.id.btn_back:
                showExitDialog();
                break;
            case R.id.btn_finish:
                // Text is trimmed before sending, and an empty result is still posted.
                String worksDetial = mEtWorksDetial.getText().toString().trim();
                editWorksDetial(worksDetial);
                break;
            default:
                break;
        }
    }

    /**
     * 作品描述编辑
     *
     * @param worksDetial
     */
    private void editWorksDetial(String worksDetial) {
        showWaitDialog();
        String worksId = getIntent().getStringExtra("worksId");
        // Every callback path (success, error, statsError) closes the wait dialog opened above, so
        // any new path must do the same.
        ProductionApi.getInstance().postWorksEdit(this, worksId, worksDetial, new RequestListener<EditWorksDetialModel>() {
            @Override
            public void success(EditWorksDetialModel editWorksDetialModel) {
                closeWaitDialog();
                if (editWorksDetialModel != null) {
                    if (editWorksDetialModel.data != null) {
                        String result = editWorksDetialModel.data.result;
                        // The page finishes only when result parses to 1; any other value, or a
                        // null model or data block, leaves the user on the page with no message.
                        int mInt = MessageFormatUtils.getInteger(result);
                        if (mInt == 1) {
                            showShortToast(R.string.save_success);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                closeWaitDialog();
            }

            @Override
            public void statsError(EditWorksDetialModel baseModel) {
                closeWaitDialog();
                // On a status error, the server's msg is toasted only when it is present and
                // non-empty.
                if (baseModel != null) {
                    if (!TextUtils.isEmpty(baseModel.msg)) {
                        showShortToast(baseModel.msg);
                    }
                }
            }
        });
    }

    /**
     * show exit dialog
     */
    private void showExitDialog() {
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText(getString(R.string.not_save_exit));
        // Confirm discards the edits by finishing the activity; cancel does nothing and keeps the
        // user on the page.
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getFragmentManager(), "exit_dialog");
    }


    /**
     * @Description: click the tag btn
     */
    private void clickTagBtn() {
        currentIndex = mEtWorksDetial.getSelectionStart();
        Intent intent = new Intent(this, HashTagListActivity.class);
        // Request code 101 is the value onActivityResult checks to recognise the tag list's reply.
        startActivityForResult(intent, 101);
    }

    //------------progress WorkAround---------------------------//
    protected void WorkAround() {
        editWorksRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect mRect = new Rect();
                editWorksRoot.getWindowVisibleDisplayFrame(mRect);//window可见区域大小
                // With SCREEN_HEIGHT 1920 and a visible frame ending at 1000, changeHeight is 920,
                // which is above 640, so the bar opens if the description has focus. A frame
                // ending at 1800 gives 120, so the bar is hidden and its padding reset.
                changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {//当键盘高度大于1/3的时候，显示底部栏
                    if (mEtWorksDetial.isFocused()) { //键盘弹出时
                        openBottom();
                    }
                } else {   //键盘隐藏时
                    mBottomLayout.setVisibility(View.INVISIBLE);
                    mBottomLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    private void openBottom() {
        mBottomLayout.setVisibility(View.VISIBLE);
        // The bottom padding lifts the bar's content above the keyboard by the keyboard height
        // plus 8 dp.
        mBottomLayout.setPadding(0, 0, 0, changeHeight + DisplayUtil.dipToPixels(this, 8));

    }

    /**
     * 获取推荐标签
     */
    private void getRecommendTag() {
        ProductionApi.getInstance().getHashTagRecommend(this, new RequestListener<HashTagModel>() {
            @Override
            public void success(HashTagModel hashTagModel) {
                if (hashTagModel != null) {
                    if (hashTagModel.array != null) {
                        if (hashTagModel.array.items != null) {
                            List<String> items = hashTagModel.array.items;
                            if (!items.isEmpty()) {
                                int size = items.size();
                                // At most the first two recommended tags become chips: a list of
                                // five yields two chips, and a list of one yields one.
                                if (size > 2) {
                                    size = 2;
                                }
                                for (int i = 0; i < size; i++) {
                                    //动态添加textView
                                    TextView mTextView = new TextView(EditWorksDetialActivity.this);
                                    String tag = items.get(i);
                                    // The chip text carries its own spaces and hash marks, so the
                                    // click handler inserts the label exactly as shown; tag "art"
                                    // becomes " #art# ".
                                    String tagText = " #" + tag + "# ";
                                    mTextView.setText(tagText);
                                    mTextView.setTextSize(14);
                                    mTextView.setTextColor(Color.BLACK);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_small);
                                    mTagLayout.addView(mTextView, lp);
                                    mTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reads the live cursor at click time, rebuilds the
                                            // whole text with the label spliced in, and moves the
                                            // cursor to just after it. With cursor 4 and " #art# "
                                            // (7 characters), the cursor ends at 11.
                                            currentIndex = mEtWorksDetial.getSelectionStart();
                                            String tagText = ((TextView) v).getText().toString();

                                            StringBuilder builder = new StringBuilder(mEtWorksDetial.getText().toString());
                                            builder.insert(currentIndex, tagText);
                                            mEtWorksDetial.setText(builder.toString());
                                            mEtWorksDetial.setSelection(currentIndex + tagText.length());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }

            // A failure to load recommendations is ignored, and the tag row stays empty.
            @Override
            public void error(String errorMsg) {

            }

            @Override
            public void statsError(HashTagModel baseModel) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // The selection is read again on return, replacing the value stored in clickTagBtn.
            currentIndex = mEtWorksDetial.getSelectionStart();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String tagName = data.getStringExtra("value");
                    StringBuilder builder = new StringBuilder(mEtWorksDetial.getText().toString());
                    // Wraps the returned tag as " #tag# ", the same format the chips insert.
                    builder.insert(currentIndex, String.format(" #%s# ", tagName));
                    mEtWorksDetial.setText(builder.toString());
                    mEtWorksDetial.setSelection(currentIndex + tagName.length() + 3);
                    break;
                case Activity.RESULT_CANCELED:
                    // On cancel the text is set again unchanged, the cursor is restored to the
                    // saved offset, and the keyboard is reopened for further typing.
                    StringBuilder builder2 = new StringBuilder(mEtWorksDetial.getText().toString());
                    mEtWorksDetial.setText(builder2.toString());
                    mEtWorksDetial.setSelection(currentIndex);
                    DisplayUtil.openSoftInput(this, mEtWorksDetial);
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key press (repeat count 0) is consumed to show the confirmation;
        // held-key repeats and other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
