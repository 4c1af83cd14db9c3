/*
 * Wraps a list of ScenePicListNew entries under data, which stays null when unset.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class SceneTab {
	private List<ScenePicListNew> data;

	public List<ScenePicListNew> getData() {
		return data;
	}
}
