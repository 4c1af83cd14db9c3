/*
 * Wraps a data list of MoreSceneFreeList entries; null when the key is absent.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class MoreSceneTab {
	private List<MoreSceneFreeList> data;

	public List<MoreSceneFreeList> getData() {
		return data;
	}
}
