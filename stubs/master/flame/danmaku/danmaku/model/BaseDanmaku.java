// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.BaseDanmaku (not served by
// Maven Central): one danmaku with the public fields the app sets. The stand-in view draws none.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    /** Start on the danmaku clock, in milliseconds. */
    public long time;
    public Duration duration;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float textSize;
    public int padding;
    public byte priority;
    public float paintWidth;
    public float paintHeight;
    public Object tag;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
