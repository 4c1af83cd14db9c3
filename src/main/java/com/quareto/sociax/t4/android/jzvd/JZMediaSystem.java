/*
 * Plays a JZDataSource with the platform MediaPlayer: prepare creates and asynchronously prepares
 * a player, onPrepared starts it and tells JzvdStd to hide the poster, and setDisplay and release
 * let the view attach a surface and free the player.
 */
package com.quareto.sociax.t4.android.jzvd;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * 用系统 MediaPlayer 播放：异步准备好后开始播，并通知播放器界面
 */
public class JZMediaSystem implements MediaPlayer.OnPreparedListener {
	private final JzvdStd jzvd;
	private MediaPlayer mediaPlayer;

	public JZMediaSystem(JzvdStd jzvd) {
		this.jzvd = jzvd;
	}

	public void prepare(JZDataSource dataSource, SurfaceHolder holder) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setLooping(dataSource.looping);
		mediaPlayer.setOnPreparedListener(this);
		try {
			mediaPlayer.setDataSource(dataSource.url);
			if (holder != null) {
				mediaPlayer.setDisplay(holder);
			}
			// Returns at once; playback starts in onPrepared. If setDataSource throws,
			// prepareAsync is skipped, onPrepared never runs and the poster stays visible.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		jzvd.onStatePlaying();
	}

	public void setDisplay(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Cleared so a second release or a later setDisplay does nothing.
			mediaPlayer = null;
		}
	}
}
