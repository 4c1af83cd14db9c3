/*
 * Stacks a SurfaceView and a poster ImageView, the poster on top since it is added last, and
 * drives one JZMediaSystem created by reflection from the class given to setUp. startVideo
 * prepares playback, the media object calls onStatePlaying to hide the poster, the surface
 * callbacks attach and detach the display as the surface comes and goes, and detaching from the
 * window releases the player. setUp must run before startVideo.
 */
package com.quareto.sociax.t4.android.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 视频播放器界面：画面之上盖着封面图 posterImageView，开始播放后封面隐去；离开界面时释放播放器
 */
public class JzvdStd extends FrameLayout implements SurfaceHolder.Callback {
	public ImageView posterImageView;
	private SurfaceView surfaceView;
	private JZDataSource dataSource;
	private Class<? extends JZMediaSystem> mediaClass;
	private JZMediaSystem media;

	public JzvdStd(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		posterImageView = new ImageView(context);
		posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(posterImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** screen：0 为普通（非全屏）播放；mediaClass 为播放引擎 */
	public void setUp(JZDataSource dataSource, int screen, Class<? extends JZMediaSystem> mediaClass) {
		this.dataSource = dataSource;
		this.mediaClass = mediaClass;
	}

	public void startVideo() {
		try {
			// The engine class needs a public constructor taking a JzvdStd; if it lacks one, or
			// setUp was never called, the failure is rethrown as IllegalStateException.
			media = mediaClass.getConstructor(JzvdStd.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		SurfaceHolder holder = surfaceView.getHolder();
		// Until the surface exists the player is prepared without a display, and surfaceCreated
		// attaches it later.
		media.prepare(dataSource, holder.getSurface() != null && holder.getSurface().isValid() ? holder : null);
	}

	void onStatePlaying() {
		posterImageView.setVisibility(GONE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (media != null) {
			media.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (media != null) {
			// Detached so the player keeps no display that points at the destroyed surface.
			media.setDisplay(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (media != null) {
			media.release();
			media = null;
		}
	}
}
