// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.DanmakuTimer (not served by
// Maven Central): the app only names it in DrawHandler.Callback, which the stand-in view never
// calls with a timer.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
