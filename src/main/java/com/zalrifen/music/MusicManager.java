/*
 * Plays one looping background track at a time through a single lazily created instance; choosing
 * a track first stops and releases the old player.
 */
package com.zalrifen.music;

import android.media.MediaPlayer;

import com.zalrifen.universal.BaseActivity;

/**
 * 背景音乐（循环播放）
 */
public class MusicManager {
	private static MusicManager musicManager;
	private MediaPlayer bgm;

	public static synchronized MusicManager getInstance() {
		if (musicManager == null)
			musicManager = new MusicManager();
		return musicManager;
	}

	private MusicManager() {
	}

	/**
	 * 换成 resId 的背景音乐并循环播放；音乐创建不了时不播放
	 */
	public synchronized void chooseBGM(int resId) {
		stopBGM();
		// create returns null when the resource cannot be prepared, leaving bgm null so stopBGM
		// has nothing to free.
		bgm = MediaPlayer.create(BaseActivity.getApp(), resId);
		if (bgm != null) {
			bgm.setLooping(true);
			bgm.start();
		}
	}

	public synchronized void stopBGM() {
		if (bgm != null) {
			bgm.stop();
			bgm.release();
			bgm = null;
		}
	}
}
