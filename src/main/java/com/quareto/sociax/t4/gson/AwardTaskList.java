/*
 * Holds one award task's name, alias, score and two cycle counts. There are getters but no setters
 * or constructor, so the fields are filled by reflection or keep Java defaults (null, 0).
 */
package com.quareto.sociax.t4.gson;

public class AwardTaskList {
	private String name;
	private String alias;
	private int score;
	private int cycle_times;
	private int cycle_times_used;

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public int getScore() {
		return score;
	}

	public int getCycle_times() {
		return cycle_times;
	}

	public int getCycle_times_used() {
		return cycle_times_used;
	}
}
