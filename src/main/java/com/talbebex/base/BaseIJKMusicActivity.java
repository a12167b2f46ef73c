/*
 * Activity base that owns a MediaPlayerHelper and audio focus. onCreate creates the helper with
 * this activity as its listener and fetches AudioManager. playMedia requests focus before playing,
 * and stopMedia releases it.
 */
package com.talbebex.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.talbebex.utils.MediaPlayerHelper;

public abstract class BaseIJKMusicActivity extends BaseActivity implements
		AudioManager.OnAudioFocusChangeListener,
		MediaPlayerHelper.MediaPlayerHelperListener {

	protected MediaPlayerHelper mediaPlayerHelper;
	protected AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayerHelper = new MediaPlayerHelper();
		mediaPlayerHelper.setListener(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	public void playMedia(String path) {
		// Needs onCreate to have run, since both fields are null before it. The focus result is
		// not checked, so playback starts even if focus is refused.
		audioManager
				.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		mediaPlayerHelper.play(path);
	}

	public void stopMedia() {
		if (mediaPlayerHelper != null) {
			mediaPlayerHelper.stop();
			abandonFocus();
		}
	}

	public void abandonFocus() {
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

	}
}
