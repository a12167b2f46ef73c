/*
 * Shows one gift banner. show fills the views from a GiftFrameModel, plays the enter animation and
 * schedules hideRunnable after SHOW_TIME. addCount raises the count and pushes that deadline back.
 * hide plays the exit animation, then onHidden frees the banner and calls finishListener.
 * GiftControl drives the banner through setup, isSameGift, isShowing, show and addCount. The state
 * lives in gift, count and showing, and the hide timer is posted to a main-looper Handler.
 */
package com.talbebex.live.ui.gift_frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.live.model.GiftFrameModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.RoundImageView;

/**
 * 一条连击礼物横幅: 送礼人头像和昵称, 礼物名和图片, "x 数量". 显示 SHOW_TIME 毫秒后退出,
 * 期间同一人的同一礼物会累加数量并重新计时.
 */
public class GiftFrameLayout extends FrameLayout {
    /**
     * 横幅停留时间
     */
    private static final long SHOW_TIME = 3000;

    private RoundImageView ivAvatar;
    private TextView tvName;
    private TextView tvGiftName;
    private SimpleDraweeView ivGift;
    private TextView tvCount;

    /**
     * Set by show; cleared as soon as hide begins.
     */
    private GiftFrameModel gift;
    /**
     * The displayed count, held apart from the model; addCount changes only this.
     */
    private int count;
    /**
     * True from show until onHidden, including the exit animation, so GiftControl does not treat a
     * leaving banner as free.
     */
    private boolean showing;
    private boolean hideMode;
    private CustormAnim anim;
    private OnGiftFinishListener finishListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public interface OnGiftFinishListener {
        void onGiftFinish(GiftFrameLayout layout);
    }

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_gift_frame_layout, this, true);
        ivAvatar = (RoundImageView) findViewById(R.id.iv_gift_frame_avatar);
        tvName = (TextView) findViewById(R.id.tv_gift_frame_name);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_frame_gift_name);
        ivGift = (SimpleDraweeView) findViewById(R.id.iv_gift_frame_gift);
        tvCount = (TextView) findViewById(R.id.tv_gift_frame_count);
        // Hidden until the first show; setup may switch this to GONE.
        setVisibility(INVISIBLE);
    }

    void setup(boolean hideMode, CustormAnim anim, OnGiftFinishListener listener) {
        this.hideMode = hideMode;
        this.anim = anim;
        this.finishListener = listener;
        // With hideMode an idle banner takes no space; otherwise it keeps its place in the layout.
        setVisibility(hideMode ? GONE : INVISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 同一个人送的同一个礼物
     */
    public boolean isSameGift(GiftFrameModel model) {
        // Requires gift as well as showing, so a banner playing its exit never merges a new gift.
        // TextUtils.equals treats two nulls as equal.
        return showing && gift != null && model != null
                && TextUtils.equals(gift.getGiftId(), model.getGiftId())
                && TextUtils.equals(gift.getSendUserId(), model.getSendUserId());
    }

    public void show(GiftFrameModel model) {
        // gift is set to whatever setCurrentStart(true) returns, and isSameGift compares against
        // that.
        gift = model.setCurrentStart(true);
        count = model.getGiftCount();
        showing = true;
        // The avatar uses the picture if there is one, otherwise the sender's name. With neither,
        // it keeps what the previous gift left, and the same holds for the gift image below.
        if (!TextUtils.isEmpty(model.getSendUserPic())) {
            ivAvatar.setImageViewUrl(model.getSendUserPic());
        } else if (!TextUtils.isEmpty(model.getSendUserName())) {
            ivAvatar.setUserId(model.getSendUserId());
            ivAvatar.setText(model.getSendUserName());
        }
        tvName.setText(model.getSendUserName());
        tvGiftName.setText(model.getGiftName());
        if (!TextUtils.isEmpty(model.getGiftPic())) {
            FrescoUtils.loadImage(getContext(), model.getGiftPic(), ivGift);
        }
        tvCount.setText("x " + count);
        // Undoes what the exit animation changed, so a reused banner starts fully visible and in
        // place.
        setAlpha(1f);
        setTranslationY(0);
        setVisibility(VISIBLE);
        if (anim != null) {
            anim.giftEnter(this).start();
        }
        // No earlier hide is removed here; GiftControl calls show only on a banner that is not
        // showing, and that banner's timer has already run.
        handler.postDelayed(hideRunnable, SHOW_TIME);
    }

    /**
     * 连击: 数量累加, 重新计时
     */
    public void addCount(int add) {
        count += add;
        tvCount.setText("x " + count);
        if (anim != null) {
            anim.giftCombo(tvCount).start();
        }
        // Removing and then reposting restarts the 3 s window, so a combo at 2.5 s keeps the
        // banner up until 5.5 s.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_TIME);
    }

    private void hide() {
        gift = null;
        if (anim == null) {
            // Without an animator the banner is freed at once.
            onHidden();
            return;
        }
        Animator exit = anim.giftExit(this);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onHidden();
            }
        });
        exit.start();
    }

    private void onHidden() {
        showing = false;
        gift = null;
        // Returns to the idle visibility chosen in setup; alpha and translation stay where the
        // exit left them until the next show resets them.
        setVisibility(hideMode ? GONE : INVISIBLE);
        if (finishListener != null) {
            // Called after the banner is marked free, so the listener can put the next gift on it
            // straight away.
            finishListener.onGiftFinish(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so it does not run for a detached view.
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
