/*
 * Turns touches on a video surface into playback gestures: horizontal drags build a seek offset
 * that is shown in an overlay and reported through MediaSeekListener on release, vertical drags
 * near the left or right edge step screen brightness or music volume, and taps are counted into
 * single or double clicks for MediaSeekClick. setMediaTime adds the pending offset to the given
 * position so the overlay shows the target time. A Handler hides the overlay after a second
 * without updates and closes each double-tap window. An optional parent ViewGroup is told to stop
 * or resume intercepting as each move is classified.
 */
package com.talbebex.detail.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.BrightnessTools;
import com.talbebex.utils.DisplayUtil;

public class MediaSeekView extends FrameLayout {

    private int lastX = 0;//记录坐标
    private int lastY = 0;//最后一次按下的Y坐标
    private ProgressBar progressBar;//视频进度
    private View seekLayout;//快进显示控件
    private boolean startSeek = false;//判断当前是否是快进操作
    /**
     * Pending seek, in the same units as setMediaTime's times; each horizontal pixel moved adds
     * 50, so a 20 px drag right adds 1000, and it is cleared after seekEnd.
     */
    private int seekDistance = 0;
    private ImageView seekIcon;//快进图标
    private TextView seekTime;//时间显示
    private MediaSeekListener listener;
    private Activity activity;//目的获取当前屏幕的亮度值
    private boolean click = false;
    private ViewGroup viewGroup;//父类滚动控件，用于控制是否拦截触摸事件
    private int DOUBLE_TAB_TIME_OUT = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Taps counted within one double-tap window; reset by the double-click path or when message 2
     * runs.
     */
    private int clickTime = 0;//统计点击次数
    private MediaSeekClick clickListener;//监听回调
    /**
     * Width of each side zone for brightness and volume, replaced in init by a third of
     * AppConstance.SCREEN_WIDTH.
     */
    private int LightVoiceFlingWidth = 30;
    /**
     * Vertical travel since the last brightness or volume step; a step fires once its absolute
     * value reaches oneBlock.
     */
    private int flingY = 0;//判断滑动距离
    /**
     * Vertical distance per step, 50 until init converts it from dp to pixels.
     */
    private int oneBlock = 50;
    /**
     * Brightness on a 0 to 255 scale, read once in init and changed in steps of 25 by setLight.
     */
    private int brightness = 0;//亮度控制
    private AudioManager audiomanage;
    private boolean lightEnable = true;//亮度调节控制
    private boolean voiceEnable = true;//声音调节控制
    private boolean verticalDrag = false;//本次触摸是否发生过纵向滑动

    public void setLightEnable(boolean lightEnable) {
        this.lightEnable = lightEnable;
    }

    public void setVoiceEnable(boolean voiceEnable) {
        this.voiceEnable = voiceEnable;
    }

    public MediaSeekView(Context context) {
        super(context);

        init();
    }

    public MediaSeekView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    public MediaSeekView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        init();
    }

    public void setMediaSeekListener(MediaSeekListener listener) {
        this.listener = listener;
    }

    public void setMediaSeekClickListener(MediaSeekClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reads brightness and the audio service only when the context is an Activity; otherwise
     * activity and audiomanage stay null and setLight and setVoice do nothing.
     */
    private void init() {

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            brightness = BrightnessTools.getScreenBrightness(activity);
            audiomanage = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        // Inflates with attachToRoot true so the overlay views become children of this layout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.music_seek_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.fast_progress);
        seekLayout = findViewById(R.id.seek_display_layout);
        seekIcon = (ImageView) findViewById(R.id.seek_icon);
        seekTime = (TextView) findViewById(R.id.seek_time);
        LightVoiceFlingWidth = AppConstance.SCREEN_WIDTH / 3;
        oneBlock = DisplayUtil.dipToPixels(getContext(), oneBlock);
    }

    public void setRootScrollView(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always returns true except for a move where neither axis clearly leads, so after ACTION_DOWN
     * this view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {/** 【当手指按下时】【设置相关标志位】 */
            lastX = x;
            lastY = y;
            verticalDrag = false;
            if (viewGroup != null) {
                viewGroup.requestDisallowInterceptTouchEvent(true);//拦截父类的onTouchEvent
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {/** 【当手指滑动时】【开始执行与手势滑动相关的代码，快进功能代码】 */
            // A move counts as horizontal when |dx| beats |dy| by more than 3 dp; at density 2,
            // dx=20 px and dy=5 px gives 14 > 5, so seekDistance grows by 1000.
            int offsetX = x - lastX;
            int offsetY = y - lastY;
            if (Math.abs(offsetX) - DisplayUtil.dipToPixels(getContext(), 3) > Math.abs(offsetY)) {
                startSeek = true;
                seekDistance += 50 * offsetX;
                if (listener != null) {
                    // The overlay is shown and seek reported only when a listener is set;
                    // seekDistance still accumulates without one.
                    seekLayout.setVisibility(VISIBLE);
                    listener.seek();
                }
                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;

            } else if (Math.abs(offsetY) - DisplayUtil.dipToPixels(getContext(), 3) > Math.abs(offsetX)) {
                // This branch does not update lastX and lastY, so offsetY is measured from the
                // last stored point and added to flingY on every move event.
                flingY += offsetY;
                verticalDrag = true;
                // Left zone with brightness enabled: an upward move (negative offsetY) brightens
                // and a downward one dims, one step per oneBlock of flingY.
                if (x <= LightVoiceFlingWidth && lightEnable) {
                    if (Math.abs(flingY) >= oneBlock) {
                        if (offsetY < 0) {
                            setLight(true);
                        } else {
                            setLight(false);
                        }
                        flingY = 0;
                    }

                } else if (x >= LightVoiceFlingWidth * 2 && voiceEnable) {
                    // Right zone mirrors the brightness logic for music volume.
                    if (Math.abs(flingY) >= oneBlock) {
                        if (offsetY < 0) {
                            setVoice(true);
                        } else {
                            setVoice(false);
                        }
                        flingY = 0;
                    }
                } else {
                    // Middle zone: the parent may intercept again, so a vertical drag there can
                    // scroll it.
                    if (viewGroup != null) {
                        viewGroup.requestDisallowInterceptTouchEvent(false);
                    }
                }

            } else {
                // Neither axis leads by the 3 dp margin, so this move is declined and the parent
                // may intercept.
                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {/** 【当手指松开时】【判断播放点击，或快进】 */
            // Cleared so the next gesture starts without leftover vertical travel.
            flingY = 0;
            if (startSeek) {
                startSeek = false;
                if (listener != null) {
                    // Reports the accumulated offset once, then clears it so setMediaTime shows
                    // the plain position again.
                    listener.seekEnd(seekDistance);
                }
                seekDistance = 0;
            } else if (event.getAction() == MotionEvent.ACTION_UP && !verticalDrag) {
                // Only a plain ACTION_UP after no seek and no vertical drag counts as a tap; the
                // first tap posts message 2 once for the double-tap timeout.
                clickTime++;
                if (!mHandler.hasMessages(2)) {
                    mHandler.sendEmptyMessageDelayed(2, DOUBLE_TAB_TIME_OUT);//设置时间
                }
                /*判断双击事件*/
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // The second tap fires doubleClickSeekView only if the finger moved less than 10
                // dp on each axis from the last stored point.
                if (Math.abs(offsetX) < DisplayUtil.dipToPixels(getContext(), 10)
                        && Math.abs(offsetY) < DisplayUtil.dipToPixels(getContext(), 10)) {
                    if (clickListener != null) {
                        if (clickTime >= 2) {
                            clickListener.doubleClickSeekView();
                            clickTime = 0;
                        }
                    }
                }
            }
            if (viewGroup != null) {
                viewGroup.requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    /**
     * Steps brightness by 25 and clamps to 0..255, so 240 going up becomes 255.
     */
    private void setLight(boolean up) {
        if (activity != null) {
            if (up) {
                brightness += 25;
            } else {
                brightness -= 25;
            }
            if (brightness < 0) {
                brightness = 0;
            } else if (brightness > 255) {
                brightness = 255;
            }
            BrightnessTools.setBrightness(activity, brightness);
        }
    }

    private void setVoice(boolean up) {
        if (audiomanage != null) {
            // Directions 1 and -1 match AudioManager.ADJUST_RAISE and ADJUST_LOWER, one volume
            // step on the music stream.
            audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? 1 : -1, 4);
        }
    }

    private boolean isMinus(int num) {
        return num < 0;
    }

    /**
     * Shows current plus seekDistance clamped to 0..duration; with current 10000, seekDistance
     * 5000 and duration 12000, the text and progress bar show 12000.
     */
    public void setMediaTime(int current, int duration) {

        int time = current + seekDistance;
        if (time > duration) {
            time = duration;
        } else if (time < 0) {
            time = 0;
        }
        // The icon tag holds the previous seekDistance; the image changes only when its sign
        // matches that previous value, so a direction change shows on the following call.
        if (seekIcon.getTag() != null) {
            int lastTag = (int) seekIcon.getTag();
            if (isMinus(lastTag) == isMinus(seekDistance)) {
                seekIcon.setImageResource(seekDistance >= 0 ? R.mipmap.icon_fast_right : R.mipmap.icon_fast_left);
            }
        }
        seekIcon.setTag(seekDistance);

        String currentTime = formatTime(time);
        String total = formatTime(duration);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(currentTime);
        stringBuilder.append("/");
        stringBuilder.append(total);
        // Only the current-time part before the slash is colored.
        stringBuilder.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(getContext(), R.color.red)), 0, currentTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        seekTime.setText(stringBuilder);
        // Rescheduling message 1 keeps the overlay visible until a second passes with no update.
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        mHandler.sendEmptyMessageDelayed(1, 1000);
        progressBar.setMax(duration);
        progressBar.setProgress(time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are dropped so the handler neither hides views nor reports a click
        // after detach.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    /**
     * Message 1 hides the seek overlay; message 2 ends a double-tap window, reporting a single
     * click when fewer than two taps were counted and resetting the count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (seekLayout != null) {
                    seekLayout.setVisibility(INVISIBLE);
                }
            } else if (msg.what == 2) {
                if (clickTime < 2 && clickListener != null) {//当双击超过 双击的触发时间值，则处理单击事件
                    clickListener.clickSeekView();
                }
                clickTime = 0;
            }
        }
    };

    /**
     * Rounds milliseconds to whole seconds and prints two-digit minutes and seconds: 125400
     * becomes 125 seconds, m=2 and n=5, giving 02:05.
     */
    protected String formatTime(int data) {
        data = Math.round(data * 1.0f / 1000);
        int m = data / 60;
        int n = data % 60;
        return String.format("%d%d:%d%d", m / 10, m % 10, n / 10, n % 10);
    }

    /**
     * seekEnd receives the accumulated offset, in the units setMediaTime adds to the current
     * position.
     */
    public interface MediaSeekListener {
        void seek();

        void seekEnd(int seekEnd);
    }

    public interface MediaSeekClick {
        void clickSeekView();

        void doubleClickSeekView();
    }
}
