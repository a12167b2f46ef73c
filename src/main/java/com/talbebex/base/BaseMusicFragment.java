/*
 * Base fragment that owns a MediaPlayerHelper and audio focus. onCreate creates the helper with
 * this fragment as its listener and gets AudioManager from the host activity. playMedia requests
 * transient duck focus before playing, while stopMedia and onDestroyView release it. The query
 * methods return false before the helper exists.
 */
package com.talbebex.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.utils.MediaPlayerHelper;

public abstract class BaseMusicFragment extends BaseFragment implements
		AudioManager.OnAudioFocusChangeListener,
		MediaPlayerHelper.MediaPlayerHelperListener {

	protected MediaPlayerHelper mediaPlayerHelper;
	protected AudioManager audioManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayerHelper = new MediaPlayerHelper();
		mediaPlayerHelper.setListener(this);
		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
	}

	public void playMedia(String path) {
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

	public void pauseMedia() {
		if (mediaPlayerHelper != null) {
			mediaPlayerHelper.pause();
		}
	}
	
	public boolean isMediaPlaying() {
		if (mediaPlayerHelper == null) {
			return false;
		}
		return mediaPlayerHelper.isPlaying();
	}
	
	public boolean isPaused(){
		if (mediaPlayerHelper == null) {
			return false;
		}
		return mediaPlayerHelper.isPaused();
	}

	public void abandonFocus() {
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Playback is paused, not stopped, when the fragment leaves the foreground, and onResume
		// does not restart it.
		if (mediaPlayerHelper != null) {
			if(mediaPlayerHelper.isPlaying()){
				mediaPlayerHelper.pause();
			}
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mediaPlayerHelper != null) {
			// Releases the player and focus when the view is destroyed; the field still holds the
			// destroyed helper, so later calls reach it.
			mediaPlayerHelper.destroy();
			abandonFocus();
		}
	}
}
