package com.talbebex.utils;

import java.util.TimerTask;

/**
 * A countdown that can be paused: every interval ms (on its own thread) elapsedTime grows by the
 * interval and onTick runs; when it reaches duration, onFinish runs. pause keeps the elapsed time
 * for resume; cancel drops it.
 */
public abstract class Timer {
    private final long interval;
    private final long duration;
    protected long elapsedTime;
    private java.util.Timer timer;

    public Timer(long interval, long duration) {
        this.interval = interval;
        this.duration = duration;
    }

    /**
     * Starts from zero, dropping a run in progress.
     */
    public synchronized void start() {
        stop();
        elapsedTime = 0;
        schedule();
    }

    public synchronized void pause() {
        stop();
    }

    /**
     * Goes on from the elapsed time; does nothing while running or after the end.
     */
    public synchronized void resume() {
        if (timer == null && elapsedTime < duration) {
            schedule();
        }
    }

    public synchronized void cancel() {
        stop();
        elapsedTime = 0;
    }

    protected abstract void onTick();

    protected abstract void onFinish();

    private void schedule() {
        timer = new java.util.Timer("Timer", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                boolean finished;
                synchronized (Timer.this) {
                    if (timer == null) {
                        return;
                    }
                    elapsedTime = Math.min(duration, elapsedTime + interval);
                    finished = elapsedTime >= duration;
                    if (finished) {
                        stop();
                    }
                }
                onTick();
                if (finished) {
                    onFinish();
                }
            }
        }, interval, interval);
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
