/*
 * Lets the user edit a draft's title and description, prefilled from the launching intent, and
 * returns the trimmed texts as title and desc extras with RESULT_OK. Text watchers keep both
 * finish buttons enabled only while either field has non-blank text. A global layout listener
 * infers whether the soft keyboard is up and, together with focus changes, shows the bottom layout
 * only for the focused description. The tag button opens HashTagListActivity under request code
 * 101, and onActivityResult splices the chosen tag into the description at the cursor.
 */
package com.talbebex.production;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TextWatcherUtil;

public class EditContentActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Fields are package-private because the generated ViewBinder in this package assigns them
     * directly.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.tag_layout)
    LinearLayout tagLayout;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.draft_title)
    EditText draftTitle;
    @Bind(R.id.draft_desc)
    EditText draftDesc;
    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.error_tip)
    TextView errorTip;
    @Bind(R.id.topic_content)
    TextView topicTip;

    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.line)
    View mLine;
    /**
     * Description cursor position where a picked tag is inserted.
     */
    protected int currentIndex = 0;

    /**
     * Text colors for btnFinish; the finishCan pair below is for mTvFinish. Both pairs are loaded
     * in afterBind before setBtnStatus can use them.
     */
    private int canClickColor;
    private int canNotClickColor;

    private int finishCanClickColor;
    private int finishCanNotClickColor;

    @Override
    public int getContentId() {
        return R.layout.activity_edit_content;
    }



    /**
     * Written by the layout listener in WorkAround and read by onFocusChange.
     */
    private boolean keyboardShowed = false;

    @Override
    public void afterBind() {
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setText(getString(R.string.edit_works_sure));
        title.setText(getString(R.string.edit_works));
        // Both finish buttons start unclickable in their disabled colors until setBtnStatus sees
        // non-blank text.
        btnFinish.setClickable(false);
        mTvFinish.setClickable(false);

        canClickColor = ContextCompat.getColor(this, R.color.gray_19);
        canNotClickColor = ContextCompat.getColor(this, R.color.gray_12);

        finishCanClickColor =  ContextCompat.getColor(this, R.color.gray_09);
        finishCanNotClickColor =  ContextCompat.getColor(this, R.color.gray_17);

        draftTitle.setOnFocusChangeListener(this);
        draftDesc.setOnFocusChangeListener(this);

        // Any text change in either field calls setBtnStatus, which re-checks both fields
        // together.
        draftTitle.addTextChangedListener(new TextWatcherUtil(this, draftTitle, 40,R.string.title_limit,new TextWatcherUtil.TextChangeListener() {
            @Override
            public void onTextChanged(int restLength) {
                setBtnStatus();
            }
        }));

        draftDesc.addTextChangedListener(new TextWatcherUtil(this, draftDesc, 0, 0,new TextWatcherUtil.TextChangeListener() {
            @Override
            public void onTextChanged(int restLength) {
                setBtnStatus();
            }
        }));


        btnFinish.setTextColor(canNotClickColor);
        mTvFinish.setTextColor(finishCanNotClickColor);
        // Watchers and the layout listener are attached before initMsg, so the prefilled text set
        // there already passes through the watchers.
        WorkAround();
        initMsg();
    }

    private void initMsg() {
        // Empty or missing extras leave the field untouched; backBtn later reads a missing extra
        // as the empty string, matching that untouched field.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            draftTitle.setText(title);
        }
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            draftDesc.setText(desc);

        }
        String topic = getIntent().getStringExtra("topic");
        // With a topic, the separator line and topic tip become visible and the topic is shown
        // between # marks.
        if (!TextUtils.isEmpty(topic)) {
            mLine.setVisibility(View.VISIBLE);
            topicTip.setVisibility(View.VISIBLE);
            topicTip.setText(String.format("你正在参加#%s#活动", topic));
        }
        // is_title defaults to true, so without the extra the title field takes focus.
        boolean isTitle = getIntent().getBooleanExtra("is_title", true);
        setFocuse(isTitle ? draftTitle : draftDesc);

    }

    private void setFocuse(EditText editText) {
        // Places the cursor after the last character before focusing, so typing continues at the
        // end of prefilled text.
        editText.setSelection(editText.getText().length());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    private void clickTagBtn() {
        currentIndex = draftDesc.getSelectionStart();
        Intent intent = new Intent(this, HashTagListActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Keyboard height in pixels as last measured by the layout listener; openBottom uses it as
     * bottom padding.
     */
    private int changeHeight = 0;

    protected void WorkAround() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect mRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(mRect);
                // Screen height minus the visible frame bottom gives the covered height; e.g. a
                // 1920 px screen with bottom 1100 gives 820, above 1920/3 = 640, so the keyboard
                // counts as shown.
                int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                EditContentActivity.this.changeHeight = changeHeight;
                if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
                    keyboardShowed = true;
                    // The bottom layout opens only while the description has focus; with the title
                    // focused it stays as it was.
                    if (draftDesc.isFocused()) {
                        openBottom();
                    }
                } else {
                    // Once the keyboard is gone the layout is hidden and its padding reset for the
                    // next openBottom.
                    keyboardShowed = false;
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    private void openBottom() {
        bottomLayout.setVisibility(View.VISIBLE);
        // Padding by the keyboard height plus 5 dp lifts the layout's content just above the
        // keyboard.
        bottomLayout.setPadding(0, 0, 0, changeHeight + DisplayUtil.dipToPixels(this, 5));
    }

    @OnClick({R.id.btn_tag, R.id.btn_finish, R.id.btn_back, R.id.tv_finish})
    public void onClick(View view) {
        // btn_finish and tv_finish both lead to setFinish; back hides the keyboard before the
        // unsaved-change check.
        switch (view.getId()) {
            case R.id.btn_tag:
                clickTagBtn();
                break;
            case R.id.tv_finish:
                setFinish();
                break;
            case R.id.btn_back:
                DisplayUtil.hiddenKeyboard(this);
                backBtn();
                break;
            case R.id.btn_finish:
                setFinish();
                break;
            default:
        }
    }

    private void setFinish() {
        DisplayUtil.hideSolftInput(this, draftTitle);
        String strTitle = draftTitle.getText().toString().trim();
        // This checks the trimmed title, though setBtnStatus can enable the buttons from
        // description text alone. A description-only draft therefore gets the toast here.
        if (TextUtils.isEmpty(strTitle)) {
            showShortToast("请输入碎乐名称");
        } else {
            // Result extras carry trimmed texts, so leading and trailing spaces never reach the
            // caller.
            Intent mIntent = new Intent();
            mIntent.putExtra("title", draftTitle.getText().toString().trim());
            mIntent.putExtra("desc", draftDesc.getText().toString().trim());
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.draft_title:
                // Focusing the title while the keyboard is up hides the bottom layout but keeps
                // its padding; focusing the description later reopens it.
                if (keyboardShowed&&hasFocus)
                    bottomLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.draft_desc:
                if (hasFocus) {
                    // The visibility check avoids re-running openBottom when the layout listener
                    // already opened it.
                    if (keyboardShowed && bottomLayout.getVisibility() == View.INVISIBLE)
                        openBottom();
                }
                break;
            default:

        }
    }

    private void backBtn() {
        // Compares the raw, untrimmed field texts with the launch extras; any difference, even
        // added whitespace, asks for confirmation instead of closing.
        String oldDraftTitle = getIntent().getStringExtra("title");
        if (oldDraftTitle == null) oldDraftTitle = "";
        String oldDraftDesc = getIntent().getStringExtra("desc");
        if (oldDraftDesc == null) oldDraftDesc = "";
        String newDraftTitle = draftTitle.getText().toString();
        String newDraftDesc = draftDesc.getText().toString();
        if (TextUtils.equals(newDraftTitle, oldDraftTitle) && TextUtils.equals(newDraftDesc, oldDraftDesc))
            finish();
        else
            showConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        backBtn();
    }

    private void showConfirmDialog() {
        TitleDialog dialog = new TitleDialog();
        // Only confirm finishes; cancel does nothing here, so editing continues.
        dialog.setTitleText("确定放弃修改?").show(getFragmentManager(), "quit_confirm_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // The cursor is re-read on return, replacing the value saved in clickTagBtn.
            currentIndex = draftDesc.getSelectionStart();
            if (resultCode == RESULT_OK) {
                String value = data.getStringExtra("value");
                final StringBuilder builder = new StringBuilder(draftDesc.getText().toString());
                // The tag is wrapped as space, #, value, #, space, adding value length + 4
                // characters, and the cursor lands at currentIndex + length + 3, right after the
                // closing #. E.g. "ab" with cursor 1 and value "rock" becomes "a #rock# b" with
                // the cursor at 8.
                builder.insert(currentIndex, String.format(" #%s# ", value));
                draftDesc.setText(builder.toString());
                draftDesc.setSelection(currentIndex + value.length() + 3);
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel the text is set to its own content again, the cursor restored and the
                // keyboard reopened on the description.
                StringBuilder builder = new StringBuilder(draftDesc.getText().toString());
                draftDesc.setText(builder.toString());
                draftDesc.setSelection(currentIndex);
                DisplayUtil.openSoftInput(this, draftDesc);
            }
        }

    }

    private void setBtnStatus(){
        String title = draftTitle.getText().toString().trim();
        String content = draftDesc.getText().toString().trim();

        // Buttons enable when either trimmed field has text, so whitespace-only input counts as
        // empty; clickability and color always switch together.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)){
            btnFinish.setTextColor(canNotClickColor);
            btnFinish.setClickable(false);

            mTvFinish.setTextColor(finishCanNotClickColor);
            mTvFinish.setClickable(false);

        }else{
            btnFinish.setTextColor(canClickColor);
            btnFinish.setClickable(true);

            mTvFinish.setTextColor(finishCanClickColor);
            mTvFinish.setClickable(true);

        }

    }
}
