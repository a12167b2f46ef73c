// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.MediaInfo (not served by Maven Central):
// the app only names the type as a return value.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
