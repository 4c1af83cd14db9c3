/*
 * Task entry with every value, including exp, score, status and progress_rate, kept as a string,
 * so numeric display or comparison needs parsing; it has no setters and checkValid accepts all
 * instances.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelDailyOrMainTask extends SociaxItem {
	private String name;
	private String desc;
	private String icon;
	private String exp;
	private String score;
	private String status;
	private String progress_rate;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getExp() {
		return exp;
	}

	public String getScore() {
		return score;
	}

	public String getStatus() {
		return status;
	}

	public String getProgress_rate() {
		return progress_rate;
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
