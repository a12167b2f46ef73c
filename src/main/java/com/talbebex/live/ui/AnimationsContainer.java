/*
 * Loads the drawable ids listed in an array resource and plays them one after another in an
 * ImageView, one frame every 80 ms, then tells a listener once the last frame has been shown.
 * getInstance reads the array, and createProgressDialogAnim wraps the ids in a
 * FramesSequenceAnimation tied to one ImageView. Calling start on that object drives the frames by
 * reposting one Runnable on a main-looper Handler. The frames array is passed by reference, so the
 * container and every animation it creates share it.
 */
package com.talbebex.live.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 逐帧播放 array 资源里的图片 (礼物全屏特效 R.array.gif_*_res), 播完一遍后通知.
 */
public class AnimationsContainer {
    /**
     * 每帧时长
     */
    private static final int FRAME_DURATION = 80;

    private final int[] frames;

    private AnimationsContainer(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // getResourceId falls back to id 0 for an entry that is not a resource reference.
            frames[i] = array.getResourceId(i, 0);
        }
        // The ids are copied into frames before the TypedArray is recycled, so nothing reads it
        // afterwards.
        array.recycle();
    }

    /**
     * Each call reads the array resource again and returns a new container.
     */
    public static AnimationsContainer getInstance(Context context, int arrayRes) {
        return new AnimationsContainer(context, arrayRes);
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, frames, FRAME_DURATION);
    }

    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }

    public static class FramesSequenceAnimation {
        private final ImageView imageView;
        private final int[] frames;
        private final int duration;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Starts at -1 so the first tick's increment lands on frame 0.
         */
        private int index = -1;
        private boolean running;
        private OnAnimationStoppedListener listener;

        FramesSequenceAnimation(ImageView imageView, int[] frames, int duration) {
            this.imageView = imageView;
            this.frames = frames;
            this.duration = duration;
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
            this.listener = listener;
        }

        /**
         * A start during a run is ignored. Once the listener has been called, running is false
         * again and a new start replays from the first frame.
         */
        public synchronized void start() {
            if (running) {
                return;
            }
            running = true;
            index = -1;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    index++;
                    // Past the last frame the Runnable is not reposted, which ends the chain. With
                    // an empty array the listener is called on the first tick and no frame is
                    // shown.
                    if (index >= frames.length) {
                        running = false;
                        if (listener != null) {
                            listener.AnimationStopped();
                        }
                        return;
                    }
                    imageView.setImageResource(frames[index]);
                    // Reposting the same Runnable shows the next frame. With 10 frames, frame 9
                    // appears at 720 ms and the listener fires at about 800 ms after start.
                    handler.postDelayed(this, duration);
                }
            });
        }
    }
}
