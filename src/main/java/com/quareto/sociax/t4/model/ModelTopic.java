/*
 * Topic entry with an int id, a name, and count and recommend stored as strings; first has no
 * setter, so it stays false unless a parser sets it.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelTopic extends SociaxItem {
	private int topic_id;
	private String topic_name;
	private String count;
	private String recommend;
	private boolean first;

	public int getTopic_id() {
		return topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public String getCount() {
		return count;
	}

	public String getRecommend() {
		return recommend;
	}

	public boolean isFirst() {
		return first;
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
