/*
 * A bottom bar for a work detail screen that switches between a collapsed button row and an input
 * panel for sending either a danmaku (at most 30 characters) or a reply (at most 140). Clicks
 * arrive in onClick. Typed text is mirrored into a preview TextView, and sending reads the trimmed
 * preview text and posts a HashMap on the default EventBus, tagged by its "action" entry.
 * danmakuMode, isShowing and the origin fields are shared state that closeInput resets together.
 * showReplyMode opens the panel after a delay through mHandler, and setRootView scrolls the root
 * view while the soft keyboard covers more than a third of the screen.
 */
package com.talbebex.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.detail.adapter.SpecialDanmakuAdapter;
import com.talbebex.detail.dialog.GiftListDialog;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.model.SpecialDanmaku;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.TalbeBexEmojiView;
import com.talbebex.views.RoundImageView;
import com.talbebex.widget.BitMusicToast;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomView extends LinearLayout implements TextWatcher,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener,
        TalbeBexEmojiView.EmojiListener {

    /**
     * These fields are filled by ButterKnife.bind in onFinishInflate, so they stay null until the
     * view has been inflated from XML.
     */
    @Bind(R.id.btn_special_danmaku)
    TextView btnSpecialDanmaku;
    @Bind(R.id.btn_reply_close)
    TextView btnReplyClose;
    @Bind(R.id.msg_input)
    EmojiEditText msgInput;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    /**
     * The collapsed button row, shown whenever the input panel is closed.
     */
    @Bind(R.id.bottom_btn_layout)
    View bottomBtnLayout;
    @Bind(R.id.special_danmaku_layout)
    GridView specialDanmakuLayout;
    @Bind(R.id.danmaku_preview_avatar)
    RoundImageView danmakuPreviewAvatar;
    @Bind(R.id.danmaku_preview_text)
    TextView danmakuPreviewText;
    @Bind(R.id.danmaku_preview_layout)
    LinearLayout danmakuPreviewLayout;
    @Bind(R.id.btn_send)
    ImageView danmakuSend;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView emojiLayout;
    @Bind(R.id.emoji_keyboard_btn)
    ImageView btnEmojiKeyboard;
    @Bind(R.id.replyRL)
    RelativeLayout replyRL;
    @Bind(R.id.btn_gift)
    TextView btnGift;
    @Bind(R.id.bottom_text)
    TextView bottom_text;

    /**
     * Chooses between posting a danmaku and a reply. Starts true, is set by onCheckedChanged,
     * showReplyMode sets it to false and closeInput back to true.
     */
    private boolean danmakuMode = true;
    /**
     * Holds the special-danmaku choices shown in the grid. A selection of -1 means no choice is
     * highlighted.
     */
    private SpecialDanmakuAdapter mAdapter;
    /**
     * Set by onItemClick and cleared by the close buttons and by showDanmakuInputMode. postDanmaku
     * reads only whether it is null.
     */
    private SpecialDanmaku.SpecialDanmakuItem currentSpecialDanmaku;
    /**
     * Created on the first gift click and reused afterwards.
     */
    private GiftListDialog giftListDialog;
    /**
     * Both this and its inner work must be non-null, or the gift and special-danmaku buttons do
     * nothing.
     */
    private WorkDetailModel.WorkDetailItem work;
    /**
     * Passed as the last argument to the gift-click statistics parameters; it starts as an empty
     * string.
     */
    private String r = "";

    public void setR(String r) {
        this.r = r;
    }

    public SpecialDanmaku.SpecialDanmakuItem getCurrentSpecialDanmaku() {
        return currentSpecialDanmaku;
    }

    public void setCurrentSpecialDanmaku(SpecialDanmaku.SpecialDanmakuItem currentSpecialDanmaku) {
        this.currentSpecialDanmaku = currentSpecialDanmaku;
    }

    /**
     * Each call adds one more global layout listener to rootView.
     */
    public void setRootView(View rootView) {
        WorkAround(rootView);
    }

    public BottomView(Context context) {
        super(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWorkItem(WorkDetailModel.WorkDetailItem item) {
        this.work = item;
    }

    @Override
    protected void onFinishInflate() {
        // Inflation attaches the layout to this view, so ButterKnife.bind can only run after it,
        // because it searches this view's children.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.detail_bottom_view_layout, this, true);
        ButterKnife.bind(this);
        msgInput.addTextChangedListener(this);
        msgInput.setOnEditorActionListener(this);
        mAdapter = new SpecialDanmakuAdapter(getContext());
        specialDanmakuLayout.setAdapter(mAdapter);
        specialDanmakuLayout.setOnItemClickListener(this);
        // The grid height is fixed at twice the value getReSizeHeight returns for a third of the
        // screen width.
        int h = DisplayUtil.getReSizeHeight((AppConstance.SCREEN_WIDTH / 3), 180, 100);
        specialDanmakuLayout.getLayoutParams().height = h * 2;
        // This must follow bind, because updateLogin writes to danmakuPreviewAvatar.
        updateLogin();
        emojiLayout.setEmojiListener(this);
        super.onFinishInflate();
    }

    /**
     * Shows the stored avatar URL when there is one. For an empty or null URL it falls back to the
     * stored user id and nickname.
     */
    public void updateLogin() {
        String img_url = TalbeBexSharedPrefrence.getAvatar(getContext());
        if (!TextUtils.isEmpty(img_url)) {
            danmakuPreviewAvatar.setImageViewUrl(img_url);
        } else {
            danmakuPreviewAvatar.setUserId(TalbeBexSharedPrefrence.getUserId(getContext()));
            danmakuPreviewAvatar.setText(TalbeBexSharedPrefrence.getNickname(getContext()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets the mode read by openInput, onEditorAction and send.
        danmakuMode = isChecked;
    }

    @OnClick({R.id.replyRL, R.id.btn_reply_close, R.id.btn_special_danmaku, R.id.btn_send, R.id.msg_input, R.id.emoji_keyboard_btn, R.id.btn_gift, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both close buttons clear the grid choice and its highlight before collapsing the
            // panel.
            case R.id.close:
            case R.id.btn_reply_close:
                currentSpecialDanmaku = null;
                mAdapter.setSelection(-1);
                closeInput();
                break;
            case R.id.btn_gift:
                // Opening the gift dialog and posting the statistics event happen only inside the
                // afterLogin callback.
                LoginActivity.needLogin(getContext(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        openGiftDialog();
                        StatisticsEvent.postEvent(getContext(),
                                "gift_button_onclick",
                                StatisticsParams.commentClickParam("live"));
                    }
                });
                break;
            case R.id.replyRL:
                LoginActivity.needLogin(getContext(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        openInput();
                    }
                });
                break;
            case R.id.btn_special_danmaku:
                openSpecialDanmaku();
                break;
            case R.id.btn_send:
                postDanmaku();
                break;
            case R.id.msg_input:
                // Tapping the text field while the emoji panel is open hides the panel and resets
                // the toggle icon.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    btnEmojiKeyboard.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            case R.id.emoji_keyboard_btn:
                // Toggles between the emoji panel and the soft keyboard. The button shows
                // icon_keyboard while emojis are visible and icon_emoji otherwise, and the
                // special-danmaku grid is hidden either way.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    btnEmojiKeyboard.setImageResource(R.mipmap.icon_emoji);
                    specialDanmakuLayout.setVisibility(View.GONE);
                    requestInputFocous();
                } else {
                    DisplayUtil.hideSolftInput(getContext(), msgInput);
                    emojiLayout.setVisibility(View.VISIBLE);
                    specialDanmakuLayout.setVisibility(View.GONE);
                    btnEmojiKeyboard.setImageResource(R.mipmap.icon_keyboard);
                }
                break;
        }
    }

    /**
     * Delegates to closeInput, which resets all input state, not just the keyboard.
     */
    public void hideSoft() {
        closeInput();
    }

    private void openGiftDialog() {
        if (work != null && work.work != null) {
            // When allowPay is 0 the method shows a toast and returns before either the dialog or
            // the statistics event.
            if (work.work.allowPay == 0) {
                BitMusicToast.makeText(getContext(), "礼物功能已禁用", Toast.LENGTH_SHORT);
                return;
            }
            if (giftListDialog == null) {
                giftListDialog = new GiftListDialog();
            }
            // The dialog needs an Activity's fragment manager, but the statistics event below is
            // posted even when the context is not an Activity.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                giftListDialog.show(activity.getFragmentManager(), "gift_list");
            }
            StatisticsEvent.postEvent(getContext(), "works_gift_on_click", StatisticsParams.workPurchaseClickParams(work.work.id, 0, r));
        }
    }

    public void closeGiftDialog() {
        if (giftListDialog != null && giftListDialog.isVisible()) {
            giftListDialog.dismiss();
        }
    }

    /**
     * Marks the panel as showing and picks the length limit from danmakuMode. setFilters replaces
     * any earlier filters, so switching modes never stacks a 30 limit on top of a 140 one.
     */
    private void openInput() {
        setVisibility(VISIBLE);
        isShowing = true;
        setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.gray_15));
        btnEmojiKeyboard.setVisibility(View.VISIBLE);
        if (danmakuMode) {
            msgInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(30)
            });
            showDanmakuInputMode();
        } else {
            msgInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(140)
            });
            showReplyInputMode();
        }
    }

    private void showDanmakuInputMode() {
        // Clearing the choice means a plain danmaku is sent unless the user picks from the grid
        // again.
        currentSpecialDanmaku = null;
        msgInput.setVisibility(View.VISIBLE);
        btnSpecialDanmaku.setVisibility(View.GONE);
        danmakuPreviewLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        msgInput.setHint(R.string.detail_bottom_hint_text);
        msgInput.setHintTextColor(getResources().getColor(R.color.gray_15));
        bottomBtnLayout.setVisibility(View.GONE);
        btnReplyClose.setVisibility(View.VISIBLE);
        specialDanmakuLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        requestInputFocous();
    }

    private void requestInputFocous() {
        // Focusability is set before requestFocus, since a field that is not focusable refuses
        // focus.
        msgInput.setFocusable(true);
        msgInput.setFocusableInTouchMode(true);
        msgInput.requestFocus();
        DisplayUtil.openSoftInput(getContext(), msgInput);
    }

    /**
     * Unlike the danmaku mode, this leaves currentSpecialDanmaku, the preview row, the grid and
     * the hint as they are, so the hint set in showReplyMode survives.
     */
    private void showReplyInputMode() {
        msgInput.setVisibility(View.VISIBLE);
        btnReplyClose.setVisibility(View.VISIBLE);
        btnSpecialDanmaku.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        bottomBtnLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        requestInputFocous();
    }

    /**
     * True between openInput and closeInput; reported by isShowed.
     */
    private boolean isShowing = false;

    /**
     * Returns to danmaku mode, forgets the reply target, and restores the preview style that
     * onItemClick may have changed (white, size 14).
     */
    public void closeInput() {

        isShowing = false;
        danmakuMode = true;
        originId = "";
        originUid = "";
        originNickName = "";
        originText = "";

        msgInput.setHint("");
        setBackgroundColor(Color.TRANSPARENT);
        danmakuPreviewText.setTextColor(Color.WHITE);
        danmakuPreviewText.setTextSize(14);
        msgInput.setVisibility(View.GONE);
        btnSpecialDanmaku.setVisibility(View.GONE);
        btnEmojiKeyboard.setVisibility(View.GONE);
        btnReplyClose.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        danmakuSend.setVisibility(View.GONE);
        // Clearing the field fires onTextChanged, which also empties the preview, so a later send
        // finds no text.
        msgInput.setText("");
        danmakuPreviewLayout.setVisibility(View.GONE);
        specialDanmakuLayout.setVisibility(View.GONE);
        DisplayUtil.hideSolftInput(getContext(), msgInput);
    }

    /**
     * Uses the same work and allowPay gate as the gift dialog. On success it swaps the keyboard
     * and emoji panel for the grid and the send button.
     */
    private void openSpecialDanmaku() {
        if (work != null && work.work != null) {
            if (work.work.allowPay == 0) {
                BitMusicToast.makeText(getContext(), "特效弹幕功能已禁用", Toast.LENGTH_SHORT);
                return;
            }
            DisplayUtil.hideSolftInput(getContext(), msgInput);
            specialDanmakuLayout.setVisibility(View.VISIBLE);
            danmakuSend.setVisibility(View.VISIBLE);
            btnSpecialDanmaku.setVisibility(View.GONE);
            specialDanmakuLayout.setVisibility(View.VISIBLE);
            emojiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The preview mirrors the field, and both post methods read the text from the preview
        // rather than from msgInput.
        danmakuPreviewText.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false so the editor's default handling still runs after the send.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (danmakuMode) {
                postDanmaku();
            } else {
                postReply();
            }
        }
        return false;

    }

    /**
     * For input "  hi " the trimmed text "hi" is posted. Blank or whitespace-only input posts
     * nothing and keeps the panel open. closeInput runs before the map is built, but it does not
     * touch currentSpecialDanmaku, so isSpecial still reflects the grid choice.
     */
    private void postDanmaku() {
        mAdapter.setSelection(-1);
        String text = danmakuPreviewText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            closeInput();
            HashMap<String, String> danmakuMap = new HashMap<>();
            if (currentSpecialDanmaku != null) {
                danmakuMap.put("isSpecial", "1");
            } else {
                danmakuMap.put("isSpecial", "0");
            }
            danmakuMap.put("danmaku_text", text);
            danmakuMap.put("action", "action_danmaku");
            EventBus.getDefault().post(danmakuMap);
        }
    }

    /**
     * Set by showReplyMode, cleared to empty strings by closeInput, and copied into every reply
     * map.
     */
    private String originId = "";
    private String originNickName = "";
    private String originUid = "";
    private String originText = "";

    /**
     * Posts text together with the reply target from the last showReplyMode call, or with empty
     * origin values if that call lacked an author or id. Blank text is ignored and the panel stays
     * open.
     */
    private void postReply() {
        String text = danmakuPreviewText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            HashMap<String, String> replyMap = new HashMap<>();
            replyMap.put("text", text);
            replyMap.put("action", "action_reply");
            replyMap.put("origin_id", originId);
            replyMap.put("origin_nickname", originNickName);
            replyMap.put("origin_uid", originUid);
            replyMap.put("origin_text", originText);
            EventBus.getDefault().post(replyMap);
            closeInput();
        }
    }

    public void addSpecialDanmaku(List<SpecialDanmaku.SpecialDanmakuItem> items) {
        // Appends the items to the adapter's list.
        mAdapter.addItems(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelection(position);
        DanmakuItem danmakuItem = mAdapter.getItemObject(position).mItem;
        if (danmakuItem != null) {
            if (!TextUtils.isEmpty(danmakuItem.fontColor)) {
                danmakuPreviewText.setTextSize(15);
                danmakuPreviewText.setTextColor(Color.parseColor(danmakuItem.fontColor));
            } else if (danmakuItem.fontSize > 0) {
                danmakuPreviewText.setTextColor(Color.WHITE);
                danmakuPreviewText.setTextSize(danmakuItem.fontSize);
            } else if (danmakuItem.speed > 0) {
                danmakuPreviewText.setTextSize(15);
                danmakuPreviewText.setTextColor(Color.WHITE);
            }
        }
        // The choice is stored after styling, so a send right after a tap counts as special.
        currentSpecialDanmaku = mAdapter.getItemObject(position);
    }

    /**
     * Message 1 opens the input panel and message 2 closes it. showReplyMode sends message 1 with
     * a delay.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    openInput();
                    break;
                case 2:
                    closeInput();
                    break;
            }
        }
    };

    /**
     * Drops pending open and close messages so a delayed openInput cannot run after the view has
     * left the window.
     */
    private void removeAllMsg() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    /**
     * The listener runs on every layout of rootView. With SCREEN_HEIGHT 1920 and a visible bottom
     * of 1100, the hidden height is 820, which exceeds 640 (a third), so the root scrolls up by
     * 820. A smaller gap, such as one from a navigation bar, scrolls it back to 0.
     */
    protected void WorkAround(final View rootView) {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //计算出可见屏幕的高度
                Rect mRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(mRect);
                int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
                    //键盘弹出了
                    rootView.scrollTo(0, changeHeight);
                } else {
                    rootView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the delayed open or close posted while attached.
        removeAllMsg();
    }

    @Override
    public void clickEmoji(Emoji emoji) {
        // Emoji panel edits go to msgInput and reach the preview through onTextChanged.
        msgInput.input(emoji);
    }

    @Override
    public void delete() {
        msgInput.backspace();
    }

    @Override
    public void send() {
        // Dispatches the same way as the editor's send action, then hides the emoji panel and
        // resets its icon.
        if (danmakuMode) {
            postDanmaku();
        } else {
            postReply();
        }
        emojiLayout.setVisibility(View.GONE);
        btnEmojiKeyboard.setImageResource(R.mipmap.icon_emoji);
    }

    public void showReplyMode(String originAuthor, String originId, String originUid, String originText) {
        // The mode is switched at once, but the panel opens 300 ms later. The origin fields and
        // hint are replaced only when both author and id are non-empty. Otherwise they keep their
        // previous values, which are empty after closeInput.
        danmakuMode = false;
        mHandler.sendEmptyMessageDelayed(1, 300);
        if (!TextUtils.isEmpty(originAuthor) && !TextUtils.isEmpty(originId)) {
            this.originId = originId;
            this.originNickName = originAuthor;
            this.originUid = originUid;
            this.originText = originText;
            msgInput.setHint("回复" + originAuthor);
        }
    }

    public boolean isShowed() {
        return this.isShowing;
    }
}
