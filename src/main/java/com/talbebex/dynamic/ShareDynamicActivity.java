/*
 * Screen where the user types a short text, reposts the work named by the works_id extra with that
 * text, and then sends a cheer for the user_id extra. The input area switches between the soft
 * keyboard and an emoji panel. A global layout listener infers from the visible window height
 * whether the keyboard is up, records this in keyboardShowed and scrolls the input root above the
 * keyboard. The back key, the done action and the switch icon read that flag and the panel's
 * visibility. Pressing send runs repostWorks and then cheer, which closes the screen on success.
 */
package com.talbebex.dynamic;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.DialogDismissListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.dynamic.model.RepostWorksModel;
import com.talbebex.net.RequestListener;
import com.talbebex.share.ShareApi;
import com.talbebex.share.ShareModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.Timer;
import java.util.TimerTask;

public class ShareDynamicActivity extends BaseActivity implements View.OnKeyListener, TextView.OnEditorActionListener, TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.et_share_dynamic)
    EmojiEditText mEtShareDynamic;
    @Bind(R.id.iv_dynamic_switch)
    ImageView mIvSwitch;
    @Bind(R.id.tv_text_count)
    TextView mTvTextCount;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView mEmojiLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.fl_input_root)
    FrameLayout mFlInputRoot;
    /**
     * True while the exit dialog opened from the back key is showing. The dialog's cancel and
     * dismiss callbacks reset it, so repeated back presses do not stack a second dialog.
     */
    private boolean mIsShowDialog = false;
    /**
     * Character limit; for example, 30 typed characters make the counter show 110.
     */
    private int MAXCOUNT = 140;
    /**
     * Set true by the delayed keyboard opening, by taps on the edit box and by switching from
     * emoji to keyboard, and never cleared in this class. While it is false, a layout pass with
     * neither keyboard nor emoji panel calls hindInputView.
     */
    private boolean isInputViewClick = false;
    /**
     * Written only by the layout listener in WorkAround and read by onKey to decide whether back
     * closes the keyboard or leaves the screen.
     */
    private boolean keyboardShowed = false;
    /**
     * Becomes true once the repost request succeeds, so a later press of send goes straight to
     * cheer instead of reposting.
     */
    private boolean mReposted = false;

    @Override
    public int getContentId() {
        return R.layout.activity_share_dynamic;
    }

    @Override
    public void afterBind() {
        mBtnBack.setBackgroundResource(0);
        mBtnBack.setText(getString(R.string.cancel));
        mTitle.setText(getString(R.string.share));
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.send_dynamic));
        // Registered before the delayed keyboard opening below, so the layout pass the keyboard
        // causes already scrolls the input area.
        WorkAround();
        // isInputViewClick is set before opening so that the layout listener, seeing no keyboard
        // yet, does not call hindInputView and close the input again.
        mEtShareDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareDynamicActivity.this.isInputViewClick = true;
                showInputView();
            }
        }, 200);
        mEmojiLayout.setEmojiListener(this);
        mEmojiLayout.setTvEmojiSend("完成");
        // The limit given here is MAXCOUNT, the count the counter below subtracts from.
        mEtShareDynamic.addTextChangedListener(new TextWatcherUtil(this, mEtShareDynamic, MAXCOUNT, R.string.music_dynamic_limit, new TextWatcherUtil.TextChangeListener() {
            @Override
            public void onTextChanged(int count) {
                mTvTextCount.setText(String.valueOf(MAXCOUNT - count));
            }
        }));
        mEtShareDynamic.setOnKeyListener(this);
        mEtShareDynamic.setOnEditorActionListener(this);
        // Tapping the edit box while the emoji panel is up closes the panel and puts the emoji
        // icon back on the switch.
        mEtShareDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDynamicActivity.this.isInputViewClick = true;
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
                }

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.iv_dynamic_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Header back button: with non-blank text the exit dialog asks first; otherwise
                // the keyboard is hidden before the activity finishes.
                String content = mEtShareDynamic.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    showExitDialog();
                } else {
                    DisplayUtil.hideSolftInput(ShareDynamicActivity.this, mEtShareDynamic);
                    finish();
                }
                break;
            case R.id.btn_finish:
                repostWorks();
                break;
            case R.id.iv_dynamic_switch:
                // Toggles between the two inputs. With the panel up it hides the panel and opens
                // the keyboard; otherwise it hides the keyboard and shows the panel. Either way
                // the icon then shows the input a tap would switch to.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
                    DisplayUtil.openSoftInput(ShareDynamicActivity.this, mEtShareDynamic);
                } else {
                    DisplayUtil.hideSolftInput(ShareDynamicActivity.this, mEtShareDynamic);
                    mEmojiLayout.setVisibility(View.VISIBLE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_keyboard);
                }
                break;
        }
    }

    private void showExitDialog() {
        TitleDialog titleDialog = new TitleDialog();
        // Confirm finishes the activity, and cancel and dismiss both clear mIsShowDialog so the
        // back key can open the dialog again.
        titleDialog.setConfirmText(getString(R.string.dynamic_exit)).setTitleText(getString(R.string.dynamic_exit_edit)).setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
                mIsShowDialog = false;
            }
        });
        titleDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDissmissIng() {
                mIsShowDialog = false;
            }
        });
        titleDialog.show(getFragmentManager(), "title_dialog");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on both the down and the up event, but only the up event acts, so one
        // press runs the logic once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            if (keyboardShowed) {
                keyboardShowed = false;
                hindInputView();
            } else {
                String content = mEtShareDynamic.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (!mIsShowDialog) {
                        mIsShowDialog = true;
                        showExitDialog();
                    }
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled; returning false for other actions lets the edit box
        // apply its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hindInputView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides just one of the two inputs per call: the emoji panel if it is visible, otherwise the
     * soft keyboard.
     */
    private void hindInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
        } else {
            DisplayUtil.hideSolftInput(ShareDynamicActivity.this, mEtShareDynamic);
        }
    }

    /**
     * Closes the emoji panel before requesting the keyboard, so this call does not leave the panel
     * and the keyboard up together.
     */
    private void showInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
        }
        DisplayUtil.openSoftInput(ShareDynamicActivity.this, mEtShareDynamic);
    }

    // Detects the soft keyboard from the visible window frame and moves the input area above it
    protected void WorkAround() {
        mFlInputRoot.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect mRect = new Rect();
                        mFlInputRoot.getWindowVisibleDisplayFrame(mRect);
                        // changeHeight is how far the visible frame's bottom sits above the screen
                        // bottom, and more than a third of the screen counts as a keyboard. With
                        // SCREEN_HEIGHT 1920 and a frame ending at 1100, 820 exceeds 640, so the
                        // root scrolls up by 820. A frame ending at 1850 gives 70, which counts as
                        // no keyboard.
                        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                        if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
                            keyboardShowed = true;
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mFlInputRoot.scrollTo(0, changeHeight);
                        } else {
                            // No keyboard, so scroll back to the top. Because keyboardShowed was
                            // just cleared, the check below always passes here, and the bottom bar
                            // becomes invisible whenever the emoji panel is gone.
                            keyboardShowed = false;
                            mFlInputRoot.scrollTo(0, 0);
                            if (mEmojiLayout.getVisibility() == View.GONE) {
                                if (!isInputViewClick) {
                                    hindInputView();
                                }
                                if (!keyboardShowed)
                                    mBottomLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void clickEmoji(Emoji emoji) {
        mEtShareDynamic.input(emoji);
    }

    @Override
    public void delete() {
        mEtShareDynamic.backspace();
    }

    @Override
    public void send() {
        // The panel's send key only closes the input; it posts nothing.
        hindInputView();
    }
    private void repostWorks(){
        // Both ids come from the launching intent's extras, and the trimmed text is sent whether
        // or not it is empty.
        final String worksId = getIntent().getStringExtra("works_id");
        final String userId = getIntent().getStringExtra("user_id");
        String repostText = mEtShareDynamic.getText().toString().trim();
        if (mReposted) {
            cheer(userId);
            return;
        }
        showWaitDialog();
        DynamicApi.getInstance().repostWorks(this, worksId, repostText, new RequestListener<RepostWorksModel>() {
            @Override
            public void success(RepostWorksModel result) {
                closeWaitDialog();
                mReposted = true;
                showShortToast(getString(R.string.share_dynamic_success));
                // Cheer runs only after the repost succeeds. The screen closes only when cheer
                // also succeeds, so after either failure the text stays for another try; once the
                // repost is made, another try sends only the cheer.
                cheer(userId);
            }

            @Override
            public void error(String error) {
                // A plain error only closes the wait dialog; mReposted stays false, so the next
                // send tries the repost again.
                closeWaitDialog();
            }

            @Override
            public void statsError(RepostWorksModel result) {
                closeWaitDialog();
                // Shows the server's message when there is one and keeps the screen open.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }
    private void cheer(String userId) {
        showWaitDialog();
        ShareApi.cheer(this, userId, new RequestListener<ShareModel>() {
            @Override
            public void success(ShareModel result) {
                closeWaitDialog();
                finish();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(ShareModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }
}
