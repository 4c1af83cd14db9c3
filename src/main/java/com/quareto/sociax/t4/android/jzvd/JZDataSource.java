package com.quareto.sociax.t4.android.jzvd;

/**
 * 要播放的视频：地址 url；looping 为 true 时播完从头再播
 */
public class JZDataSource {
	public String url;
	public boolean looping;

	public JZDataSource(String url) {
		this.url = url;
	}
}
