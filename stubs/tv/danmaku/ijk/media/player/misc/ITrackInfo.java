// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.ITrackInfo (not served by Maven
// Central): the app only names the type, as the element of an empty track array.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
