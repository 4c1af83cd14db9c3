/*
 * Wraps a data list of GsonKuang items; getData() is null when the key is absent.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class KuangTab {
	private List<GsonKuang> data;

	public List<GsonKuang> getData() {
		return data;
	}
}
