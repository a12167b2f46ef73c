// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (not served by Maven
// Central). The renderer is not rebuilt: this View draws nothing. It keeps the danmakus it is given
// (the parser's and those added later), reports prepared through its callback on the main looper
// after prepare(), and keeps the danmaku clock: start(position) sets it, it advances with
// SystemClock.uptimeMillis until pause and again after resume, and it reads 0 until prepared.
// show/hide turn the danmaku layer on and off; release drops everything.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Danmakus danmakus = new Danmakus();
    private DrawHandler.Callback callback;
    private BaseDanmakuParser parser;
    /** True from prepare() to release(), as long as the original keeps its draw handler. */
    private boolean hasHandler;
    private boolean prepared;
    private boolean running;
    private boolean danmakuVisible = true;
    private long baseTime;
    private long runStartUptime;

    private final Runnable prepareDone = new Runnable() {
        @Override
        public void run() {
            if (!hasHandler) {
                return;
            }
            if (parser != null && parser.getDanmakus() != null) {
                danmakus.getCollection().addAll(parser.getDanmakus().getCollection());
            }
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.parser = parser;
        hasHandler = true;
        handler.removeCallbacks(prepareDone);
        handler.post(prepareDone);
    }

    public boolean isPrepared() {
        return hasHandler && prepared;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (hasHandler) {
            danmakus.addItem(item);
        }
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
    }

    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    /** The danmakus whose time on screen covers the current time, while the layer is shown. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        long now = getCurrentTime();
        if (danmakuVisible) {
            for (BaseDanmaku item : danmakus.getCollection()) {
                long length = item.duration == null ? 0 : item.duration.value;
                if (item.time <= now && now < item.time + length) {
                    visible.addItem(item);
                }
            }
        }
        return visible;
    }

    public void start() {
        start(0);
    }

    /** Like the original, starting a view that isn't prepared prepares it again first. */
    public void start(long position) {
        if (!hasHandler && parser != null) {
            hasHandler = true;
            handler.post(prepareDone);
        }
        baseTime = position;
        runStartUptime = SystemClock.uptimeMillis();
        running = true;
    }

    public void pause() {
        if (running) {
            baseTime = getCurrentTime();
            running = false;
        }
    }

    public void resume() {
        if (hasHandler && !running) {
            runStartUptime = SystemClock.uptimeMillis();
            running = true;
        }
    }

    /** True while the clock stands: before start and after pause, until released. */
    public boolean isPaused() {
        return hasHandler && !running;
    }

    public long getCurrentTime() {
        if (!isPrepared()) {
            return 0;
        }
        return running ? baseTime + SystemClock.uptimeMillis() - runStartUptime : baseTime;
    }

    public void show() {
        danmakuVisible = true;
    }

    public void hide() {
        danmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void release() {
        handler.removeCallbacks(prepareDone);
        danmakus.clear();
        hasHandler = false;
        prepared = false;
        running = false;
        baseTime = 0;
    }
}
