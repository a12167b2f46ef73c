/*
 * Shows a one-minute selection window fixed in the middle third of the screen over a horizontally
 * scrolling track, so scrolling picks the start second of a preview. Scroll pixels become seconds
 * by dividing by rectWidth, the pixel width of one second. A MyTimer ticks every 50 ms for one
 * minute, and its handler moves a white dot across the window, fades the music volume near the end
 * and stops at the minute. Dragging pauses playback, and a runnable polls every 50 ms to detect
 * when scrolling has stopped, then restarts playback at the chosen time. A tap inside the window
 * toggles play and pause, reported through SelectDemoListener.
 */
package com.talbebex.production.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.Timer;

import java.util.List;
import java.util.Random;

//自定义的选择demo的View
public class SelectDemoView extends HorizontalScrollView {
    private Paint boundPaint;
    private Path mPath;

    /**
     * Width of each screen third; the middle third is the selection window, and the height is half
     * this width.
     */
    int selectWidth = 0;
    int selectHeight = 0;

    /**
     * 2 means playing and draws playBmp, 1 means paused and draws stopBmp.
     */
    private int statu = 2;                  //当前View的状态

    private Paint mPaint;

    //当前的滚动值，我们是水平滚动，因此只需要记录x轴上的偏移量就ok
    private int scrollLeft = 0;

    private SelectDemoListener listener;
    private int boundMargin = 10;

    /**
     * Touch-down point in view coordinates, used to tell a tap (under 10 px of movement) from a
     * drag.
     */
    private int pressX = 0;
    private int pressY = 0;

    private Paint textPaint;
    /**
     * Second under the white dot, recomputed by myDraw on every draw as (scrollLeft + timeLeft) /
     * rectWidth; the play() calls pass this value.
     */
    private int currentTime = 0;

    /**
     * Grows from 0 to about selectWidth as the timer runs from 0 to one minute.
     */
    private int timeLeft = 0;           //播放进度对应的偏移量
    private int whiteCircleRadius = 3;

    /**
     * After init this holds the pixel width of one second, selectWidth / 60.
     */
    private int rectWidth = 4;          //矩形后面的条的宽

    private int textCircleMargin = 3;       //文字和圆圈的margin
    private int tipMarginTop = 50;          //底部文字距离矩形底边的距离

    private String tip = "左右滑动选取免费试听一分钟";     //底部提示文字
    private List<Double> waves;

    /**
     * Holds capped magnitudes written by setFFtBytes; only even indices are drawn as bars.
     */
    private byte[] fftModel = new byte[60];         //初始化最大的频谱的数量是60
    private int[] randomLeft = new int[30];
    private int[] randomRight = new int[30];

    private int tipTextColor = getResources().getColor(R.color.white_alpha_2);
    private int rectColor = getResources().getColor(R.color.blue_17);
    private int fftColor = getResources().getColor(R.color.purple_08);
    private int blackColor = Color.parseColor("#44000000");
    private int blackBackColor = getResources().getColor(R.color.black_04);

    private Bitmap playBmp, stopBmp;

    /**
     * selectRect is in scrolled content coordinates because it includes scrollLeft. touchRect is
     * in view coordinates, matching MotionEvent x and y; both cover the middle third.
     */
    private Rect selectRect = new Rect();           //中间选取区域的rect
    private Rect touchRect = new Rect();            //矩形里面可以点击的范围

    private MyTimer timer;
    private MusicTrackView view;

    private AudioManager audioManager;          //为了设置到播放一分钟的时候声音减小

    /**
     * initVolumn is the music volume read at init and restored after fading; currentVolumn is the
     * level last set by the fade.
     */
    private int currentVolumn = 0;              //当前的音量
    private int initVolumn = 0;

    public void setSelectListener(SelectDemoListener listener) {
        this.listener = listener;
    }

    public SelectDemoView(Context context) {
        super(context);

        init();
    }

    public SelectDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SelectDemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        initVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentVolumn = initVolumn;

        selectWidth = AppConstance.SCREEN_WIDTH / 3;
        selectHeight = selectWidth / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(rectColor);
        mPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);

        this.setHorizontalScrollBarEnabled(false);
        whiteCircleRadius = DisplayUtil.dipToPixels(getContext(), whiteCircleRadius);

        // Sixty seconds span the window; e.g. a 1080 px screen gives selectWidth 360, selectHeight
        // 180 and rectWidth 6.
        rectWidth = (AppConstance.SCREEN_WIDTH / 3) / 60;
        textCircleMargin = DisplayUtil.dipToPixels(getContext(), textCircleMargin);

        boundPaint = new Paint();
        boundPaint.setStyle(Paint.Style.STROKE);
        boundPaint.setStrokeWidth(DisplayUtil.dipToPixels(getContext(), 1.0F));
        boundPaint.setColor(blackColor);
        boundPaint.setAntiAlias(true);
        boundPaint.setDither(true);

        boundMargin = DisplayUtil.dipToPixels(getContext(), boundMargin);

        mPath = new Path();

        // Spans x from selectWidth to 2 * selectWidth, the middle third as seen on screen whatever
        // the scroll.
        touchRect.left = selectWidth;
        touchRect.top = 0;
        touchRect.right = touchRect.left * 2;
        touchRect.bottom = selectHeight;

        // playBmp is drawn while statu is 2 (playing), so it is loaded from the pause icon;
        // stopBmp is the reverse.
        playBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_demo_pause);
        stopBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_demo_play);

        tipMarginTop = DisplayUtil.dipToPixels(getContext(), tipMarginTop);

        randomSetMusicTrack();
        animInit();
    }

    private void randomSetMusicTrack() {
        Random random = new Random();
        for (int i = 0; i < randomLeft.length; i++) {
            // nextInt(7) + 1 gives values from 1 to 7 inclusive.
            randomLeft[i] = random.nextInt(7) + 1;
        }
        for (int i = 0; i < randomRight.length; i++) {
            randomRight[i] = random.nextInt(7) + 1;
        }
    }

    private void animInit() {
        // The 60 000 ms duration matches the divisor onTick uses to turn elapsed time into a
        // fraction of the window.
        timer = new MyTimer(50, 1 * 60 * 1000);
    }

    /**
     * 设置音乐时长
     * @param duration 时长
     */
    public void setDuration(int duration) {
        // Replaces any existing child with a new MusicTrackView, whose width sets how far this
        // scroll view can scroll.
        if(null == waves) {
            if(getChildCount() > 0) removeAllViews();
            view = new MusicTrackView(getContext());
            view.setDuration(duration);
            addView(view);
            invalidate();
        }
    }

    //暂停播放动画
    public void pause(){
        pauseAnimator();
    }

    //开始播放动画
    public void start(){
        goAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer, resets the dot and restores the volume, and drops any pending scroll
        // poll.
        cancelAnimator();
        mHandler.removeCallbacks(scrollRunnable);
    }

    /**
     * Start second of the window; e.g. scrollLeft 600 with rectWidth 6 gives 100 s.
     */
    public int getSelectedTime(){
        //滚动偏移量除以每秒对应的像素宽度，就是选取的起始时间
        return scrollLeft / rectWidth;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the offset that myDraw and getSelectedTime read.
        scrollLeft = l;
    }

    /**
     * Timer ticks arrive as what == 3 with the elapsed fraction in obj. The no-argument Handler
     * delivers them on the looper of the thread that built the view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 3:
                float fraction = (Float) msg.obj;
                updateRect(fraction);
                break;
            }
        }
    };

    /**
     * Fast Fourior Transform(FFT), used to transform voice signals from time domain to frequency domain
     */
    public void setFFtBytes(byte[] bytes) {
        if (bytes != null) {

            // Index 1 is used alone; from index 2 on, bytes are read as real and imaginary pairs
            // and their hypotenuse is the magnitude.
            fftModel[0] = (byte) Math.abs(bytes[1]);
            int idx = 1;
            // Only the first half of the input is read and only 60 values are kept; e.g. 1024
            // input bytes give 255 pairs, of which 59 are stored after index 0.
            for (int i = 2; i < bytes.length / 2; ) {
                if (idx < fftModel.length) {
                    fftModel[idx] = (byte) (int) Math.hypot(bytes[i], bytes[i + 1]);
                    // The cap bounds a bar's height, fftModel * rectWidth / 2, to 8 * rectWidth.
                    // Nothing redraws here; the next invalidate draws the new values.
                    if (fftModel[idx] > 16) {
                        fftModel[idx] = 16;
                    }
                }
                i += 2;
                idx++;
            }
        }
    }

    /**
     * Last sampled scrollX; the sentinel makes the first poll see motion, and later the value
     * persists between gestures.
     */
    private int currentX = -9999999;

    /**
     * IDLE once scrolling stops, TOUCH_SCROLL while the finger drags, FLING while polling after
     * release still sees the offset change.
     */
    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    private ScrollType scrollType = ScrollType.IDLE;

    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Two samples 50 ms apart with the same offset mean scrolling has stopped, so playback
            // restarts at currentTime and the timer starts again.
            if (getScrollX() == currentX) {
                //滚动停止  取消状态
                //此时的状态可能是touchFih 或者flinging
                scrollType = ScrollType.IDLE;
                if (listener != null) listener.play(currentTime);         //开始播放，并且动画开始
                goAnimator();
                // 不然ＡＣＴＵＡＬ＿ＵＰ中会重复设置。
                mHandler.removeCallbacks(this);
            } else {
                // Pause only on the first moving sample; later samples see FLING and skip it, so
                // pause is not sent every 50 ms.
                if (scrollType != ScrollType.FLING) {
                    if (listener != null) listener.pause();        //先暂停，注意暂停和播放状态之间不要频繁改变(点击暂停播放不要暂停)
                    cancelAnimator();
                }
                scrollType = ScrollType.FLING;
                //记录当前的偏移量，50毫秒后再比较
                currentX = getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressX = (int) ev.getX();
                pressY = (int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getX();
                // A horizontal move over 10 px counts as a drag. The listener is paused once on
                // entering TOUCH_SCROLL, while the dot reset and removal of pending polls repeat
                // on every move event.
                if (Math.abs(pressX - x) > 10) {
                    //touch have move.
                    if (scrollType != ScrollType.TOUCH_SCROLL) {

                        if (listener != null) listener.pause();
                    }
                    scrollType = ScrollType.TOUCH_SCROLL;
                    //move scroll 取消状态。
                    cancelAnimator();
                    mHandler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap must move under 10 px on both axes and start inside the middle third; any
                // other release starts stop detection.
                if (Math.abs(pressX - ev.getX()) < 10 && Math.abs(pressY - ev.getY()) < 10 && touchRect.contains(pressX, pressY)) {
                    if(statu == 2){
                        statu = 1;
                        if (listener != null) listener.pause();
                        pauseAnimator();
                    }
                    else{
                        statu = 2;
                        // Once the minute has run out, play again from the window start instead of
                        // the dot's last second.
                        if (timer != null && timer.isFinish()) currentTime = getSelectedTime();
                        if (listener != null) listener.play(currentTime);
                        if(timer!=null){
                            // A finished timer restarts with the dot at zero; a paused one resumes
                            // where the dot stopped.
                            if(timer.isFinish()){
                                timeLeft = 0;
                                goAnimator();
                            }
                            else{
                                resumeAnimator();
                            }
                        }
                    }
                    invalidate();
                }
                else{
                    mHandler.post(scrollRunnable); //开启轮询 如果延迟50毫秒后发现没有继续飞滑动，则认为停止了。
                }
                break;

        }
        // Returning super's result keeps the built-in scrolling and fling handling.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children, so it lies on top of the track.
        super.dispatchDraw(canvas);
        myDraw(canvas);

        if (view != null) {
            // Passes the selection rect that myDraw has just updated to the track child.
            view.setRect(selectRect, true);
        }
    }

    private void drawBoundRect(Canvas canvas) {
        int level = (selectHeight - rectWidth * 6) / 2;         //6是3个条条，3个空隙，（3 + 3） * rectWidth = 6 * rectWidth

        mPath.reset();
        // Both lines run from scrollLeft to selectRect.right + selectWidth, across the full
        // visible width in content coordinates.
        mPath.moveTo(scrollLeft, 0);
        mPath.lineTo(selectRect.right + selectWidth, 0);
        canvas.drawPath(mPath, boundPaint);


        mPath.reset();
        mPath.moveTo(scrollLeft, selectHeight);
        mPath.lineTo(selectRect.right + selectWidth, selectHeight);
        canvas.drawPath(mPath, boundPaint);
    }

    private void myDraw(Canvas canvas) {

        // Adding scrollLeft keeps the window at one screen position, because this view's canvas is
        // shifted by the scroll offset.
        selectRect.left = scrollLeft + selectWidth;
        selectRect.top = 0;
        selectRect.right = scrollLeft + selectWidth * 2;
        selectRect.bottom = selectHeight;
        //边框
        drawBoundRect(canvas);
        //矩形后面的fft
        mPaint.setColor(fftColor);
        for(int i = 0; i< fftModel.length;i=i+2){
            // Bar height is fftModel[i] * rectWidth / 2, centred vertically; e.g. magnitude 16,
            // rectWidth 6 and height 180 give top 66 and bottom 114. Bars sit 2 * rectWidth apart
            // across the window.
            int top = (selectHeight - fftModel[i] * rectWidth/2 ) / 2;
            int left = selectRect.left + rectWidth*i;
            // Clamps tall bars to the top of the window.
            top = top < 0 ? 0 : top;
            canvas.drawRect(left,top, left + rectWidth, selectHeight - top,mPaint);
        }


        //画中间的可以被选择的蓝色的矩形
        mPaint.setColor(rectColor);
        // Painted after the bars, over the same area.
        canvas.drawRect(selectRect, mPaint);

        //画播放/暂停图标
        switch (statu) {
            case 1:
                if (stopBmp != null) {
                    int left = selectRect.left + (selectWidth - stopBmp.getWidth()) / 2;
                    int top = (selectHeight - stopBmp.getHeight()) / 2;
                    canvas.drawBitmap(stopBmp, left, top, mPaint);
                }
                break;
            case 2:
                if (playBmp != null) {
                    int left = selectRect.left + (selectWidth - playBmp.getWidth()) / 2;
                    int top = (selectHeight - playBmp.getHeight()) / 2;
                    canvas.drawBitmap(playBmp, left, top, mPaint);
                }
                break;
        }
        //画左右两边的背景区域
        mPaint.setColor(blackBackColor);
        // Darkens the left and right screen thirds outside the window.
        canvas.drawRect(scrollLeft, 0, selectRect.left, selectHeight, mPaint);
        canvas.drawRect(selectRect.right, 0, selectRect.right + selectWidth, selectHeight, mPaint);


        //画时间文字
        textPaint.setStyle(Paint.Style.FILL);
        //画滑动区域内的白色的小圆点
        canvas.drawCircle(selectRect.left + timeLeft, selectRect.bottom, whiteCircleRadius, textPaint);
        // textPaint is still white for the dot because the previous draw ends by setting it back
        // to white.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(tipTextColor);
        // e.g. scrollLeft 600, timeLeft 180 and rectWidth 6 give 130 s, shown as 02:10 centred
        // under the dot.
        currentTime = (scrollLeft + timeLeft) / rectWidth;
        String timeStr = formatTime(currentTime);
        int timeWidth = (int) textPaint.measureText(timeStr);
        canvas.drawText(timeStr, selectRect.left - timeWidth / 2 + timeLeft, selectRect.bottom + whiteCircleRadius + textCircleMargin + textPaint.getTextSize(), textPaint);

        //画底部文字
        int tipTextWith = (int) textPaint.measureText(tip);
        int textTop = selectRect.bottom + tipMarginTop;
        // Adding scrollLeft centres the tip on the visible screen.
        int textLeft = (AppConstance.SCREEN_WIDTH - tipTextWith) / 2 + scrollLeft;
        textPaint.setColor(tipTextColor);
        canvas.drawText(tip, textLeft, textTop, textPaint);
        textPaint.setColor(Color.WHITE);
    }

    //把音量设置为当前降低后的音量
    private void setVoiceLower(){
        // Applies the currentVolumn level chosen by updateRect.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    private String formatTime(int time) {
        int minute = time / 60;
        int second = time % 60;

        // Printing each digit on its own pads minutes and seconds to two digits; e.g. 130 gives 2
        // and 10, shown as 02:10.
        return String.format("%d%d:%d%d", minute / 10, minute % 10, second / 10, second % 10);
    }

    private void updateRect(float percent) {
        timeLeft = (int) (percent * (AppConstance.SCREEN_WIDTH / 3));

        // This local currentTime is the window's end second, and the local timeLeft is the seconds
        // left before the dot reaches it; both hide the fields.
        float currentTime = (scrollLeft + selectWidth) * 1.0f / rectWidth;
        // Requires a start volume of at least 3, so the deepest step cannot go below 0. E.g.
        // percent 0.98 with selectWidth 360 and rectWidth 6 puts the dot at 352 px, 1.33 s before
        // the end, giving initVolumn - 2. Below 0.5 s the last level stays.
        if(initVolumn >= 3) {
            float timeLeft = currentTime - (scrollLeft + this.timeLeft) * 1.0f / rectWidth;
            //接近选取区域末尾时逐级降低音量
            if (timeLeft >= 1.45f && timeLeft <= 1.55f) {
                currentVolumn = initVolumn - 1;
                setVoiceLower();
            }
            else if (timeLeft < 1.45f && timeLeft >= 0.95f) {
                currentVolumn = initVolumn - 2;
                setVoiceLower();
            }
            else if (timeLeft < 0.95 && timeLeft > 0.5f) {
                currentVolumn = initVolumn - 3;
                setVoiceLower();
            }
        }
        // At exactly the full minute the icon flips to paused, the initial volume is set back and
        // the listener pauses.
        if(percent == 1){
            statu = 1;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            invalidate();

            if(listener != null) listener.pause();
        }

        invalidate();
    }

    /**
     * Marks the state as playing and starts the timer; timeLeft is reset separately by
     * cancelAnimator or the tap handler.
     */
    private void goAnimator() {
        statu = 2;
        invalidate();
        if (timer != null) timer.start();
    }

    /**
     * Sends the dot back to the window start and restores the volume; called when scrolling begins
     * and on detach.
     */
    private void cancelAnimator() {
        timeLeft = 0;
        restoreVolume();
        invalidate();
        if (timer != null) timer.cancel();
    }

    /**
     * Keeps timeLeft so resumeAnimator can continue, and drops any pending scroll poll so it
     * cannot restart playback.
     */
    private void pauseAnimator() {
        statu = 1;
        mHandler.removeCallbacks(scrollRunnable);
        restoreVolume();
        invalidate();
        if (timer != null) timer.pause();
    }

    private void restoreVolume() {
        // Writes the stream volume only when a fade has changed it.
        if (currentVolumn != initVolumn) {
            currentVolumn = initVolumn;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    private void resumeAnimator() {
        // Continues the dot from where it paused.
        if (timer != null) timer.resume();
    }

    class MyTimer extends Timer {

        public MyTimer(long interval, long duration) {
            super(interval, duration);
        }

        @Override
        protected void onTick() {
            // Sends elapsed / 60 000 as a Float; e.g. 30 000 ms elapsed gives 0.5, which
            // updateRect turns into half the window width.
            Message msg = mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = elapsedTime * 1.0f / (60 * 1000);
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onFinish() {
            // Ends the preview: paused icon, original volume, listener paused and polling stopped.
            statu = 1;
            restoreVolume();
            if(listener != null) listener.pause();
            mHandler.removeCallbacks(scrollRunnable);
            invalidate();
        }

        public boolean isFinish(){
            // Counts as finished only when elapsedTime equals the full 60 000 ms exactly.
            return this.elapsedTime == 60 * 1000;
        }
    }

    /**
     * play receives the start second derived from scroll pixels; pause is sent on drags, taps and
     * the end of the minute.
     */
    public interface SelectDemoListener {
        //开始播放
        public void play(int time);

        //停止播放
        public void pause();
    }

}
