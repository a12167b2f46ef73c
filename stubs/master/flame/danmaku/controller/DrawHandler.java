// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.DrawHandler (not served by
// Maven Central). The renderer's draw loop is not rebuilt; only the Callback the app implements is
// kept. See ui.widget.DanmakuView.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
