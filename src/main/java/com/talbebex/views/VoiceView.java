/*
 * An image view that animates through three audio frames, one every 200 ms. Each handled message
 * shows a frame and queues the next, cycling index 1, 2, 0. start draws a fresh tag, and any
 * message whose tag differs is ignored, so an earlier run's messages cannot drive the loop.
 * Detaching pauses the loop and remembers whether it was running, and attaching resumes it.
 */
package com.talbebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Base64;

import com.talbebex.R;

import java.security.SecureRandom;

public class VoiceView extends AppCompatImageView {

    private int index = 0;
    private String tag;
    private int style = 0;
    private boolean resumeOnAttach = false;

    /**
     * Only the XML inflation constructor is provided; the style attribute defaults to 0.
     */
    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceView_attr);
        try {
            style = ta.getInteger(R.styleable.VoiceView_attr_voice_style, 0);
        } finally {
            ta.recycle();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message this class sends carries the current tag as obj.
            if (msg.obj.toString().equals(tag)) {
                switch (msg.what) {
                    case 0:
                        setImageResource(R.drawable.recommend_audio_1);
                        break;
                    case 1:
                        setImageResource(R.drawable.recommend_audio_2);
                        break;
                    case 2:
                        setImageResource(R.drawable.recommend_audio_3);
                        break;
                    default:

                        break;

                }
                send(tag);
            }
        }

    };

    private void send(String tag) {
        // Advances 0 to 1 to 2 and back to 0, and the message's what selects the next frame. From
        // a fresh start, the first frame shown after 200 ms is recommend_audio_2.
        index = index == 2 ? 0 : ++index;
        Message msg = new Message();
        msg.what = index;
        msg.obj = tag;
        handler.sendMessageDelayed(msg, 200L);
    }

    public void start() {
        resumeOnAttach = false;
        tag = getTagStr();
        send(tag);
    }

    public void stop() {
        index = 0;
        resumeOnAttach = false;
        // Clears every pending message, which ends the loop; the next start begins again at frame
        // index 1.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            send(tag);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isPlaying must be read before the messages are removed, because it checks the queue.
        resumeOnAttach = isPlaying();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public boolean isPlaying() {
        // True while the next frame is queued, since that message was sent with what equal to
        // index, or while a detached view waits to resume.
        return resumeOnAttach || handler.hasMessages(index);
    }

    /**
     * 生成本次播放动画的唯一标识
     *
     * @return
     */
    private String getTagStr() {
        // Joins the current time with four random numbers and Base64-encodes the result, giving a
        // tag unlikely to repeat between runs.
        String myMessageStr = Base64.encodeToString(
                String.valueOf(System.currentTimeMillis() + "-"
                        + new SecureRandom().nextInt(1000)
                        + "-" + new SecureRandom().nextInt(1000)
                        + "-" + new SecureRandom().nextInt(1000)
                        + "-" + new SecureRandom().nextInt(1000)).getBytes(), Base64.DEFAULT);
        return myMessageStr;
    }

}
