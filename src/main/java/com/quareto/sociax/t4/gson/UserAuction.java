/*
 * Holds one auction summary: title, cover URL with width and height, donate and view_count ints,
 * and stime and etime as longs.
 */
package com.quareto.sociax.t4.gson;

public class UserAuction {
	private String title;
	private String cover_url;
	private int cover_width;
	private int cover_height;
	private int donate;
	/**
	 * These are long, unlike the int end_time and term_time in VoteHome, so copying them into an
	 * int would cut off values above 2147483647.
	 */
	private long stime;
	private long etime;
	private int view_count;

	public String getTitle() {
		return title;
	}

	public String getCover_url() {
		return cover_url;
	}

	public int getCover_width() {
		return cover_width;
	}

	public int getCover_height() {
		return cover_height;
	}

	public int getDonate() {
		return donate;
	}

	public long getStime() {
		return stime;
	}

	public long getEtime() {
		return etime;
	}

	public int getView_count() {
		return view_count;
	}
}
