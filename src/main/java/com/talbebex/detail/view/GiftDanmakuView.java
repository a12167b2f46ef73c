/*
 * Plays a queue of gift messages using two stacked rows that swap roles each step. A step is
 * posted as handler message 1, one second ahead. In each step the current row scales in the next
 * gift while the other row slides up with the gift at index. The scale listener then advances
 * index, swaps rows, refills them through initMsg and posts the next step if the state is still
 * running. The public controls, the handler and both animation listeners share state and index.
 * addGift schedules nothing while index is -1, which start or resume changes.
 */
package com.talbebex.detail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.detail.model.GiftDanmakuItem;
import com.talbebex.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftDanmakuView extends FrameLayout {

    /**
     * Queue in play order; index points at the gift shown by the outgoing row.
     */
    private List<GiftDanmakuItem> gifts = new ArrayList<>();
    private int index = -1;
    /**
     * 当前动画显示view的position
     */
    private int currentInPosition = 0;
    /**
     * The finished state makes pause, hide, resume and show return early until addGift or start
     * resets it.
     */
    private int state = 0;//0:正在运行，1：暂停，2：隐藏，3：结束

    /**
     * Message 1 is the only one posted, and each one runs one animation step.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //动画开始
                openAnim();
            }
        }
    };

    public GiftDanmakuView(Context context) {
        super(context);
    }

    public GiftDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initMsg and openAnim read these rows back by child index 0 and 1, with each ViewHolder
        // as the row's default tag.
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gift_danmaku_layout, this, false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, view);
            view.setTag(viewHolder);
            addView(view);
        }
    }

    public void addGifts(List<GiftDanmakuItem> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    public void addGift(GiftDanmakuItem gift) {
        // A new gift goes right after the current one so it plays next. With index 2 in a queue of
        // five it lands at 3, while at the last index it is appended.
        if(index < gifts.size() && index!=gifts.size()-1){
            gifts.add(index+1,gift);
        }else{
            gifts.add(gift);
        }
        // Steps restart only if playback has begun and is neither paused nor hidden. A finished
        // run becomes running again, and the pending-message check avoids queueing a second step.
        if (state != 2 && index != -1 && state!=1) {
            if(state==3){
                state=0;
            }
            if(!mHandler.hasMessages(1)){
                play();
            }
        }
    }

    public void start() {
        state = 0;
        index = 0;
        currentInPosition = 0;
        // With an empty queue nothing is shown or scheduled.
        if (gifts.size() > 0) {
            setVisibility(VISIBLE);
            play();
        }
    }

    /**
     * Rows are filled before the step is posted so openAnim finds them ready.
     */
    private void play() {
        initMsg();
        setVisibility(VISIBLE);
        mHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    public void pause() {
        if(state==3){
            return;
        }
        state = 1;
        // Removing the pending step stops playback after the current animation, since the scale
        // listener only posts the next step in state 0.
        mHandler.removeMessages(1);
    }

    public void hide() {
        if(state==3){
            return;
        }
        state = 2;
        // Only visibility changes here; the scale listener posts no further step outside state 0.
        setVisibility(INVISIBLE);
    }

    public void resume() {
        if(state==3){
            return;
        }
        state = 0;
        // Cleared first so play never leaves two steps queued.
        mHandler.removeMessages(1);
        play();
    }

    public void show(){
        if(state==3){
            return;
        }
        // Only restores the running state and visibility; no step is posted here.
        if(index>-1 && gifts.size()>0) {
            state = 0;
            setVisibility(VISIBLE);
        }
    }

    private void initMsg() {
        if(index<0){
            index=0;
        }
        for (int i = 0; i < 2; i++) {
            View view = getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The incoming row stays hidden until openAnim and holds gift index + 1. Its
            // avatar_tag marks whether it holds a gift, and a null tag makes openAnim skip it.
            if (currentInPosition == i) {
                view.setVisibility(INVISIBLE);
                if(index+1<gifts.size()){
                    GiftDanmakuItem item = gifts.get(index+1);
                    view.setTag(R.id.avatar_tag, 1);
                    setMsg(viewHolder, item);
                }else{
                    view.setTag(R.id.avatar_tag, null);
                }
            } else {

                // The outgoing row shows the gift at index, or is hidden and untagged past the
                // end.
                if (index < gifts.size()) {
                    GiftDanmakuItem item = gifts.get(index);
                    view.setTag(R.id.avatar_tag, 1);
                    setMsg(viewHolder, item);
                } else {
                    view.setTag(R.id.avatar_tag, null);
                    view.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private void setMsg(ViewHolder viewHolder, GiftDanmakuItem item) {
        // Empty fields leave the row's earlier value, so a reused row can keep text or images from
        // a previous gift.
        if(!TextUtils.isEmpty(item.giftNum)){
            viewHolder.giftNum.setText(item.giftNum);
        }
        if (item.gift != null) {
            if (!TextUtils.isEmpty(item.gift.name)) {
                viewHolder.giftName.setText(item.gift.name);
            }
            if (!TextUtils.isEmpty(item.gift.coverPhoto)) {
                Glide.with(getContext()).load(item.gift.coverPhoto).into(viewHolder.giftImg);
            }
        }
        if(item.user!=null){
            if(!TextUtils.isEmpty(item.user.nickname)){
                viewHolder.nickname.setText(item.user.nickname);
            }
            if(!TextUtils.isEmpty(item.user.avatar)){
                viewHolder.avatar.setImageViewUrl(item.user.avatar);
            }else {
                viewHolder.avatar.setUserId(item.user.id);
                viewHolder.avatar.setText(item.user.nickname);
            }
        }
    }

    private void reset() {
        initMsg();
    }

    private void openAnim() {
        for (int i = 0; i < 2; i++) {
            View view = getChildAt(i);
            if (currentInPosition == i) {
                if(view.getTag(R.id.avatar_tag)!=null){
                    if(state!=2) {
                        view.setVisibility(VISIBLE);
                    }
                    Animation animation = scaleAnimation();
                    view.startAnimation(animation);
                }
            } else {
                // On the first step the outgoing row is hidden instead of sliding out.
                if(index==0){
                    view.setVisibility(INVISIBLE);
                }else {
                    if (view.getTag(R.id.avatar_tag) != null) {
                        if (state != 2) {
                            view.setVisibility(VISIBLE);
                        }
                        view.setVisibility(VISIBLE);
                        Animation animation = translateAnimation();
                        view.startAnimation(animation);
                    } else {
                        view.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    private Animation scaleAnimation(){
        // Grows from the row's bottom-left corner, x from 0 and y from -0.1, up to full size over
        // one second.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,-0.1f, 1.0f,Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the queue finishes the run and hides the view; otherwise the rows
                // swap and refill.
                index++;
                if(index >= gifts.size()){
                    state=3;
                    setVisibility(INVISIBLE);
                }else {
                    // Toggles between row 0 and row 1.
                    currentInPosition = Math.abs(currentInPosition-1);
                    reset();
                    //自动播放情况下才可以继续
                    if(state==0){
                        mHandler.sendEmptyMessageDelayed(1,1000L);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    private Animation translateAnimation(){
        // Captured so the slide-out's check fires only if the scale listener has not advanced
        // index during this step, as happens when the incoming row had no gift and no scale ran.
        final int stepIndex = index;
        // Moves the row up by its own height with no horizontal movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,  Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f );
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the slide-out ends while the last gift is current and index has not advanced
                // during this step, the run also finishes here. Both listeners can advance index.
                if(index==stepIndex && index==gifts.size()-1){
                    index++;
                    state=3;
                    setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return translateAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending step once the view leaves the window.
        pause();
    }

    /**
     * Views of one row, bound by resource id; each row stores its instance as the default tag.
     */
    public class ViewHolder {
        @Bind(R.id.avatar)
         RoundImageView avatar;
        @Bind(R.id.nickname)
         TextView nickname;
        @Bind(R.id.gift_name)
         TextView giftName;
        @Bind(R.id.gift_img)
         ImageView giftImg;
        @Bind(R.id.gift_num)
        TextView giftNum;
    }
}
