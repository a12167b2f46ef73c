/*
 * A bound, sticky Android service that owns one MediaPlayerHelper and a list of SongModel tracks,
 * and decides which track plays and from where. Playback runs through playSelection: it records
 * the position, then either plays a downloaded local file directly or asks the
 * "resource/downloadUrl" endpoint through getDownUrl, whose success callback starts playback and
 * records when the url expires. Receivers registered in onCreate let local broadcasts and
 * phone-state broadcasts pause, resume, change volume or inject a single track. Player callbacks
 * reach this service first and are then passed on to the registered listener lists, and completion
 * advances through playNext according to mode. Play lists set from outside are filtered against
 * the download database on one background thread, applied on the main thread, and mirrored into
 * PlayListDBManager.
 */
package com.talbebex.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.Toast;

import com.talbebex.R;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.music.DBManager;
import com.talbebex.music.DataTipDialog;
import com.talbebex.music.MusicTools;
import com.talbebex.music.db.PlayListDBManager;
import com.talbebex.music.db.PlayListItemBean;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.MediaPlayerHelper.MediaPlayerHelperListener;
import com.talbebex.utils.MediaPlayerHelper.MediaPlayerInfoListener;
import com.talbebex.utils.MediaPlayerHelper.MediaPlayerWidthHeightListener;
import com.talbebex.utils.MediaPlayerHelper.SeekCompleteListener;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.BitMusicToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself as the helper's listener and seek listener in onCreate, so every player event
 * passes through here before outside listeners see it.
 */
public class MusicService extends Service implements MediaPlayerHelperListener, SeekCompleteListener {

    /**
     * Returned by onBind to every client; clients reach this one instance through getService.
     */
    private final MusicBinder binder = new MusicBinder();
    private MediaPlayerHelper mediaPlayerHelper;
    /**
     * Static so it can be read without a binding; set true when play starts or a forwarded prepare
     * arrives, and false on pause, stop, completion, stopping errors and destroy.
     */
    public static boolean hasMusicPlaying = false;
    /**
     * Works id of the track whose url was last requested; the resume branch of the receiver
     * fetches a new url for this id when the old one is about to expire.
     */
    private String id = "";
    /**
     * Current track duration from SongModel.getDuration; the resume check multiplies it by 1000,
     * so there it is treated as seconds.
     */
    private int fileLong = 0;
    /**
     * Epoch milliseconds after which the current url counts as stale; set to Long.MAX_VALUE for
     * local files so the resume check never refetches them.
     */
    private long expires = 0;
    /**
     * Index into playList of the current track, -1 until one is chosen; getPosition reports -1 as
     * 0.
     */
    private int position = -1;
    /**
     * Whether completion moves to another track; cleared when a single model is injected through
     * the info-to-view broadcast.
     */
    private boolean autoNext = true;
    /**
     * A single worker runs FilterRunnable jobs one at a time in submission order, so list sets are
     * applied in the order they were made.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Filtered results are posted here so the play list is changed on the main thread, not on the
     * filter worker.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private List<SongModel> playList = new ArrayList<>();
    private List<MediaPlayerHelperListener> listeners = new ArrayList<>();
    private List<SeekCompleteListener> seekCompleteListeners = new ArrayList<>();
    private List<PlayInfoListener> playInfoListeners = new ArrayList<>();
    private List<MediaPlayerInfoListener> playerInfoListeners = new ArrayList<>();
    /**
     * Read by playNext and playPre: 2 picks a random track, 0 loops sequentially, any other value
     * repeats the current track on completion.
     */
    private int mode = 0;
    /**
     * Sent with playMediaToView on resume and seek; setTypeId posts an EventBus event when it
     * changes.
     */
    private String typeId = "";
    /**
     * Either 1 (full) or 0.25 (lowered); play applies it to both channels after each new source is
     * started.
     */
    public float playSound = 1f;
    private AudioManager audioManager;

    /**
     * Receives the outcome of every getDownUrl request, after the service has already acted on it.
     */
    public interface PlayInfoListener {
        void error(String error);
        void success(DownLoadModel result);
        void statsError(DownLoadModel result);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    /**
     * Ignores a listener that is already registered, so each one is called once per result.
     */
    public void addInfoListener(PlayInfoListener listener) {
        if (!playInfoListeners.contains(listener)) {
            playInfoListeners.add(listener);
        }
    }

    public void removeInfoListener(PlayInfoListener listener) {
        if (playInfoListeners.contains(listener)) {
            playInfoListeners.remove(listener);
        }
    }

    /**
     * Registered with LocalBroadcastManager in onCreate, so it only sees broadcasts sent through
     * that manager inside this process.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are dropped before any branch runs.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "lbc_media_pause")) {
                if (isPlaying()) {
                    pause();
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_stop")) {
                if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                    mediaPlayerHelper.stop();
                    hasMusicPlaying = false;
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_play")) {
                if (mediaPlayerHelper != null) {
                    // Worked example: a 200 s track at 50000 ms with the url expiring in 120000 ms
                    // gives 120000 > 150000, which is false, so a new url is fetched with autoPlay
                    // and playback starts again from that url.
                    int p = mediaPlayerHelper.getCurrentTime();
                    long lf = expires - System.currentTimeMillis();
                    // resume only if the play url stays valid for the rest of the track
                    if (lf > fileLong * 1000L - p) {
                        mediaPlayerHelper.resume();
                    } else {
                        getDownUrl(id, true);
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_is_playing")) {  //answer is playing
                // Replies only when position is a valid index, so nothing is sent before a track
                // is chosen.
                if (mediaPlayerHelper != null && position >= 0 && position < playList.size()) {
                    MediaControlBroadCast.answerPlayState(getApplicationContext(), mediaPlayerHelper.isPlaying(), playList.get(position));
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_info_to_view")) {
                if (intent.hasExtra("model" )) {
                    // An injected track must not roll into the rest of the list when it finishes.
                    autoNext = false;
                    SongModel model = intent.getParcelableExtra("model" );
                    // With volume_low, only playSound drops to 0.25; if the player is already
                    // playing, the method returns and the lower volume takes effect at the next
                    // play.
                    boolean isVolumeLow = intent.getBooleanExtra("volume_low", false);
                    if (isVolumeLow) {
                        if (mediaPlayerHelper != null) {
                            playSound = 0.25f;
                            if (mediaPlayerHelper.isPlaying()) {
                                return;
                            }
                        }
                    } else {
                        playSound = 1f;
                    }
                    // The current track is paused first; addModel then either moves position to
                    // the model's existing index or replaces the whole list with this one model,
                    // and playSelection plays whichever index results.
                    if (isPlaying()) {
                        pause();
                    } 
                    addModel(model);
                    playSelection(position);

                } else {
                    return;
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_play_continue")) {
                // Dynamic requests are ignored entirely; otherwise an explicit play_url is played
                // at once and the surface is reattached, or a paused player is resumed.
                boolean isDynamic = intent.getBooleanExtra("dynamic", false);
                if (!isDynamic) {
                    if (intent.hasExtra("play_url")) {
                        play(intent.getStringExtra("play_url"));
                        MediaControlBroadCast.mediaSetSurface(getApplicationContext());
                    } else {
                        if (isPaused()) {
                            resume();
                        } else {
                            return;
                        }
                    }

                }
            } else if (TextUtils.equals(intent.getAction(), "com.talbebex_netinfo_not_wifi")) {
                // Pausing happens only if something is playing; a data-usage dialog is shown if a
                // network exists, otherwise a no-network toast.
                if (isPlaying()) {
                    pause();
                    if (NetUtils.hasNetwork(MusicService.this)) {
                        DataTipDialog.launch(getApplicationContext(), null, false);
                    } else {
                        BitMusicToast.makeText(MusicService.this, R.string.str_no_net_tip, Toast.LENGTH_SHORT);
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "volume_up")) {
                // Volume changes are applied to the live player at once and also kept in playSound
                // for later plays.
                playSound = 1f;
                if (mediaPlayerHelper != null && mediaPlayerHelper.getMediaPlayer() != null) {
                    mediaPlayerHelper.getMediaPlayer().setVolume(playSound, playSound);
                }
            } else if (TextUtils.equals(intent.getAction(), "volume_down")) {
                playSound = 0.25f;
                if (mediaPlayerHelper != null && mediaPlayerHelper.getMediaPlayer() != null) {
                    mediaPlayerHelper.getMediaPlayer().setVolume(playSound, playSound);
                }
            }
        }
    };

    /**
     * Registered for phone-state and outgoing-call broadcasts; every such broadcast pauses
     * playback, whatever the call state carried in the intent.
     */
    private BroadcastReceiver telePhoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent){
            pause();
        }
          
    }; 

    /**
     * Linear search by works id that returns the first matching index, or -1 when the model is not
     * in the list.
     */
    private int checkInPlayList(SongModel model) {
        int p = -1;
        int count = playList.size();
        for (int i = 0; i < count; i++) {
            SongModel m = playList.get(i);
            if (TextUtils.equals(m.getWorksId(), model.getWorksId())) {
                p = i;
                break;
            }
        }
        return p;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Gives the video surface straight to the helper's player; has no effect before onCreate has
     * created the helper.
     */
    public void setDisplay(Surface holder) {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.mediaPlayer.setSurface(holder);
        }
    }

    /**
     * Null and duplicate listeners are skipped, so each one gets every player event once.
     */
    public void setMediaPlayerListener(MediaPlayerHelperListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaPlayerHelperListener listener) {
        if (listener != null ) {
            listeners.remove(listener);
        }
    }

    /**
     * Passed straight to the helper rather than kept here.
     */
    public void setMediaWidthHeightChangeListener(MediaPlayerWidthHeightListener listener) {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.setWidthHeightListener(listener);
        }
    }

    public void setMediaSeekCompleteListener(SeekCompleteListener listener) {
        if (listener != null && !seekCompleteListeners.contains(listener)) {
            seekCompleteListeners.add(listener);
        }
    }

    public void removeSeekCompleteListener(SeekCompleteListener listener) {
        if (listener != null) {
            seekCompleteListeners.remove(listener);
        }
    }

    /**
     * Unlike the other add methods, this one does not check for duplicates, so adding the same
     * listener twice stores it twice.
     */
    public void setMediaPlayerInfoListener(MediaPlayerInfoListener listener) {
        if (listener != null) {
            playerInfoListeners.add(listener);
        }
    }

    public void removeMediaPlayerInfoListener(MediaPlayerInfoListener listener) {
        if (listener != null) {
            playerInfoListeners.remove(listener);
        }
    }

    /**
     * Both getService calls return this instance; the boolean overload also sets doPre, which
     * decides whether onPrepared is passed on.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }

        public MusicService getService(boolean is) {
            doPre = is;
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is created before the receivers are registered, so it already exists when a
        // broadcast first arrives.
        mediaPlayerHelper = new MediaPlayerHelper();
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_pause");
        filter.addAction("lbc_media_stop");
        filter.addAction("lbc_media_play");
        filter.addAction("lbc_media_is_playing");
        filter.addAction("lbc_media_info_to_view");
        filter.addAction("lbc_media_play_continue");
        filter.addAction("com.talbebex_netinfo_not_wifi");
        filter.addAction("volume_up");
        filter.addAction("volume_down");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
        IntentFilter telephoneFilter = new IntentFilter();
        // System phone broadcasts are not delivered through LocalBroadcastManager, so this filter
        // is registered on the service context instead.
        telephoneFilter.addAction("android.intent.action.PHONE_STATE");            
        telephoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");            
        registerReceiver(telePhoneReceiver, telephoneFilter);  
        mediaPlayerHelper.setListener(this);
        mediaPlayerHelper.setSeekCompleteListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    public MediaPlayerHelper getMediaPlayerHelper() {
        return mediaPlayerHelper;
    }

    public boolean isPlaying() {
        return mediaPlayerHelper == null ? false : mediaPlayerHelper.isPlaying();
    }

    /**
     * Notifies the view, seeks, then starts the player, so seeking from a paused state also
     * resumes playback.
     */
    public void seekTo(int p) {
        MediaControlBroadCast.playMediaToView(getApplicationContext(), typeId);
        mediaPlayerHelper.mediaPlayer.seekTo(p);
        mediaPlayerHelper.mediaPlayer.start();
    }

    public int getVideoWidth() {
        return mediaPlayerHelper != null ? mediaPlayerHelper.vedeoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayerHelper != null ? mediaPlayerHelper.videoHeight() : 0;
    }

    public int getCurrentTime() {
        return mediaPlayerHelper != null ? mediaPlayerHelper.getCurrentTime() : 0;
    }

    public void resume() {
        // On mobile data, before the data dialog has been shown, the dialog is launched instead of
        // resuming; playback starts only on wifi or after the dialog has been shown.
        if (!AppConstance.isWifi && !AppConstance.DataTipDialogShowed) {
            DataTipDialog.launch(getApplicationContext(), null, false);
        } else {
            MediaControlBroadCast.playMediaToView(getApplicationContext(), typeId);
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.start();
                
            }
        }
        
    }

    public void pause() {
        // The view is told about the pause before the player itself pauses.
        MediaControlBroadCast.pauseMediaToView(getApplicationContext());
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.pause();
            hasMusicPlaying = false;
        }
    }

    public boolean isPaused() {
        // Reports false while playing; otherwise the helper's own paused state is returned.
        return mediaPlayerHelper != null && !isPlaying() ? mediaPlayerHelper.isPaused() : false;
    }

    public int getDuration() {
        return mediaPlayerHelper != null ? mediaPlayerHelper.getDuration() : 0;
    }

    /**
     * Duration from the current model's metadata instead of the player, so it is available before
     * preparing; 0 when position is not a valid index.
     */
    public int getDuration2() {
        return playList != null && position >= 0 && position < playList.size() ? playList.get(position).getDuration() : 0;
    }

    public void setExpiresTime(long expiresTime) {
        this.expires = expiresTime;
    }

    public void play(String path) {
        // The persisted list's playing flag is rewritten to match position before any early
        // return.
        updatePlayList();
        // Only http paths are held back on mobile data; local file paths always play, and a
        // held-back path is handed to the dialog instead.
        if (!AppConstance.isWifi && !AppConstance.DataTipDialogShowed && path.startsWith("http")) {
            DataTipDialog.launch(getApplicationContext(), path, false);
        } else {
            if (mediaPlayerHelper != null) {
                if (position < playList.size() && position >= 0) {
                      MediaControlBroadCast.musicNext(getApplicationContext(), playList.get(position), position);
                }
                // Audio focus is requested again on every play, and focus changes arrive through
                // audioFocusChangeListener.
                audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                
                mediaPlayerHelper.play(path);
                // Volume is set after play so the player carrying the new source gets the current
                // playSound.
                mediaPlayerHelper.getMediaPlayer().setVolume(playSound, playSound);
                hasMusicPlaying = true;
            }
        }
        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system restart the service after it is killed; the start intent
        // is not read.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate, gives up audio focus and releases the helper
        // before the flag is cleared.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        unregisterReceiver(telePhoneReceiver);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        mediaPlayerHelper.destroy();
        hasMusicPlaying = false;
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        for (MediaPlayerHelperListener listener : listeners) {
            listener.onBufferingUpdate(mp, percent);
        }

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        hasMusicPlaying = false;
        MediaControlBroadCast.pauseMediaToView(getApplicationContext());
        // A single-track list never auto-advances; the next track is selected before the listeners
        // hear about the completion.
        if (playList.size() > 1 && autoNext) {
            playNext();
        }
        for (MediaPlayerHelperListener listener : listeners) {
            listener.onCompletion(mp);
        }

    }

    // mode 2: random, mode 0: sequential loop, otherwise repeat the current one
    public void playNext() {
        // Worked example for mode 0 with three tracks: position 2 becomes 3 % 3 = 0 and wraps to
        // the first track; in repeat modes position stays and the same track is selected again.
        if (mode == 2) {
            Random r = new Random();
            position = r.nextInt(playList.size());
        }
        else if (mode == 0) {
            position++;
            position = position % playList.size();
        }
        playSelection(position);
    }

    public void playPre() {
        if (mode == 2) {
            Random r = new Random();
            position = r.nextInt(playList.size());
        } 
        else {
             // Every mode except random steps back; example with three tracks: position 0 becomes
             // -1, is replaced by 2, and 2 % 3 stays 2, the last track.
             position--;
             position = position < 0 ? playList.size() - 1: position;
             position = position % playList.size();
        }
        playSelection(position);
    }

    /**
     * Plays the first track whose works id matches; an empty id or no match leaves playback and
     * position unchanged.
     */
    public void playSelection(String workId) {
        if (!TextUtils.isEmpty(workId)) {
            int count = playList.size();
            for (int i = 0; i < count; i++) {
                SongModel model = playList.get(i);
                if (TextUtils.equals(model.getWorksId(), workId)) {
                    playSelection(i);
                    break;
                }
            }
        }
    }

    public void playSelection(int p) {
        // Position is stored even when it is out of range; in that case nothing else happens.
        position = p;

        if (p < playList.size() && p >= 0) {
            SongModel model = playList.get(position);
            fileLong = model.getDuration();
            // Sent before the new source starts, so the helper still reports the outgoing track's
            // duration and time.
            postSwitchStastics(model); //上报播放切换统计事件

            String filepath = model.getFilePath();
            boolean localexits = false;
            if (!TextUtils.isEmpty(filepath)) {
                File localFile = new File(filepath);
                localexits = localFile.exists();
            } 
            // A track plays locally only when its download state is 3 and the file still exists;
            // otherwise a url is requested with autoPlay.
            if (model.getIsDownload() == 3 && localexits) {
                this.id = model.getWorksId();
                // A local file has no url deadline.
                expires = Long.MAX_VALUE;
                play(model.getFilePath());

                // Requested without autoPlay, so info listeners still get the server result while
                // local playback is kept.
                getDownUrl(model.getWorksId(), false);

            } else {
                this.id = model.getWorksId();
                getDownUrl(model.getWorksId(), true);
            }
        }
    }

    private void postSwitchStastics(SongModel model) {
        if (mediaPlayerHelper != null) {
            // Duration and current time are divided by 1000 with integer division, so whole
            // seconds are reported.
            StatisticsEvent.postEvent(this, "works_play_on_switch", StatisticsParams.switchPlayParam(model.getWorksId(), String.valueOf(mediaPlayerHelper.getDuration() / 1000), String.valueOf(mediaPlayerHelper.getCurrentTime() / 1000)));
        }
    }

    public void setPlayList(List<SongModel> addModels) {
         // Runs asynchronously: the current list stays until the filtered list is posted back, and
         // -1 means no track is played afterwards.
         singleThreadPool.execute(new FilterRunnable(addModels, false, -1));
    }

    public void setPlayList(List<SongModel> songList, int index) {  //index表示播放第几个
        // index refers to songList as given; FilterRunnable looks it up by works id, so removed
        // songs do not shift it.
        singleThreadPool.execute(new FilterRunnable(songList, false, index));
    }

    public void addModel(SongModel model) {
        // A model not yet in the list replaces the whole list as its only entry, clears typeId, is
        // persisted and announced; a known model only moves position.
        int p = checkInPlayList(model);
        if (p == -1) {
            fileLong = model.getDuration();
            id = model.getWorksId();
            position = 0;
            typeId = "";
            playList.clear();
            playList.add(model);
            saveBean(model);
            postPlaylistUpdate();
        } else {
            position = p;
        }
    }

    private void postPlaylistUpdate() {
        Debug.log("musiclist", "postPlaylistUpdate................", getClass());
        HashMap<String, String> params = new HashMap<String, String>();
        // Same event that eventUpdateList posts after a filtered list is applied.
        params.put("action", "music_update_list");
        EventBus.getDefault().post(params);
    }


    public List<SongModel> getPlayList() {
        Debug.log("playlist", "getPlayList-----------> " + playList.size(), getClass());
        return playList;
    }

    public void setTypeId(String id) {
        // The change event goes out only when the id differs, but the new value is stored in every
        // case.
        if (!TextUtils.equals(typeId, id)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "music_playing_type_change");
            params.put("type", id);
            EventBus.getDefault().post(params);
        }
        this.typeId = id;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Defaults to true; when false, onPrepared neither sets hasMusicPlaying nor notifies
     * listeners.
     */
    private boolean doPre = true;
    public void setDoPre(boolean is) {
        this.doPre = is;
    }
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        for (MediaPlayerHelperListener listener : listeners) {
            listener.onError(mp, what, extra);
        }
        // Returns false to tell the player the error was not handled here, after every listener
        // has been called.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (doPre) {
            hasMusicPlaying = true;
            for (MediaPlayerHelperListener listener : listeners) {
                listener.onPrepared(mp);
            }
        }
        
    }

    public int getPosition() {
        // Reports the unset value -1 as 0 so callers always get a usable index.
        return position < 0 ? 0 : position;
    }

    public SongModel getCurrentModel() {
        // Returns null when no track is chosen or position lies past the end, for example after a
        // shorter list has been applied.
        return (position == -1 || playList.isEmpty() || position >= playList.size()) ? null : playList.get(position);
    }

    public SongModel getItem(int position) {
        return position < playList.size() ? playList.get(position) : null;
    }

    private void getDownUrl(final String id, final boolean autoPlay) {
        if (!TextUtils.isEmpty(id)) {
            // The request sends type 0 with the works id, and the answer arrives in the
            // RequestListener callbacks.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", String.valueOf(0));
            params.put("id", id);
            BaseApi.getInstance().post(getApplicationContext(), params, new RequestListener<DownLoadModel>() {

                @Override
                public void success(DownLoadModel result) {
                    // Plays only with autoPlay and a non-empty url; listeners are told of every
                    // success, including ones that did not play.
                    if (autoPlay && result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        StatisticsEvent.postEvent(getApplicationContext(), "play_video", StatisticsParams.playVideoParam(TalbeBexSharedPrefrence.getUserId(getApplicationContext()), id));
                        play(result.data.url);
                        // expires is in seconds: a value of 600 gives now plus 600000 ms, which
                        // the resume check compares against the time left in the track.
                        expires = System.currentTimeMillis() + result.data.expires * 1000L;
                    }
                    for (PlayInfoListener listener : playInfoListeners) {
                        listener.success(result);
                    }                          
                }

                @Override
                public void error(String error) {
                    // Only requests that were meant to start playback show the toast, pause the
                    // view and stop a player that is running.
                    if (autoPlay) {
                        BitMusicToast.makeText(getApplication(), "网络加载失败,请检查", Toast.LENGTH_SHORT);
                        MediaControlBroadCast.pauseMediaToView(getApplicationContext());
                        if (isPlaying()) {
                            mediaPlayerHelper.stop();
                            hasMusicPlaying = false;
                        }
                    }

                    for (PlayInfoListener listener : playInfoListeners) {
                        listener.error(error);
                    }
                    super.error(error);
                }

                @Override
                public void statsError(DownLoadModel result) {
                    // Status 37000 posts an error event built from the current model, and stops
                    // playback plus sends a local music_play_error broadcast only if the player is
                    // running; listeners hear about every non-null result.
                    if (result !=null) {
                        if (result.status == 37000) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "music_play_error");
                            params.put("id", getCurrentModel().getWorksId());
                            params.put("channel_id", getCurrentModel().getChannelId());
                            if (!TextUtils.isEmpty(getCurrentModel().getEmergency())) {
                                params.put("emergency", getCurrentModel().getEmergency());
                            }
                            EventBus.getDefault().post(params);
                            if (mediaPlayerHelper != null) {
                                if (isPlaying()) {
                                    mediaPlayerHelper.stop();
                                    hasMusicPlaying = false;

                                    Intent mIntent = new Intent();
                                    mIntent.setAction("music_play_error");                    
                                    LocalBroadcastManager.getInstance(MusicService.this).sendBroadcast(mIntent);
                                }
                            }


                        }
                        for (PlayInfoListener listener : playInfoListeners) {
                            listener.statsError(result);
                        }


                    }
                }
                
            }, "resource/downloadUrl");
            
        }
    }

    @Override
    public void seekComplete() {
        // Passes the helper's seek completion to every registered seek listener.
        for (SeekCompleteListener listener : seekCompleteListeners) {
            listener.seekComplete();
        }
    }

    private void eventUpdateList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "music_update_list");
        EventBus.getDefault().post(params);
    }

    /**
     * Looks up all works ids in one database call and keeps input order; a song with an existing
     * downloaded file is kept and given the download state and path, and any other song is kept
     * only when getEnable returns 1.
     */
    private List<SongModel> filterInvalidSong(List<SongModel> datas) {
        List<String> idList = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            SongModel model = datas.get(i);
            idList.add(model.getWorksId());
        }
        HashMap<String, SongModel> downLoadMap = DBManager.getInstance().getDownLoadMapByIdArr(idList);
        List<SongModel> result = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            SongModel model = datas.get(i);
            SongModel modelDownload = downLoadMap.get(model.getWorksId());
            if (modelDownload == null) {
                if(model.getEnable() == 1) {
                    result.add(model);
                }
            } else {
                File file = new File(modelDownload.getFilePath());
                if (file.exists()) {
                    // These setters change the caller's SongModel objects, so the passed list
                    // itself also gains the local file data.
                    model.setIsDownload(modelDownload.getIsDownload());
                    model.setFilePath(modelDownload.getFilePath());
                    result.add(model);
                } else {
                    if (model.getEnable() == 1) {
                        result.add(model);    
                    }
                }
            }
        }
        return result;
    }

    /**
     * Carries one list set from the worker to the main thread; isAdd true would append, but both
     * setPlayList overloads pass false and so replace the list.
     */
    private class FilterRunnable implements Runnable {

        List<SongModel> songList;
        boolean isAdd;
        int playIndex;
        public FilterRunnable(List<SongModel> songList, boolean isAdd, int playIndex) {
            this.songList = songList;
            this.isAdd = isAdd;
            this.playIndex = playIndex;
        }

        @Override
        public void run() {
            try {
                final List<SongModel> result = filterInvalidSong(songList);
                // An empty input list leaves the play list untouched, but a non-empty input whose
                // songs are all filtered out clears it.
                if (result != null && songList.size() > 0) {
                   uiHandler.post(new Runnable() {
                       @Override
                       public void run() {
                            if (!isAdd) {
                                playList.clear();
                            }
                            if (Debug.DEBUG) {
                                Debug.log("musiclist", "FilterRunnable#run-------> " + result.size(), MusicService.class);
                            }
                            
                            playList.addAll(result);
                            // The index is checked against the unfiltered list and resolved by
                            // works id, so if that song was filtered out nothing starts.
                            if (playIndex >= 0 && playIndex < songList.size()) {
                                playSelection(songList.get(playIndex).getWorksId());
                            }
                           // The whole list is persisted and announced after any selection has
                           // been made.
                           saveBeans(playList);
                            eventUpdateList();
                       }
                   });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Gaining focus restores full volume; every kind of focus loss only lowers the volume to 0.25
     * while playing and never pauses.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =   
        new AudioManager.OnAudioFocusChangeListener() {  
          
            public void onAudioFocusChange(int focusChange) {  
                switch (focusChange) {  
                case AudioManager.AUDIOFOCUS_GAIN ://获得焦点  
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ://暂时获得了焦点  
                    playSound = 1f;
                    if (mediaPlayerHelper != null && mediaPlayerHelper.getMediaPlayer() != null) {
                        mediaPlayerHelper.getMediaPlayer().setVolume(playSound, playSound);
                    }
                    break;  
                case AudioManager.AUDIOFOCUS_LOSS ://失去焦点  
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ://暂时失去焦点  
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ://暂时性失去焦点  
                    if (isPlaying()) {
                        playSound = 0.25f;
                        if (mediaPlayerHelper != null && mediaPlayerHelper.getMediaPlayer() != null) {
                            mediaPlayerHelper.getMediaPlayer().setVolume(playSound, playSound);
                        }
                    }
                    break;
                  
                }  
            }  
        }; 

    private void saveBean(SongModel model) {
        // The table is cleared first, so the persisted list holds only this one model.
        PlayListItemBean bean = MusicTools.convert(model, "");
        PlayListDBManager.clear();
        PlayListDBManager.insert(bean);
    }

    private void saveBeans(List<SongModel> songList) {
        // Replaces the whole persisted table with the given list.
        List<PlayListItemBean> beans = MusicTools.convert(songList, "");
        PlayListDBManager.clear();
        PlayListDBManager.insert(beans);
    }

    private void updatePlayList() {
        // Reads all rows, clears the table, marks only the row whose index equals position as
        // playing and writes them back; a null query leaves the table empty.
        List<PlayListItemBean> mBeans = PlayListDBManager.query();
        PlayListDBManager.clear();
        if (mBeans != null) {
            for (int i = 0; i < mBeans.size(); i++) {
                PlayListItemBean item = mBeans.get(i);
                item.setPlaying(i == position ? true: false);
            }
            PlayListDBManager.insert(mBeans);
        }
    }

    public void setCurrentItem(int pos) {
        // Moves position without range checks and without playing; the next playNext, playPre or
        // resume works from it.
        this.position = pos;
    }
}
