/*
 * Sends media commands and view updates as in-process broadcasts. Each method builds an Intent
 * with a fixed action string, attaches any extras and hands it to LocalBroadcastManager. Only
 * receivers registered in this process for the same action strings receive it, and delivery
 * happens later on the main thread rather than inside the call. Some calls form pairs, such as
 * askPlayState and answerPlayState.
 */
package com.talbebex.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talbebex.music.model.SongModel;

public class MediaControlBroadCast {

    public static void volumeUp(Context context) {
        Intent mIntent = new Intent();
        // Uses the bare action "volume_up" without the "lbc_" prefix most others carry, so
        // receivers must match it exactly.
        mIntent.setAction("volume_up");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }


    public static void pauseMedia(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_pause");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void playMedia(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_play");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void stopMedia(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_stop");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void postInfoToView(Context context, SongModel model) {
        // Defaults volume_low to false.
        postInfoToView(context, model, false);
    }

    public static void postInfoToView(Context context, SongModel model, boolean volume_low) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_info_to_view");
        // The song goes under "model", the same key answerPlayState and musicNext use, so
        // receivers read it the same way in all three.
        mIntent.putExtra("model", model);
        mIntent.putExtra("volume_low", volume_low);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void pauseMediaToView(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_pause_to_view");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void playMediaToView(Context context, String type) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_play_to_view");
        // The type is sent exactly as given, null included.
        mIntent.putExtra("type", type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void hideController(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_invisable_controller");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * 询问播放器 播放状态
     */
    public static void askPlayState(Context context) {
        Intent mIntent = new Intent();
        // The request half of a query; it carries no extras, and answerPlayState sends the
        // matching "lbc_media_playing_answer" action with the play flag and song.
        mIntent.setAction("lbc_media_is_playing");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * 回复playingState
     */
    public static void answerPlayState(Context context, boolean isPlay, SongModel SongModel) {
        Intent mIntent = new Intent();
        mIntent.setAction("lbc_media_playing_answer");
        mIntent.putExtra("play", isPlay);
        mIntent.putExtra("model", SongModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);

    }


    public static void musicNext(Context context, SongModel model, int position) {
        Intent mIntent = new Intent();
        mIntent.setAction("music_next_playing");
        mIntent.putExtra("model", model);
        mIntent.putExtra("position", position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static void musicContinue(Context context, String url, boolean showSocial) {
        Intent mIntent = new Intent();
        // play_url is left out entirely for a null or empty URL, so receivers must allow for the
        // missing extra; dynamic is always set.
        if (!TextUtils.isEmpty(url)) {
            mIntent.putExtra("play_url", url);
        }
        mIntent.putExtra("dynamic", showSocial);
        mIntent.setAction("lbc_media_play_continue");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * 播放界面退出后，强制媒体player 与surfaceview 绑定
     */
    public static void mediaSetSurface(Context context) {
        Intent mIntent = new Intent();
        // Only the action is sent; the surface binding itself is left to whichever receiver
        // handles it.
        mIntent.setAction("lbc_media_set_surface");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

}
