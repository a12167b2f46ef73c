package com.talbebex.utils;

/**
 * Ticks every interval ms on its own thread until duration ms have passed, then calls onFinish.
 * It can be paused and resumed; elapsedTime counts the ticked time and ends equal to duration.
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

    protected abstract void onTick();

    protected abstract void onFinish();

    /**
     * Starts from 0.
     */
    public void start() {
        elapsedTime = 0;
        resume();
    }

    /**
     * Stops ticking and keeps the elapsed time.
     */
    public synchronized void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Goes on ticking from the elapsed time; does nothing while already running.
     */
    public synchronized void resume() {
        if (timer != null || elapsedTime >= duration) {
            return;
        }
        timer = new java.util.Timer();
        timer.scheduleAtFixedRate(new java.util.TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, interval, interval);
    }

    /**
     * Stops ticking and sets the elapsed time back to 0.
     */
    public void cancel() {
        pause();
        elapsedTime = 0;
    }

    private void tick() {
        boolean finished;
        synchronized (this) {
            if (timer == null) {
                return;
            }
            elapsedTime = Math.min(elapsedTime + interval, duration);
            finished = elapsedTime >= duration;
            if (finished) {
                timer.cancel();
                timer = null;
            }
        }
        onTick();
        if (finished) {
            onFinish();
        }
    }
}
