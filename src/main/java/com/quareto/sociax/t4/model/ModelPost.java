/*
 * Forum post built from a JSON object with ids, counts, text and time; it has getters only, so the
 * constructor is the one place its values are set, and checkValid accepts every post.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import org.json.JSONObject;

/**
 * 微吧帖子
 */
public class ModelPost extends SociaxItem {
	private int post_id;
	private int weiba_id;
	private String weiba_name;
	private String title;
	private String content;
	private String post_time;
	private int read_count;
	private int reply_count;

	public int getPost_id() {
		return post_id;
	}

	public int getWeiba_id() {
		return weiba_id;
	}

	public String getWeiba_name() {
		return weiba_name;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPost_time() {
		return post_time;
	}

	public int getRead_count() {
		return read_count;
	}

	public int getReply_count() {
		return reply_count;
	}

	/**
	 * optInt and optString do not throw: a missing or non-numeric read_count gives 0 and a missing
	 * title gives an empty string, so a partial response still yields a post; post_time is kept as
	 * text.
	 */
	public ModelPost(JSONObject json) {
		post_id = json.optInt("post_id");
		weiba_id = json.optInt("weiba_id");
		weiba_name = json.optString("weiba_name");
		title = json.optString("title");
		content = json.optString("content");
		post_time = json.optString("post_time");
		read_count = json.optInt("read_count");
		reply_count = json.optInt("reply_count");
	}

	@Override
	public boolean checkValid() {
		return true;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
