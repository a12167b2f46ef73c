// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
// (not served by Maven Central). In the original it measures and draws each danmaku and calls its
// Proxy before drawing; the stand-in view draws nothing, so only the type and its Proxy remain.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }
}
