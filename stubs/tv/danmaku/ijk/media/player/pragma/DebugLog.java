// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.pragma.DebugLog (not served by Maven
// Central): the app uses it as a plain logger, so each call goes to android.util.Log.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
