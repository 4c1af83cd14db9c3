/*
 * Holds a list of string lists; the inner lists may differ in length and carry no field names.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ExhibitionCategory {
	private List<List<String>> list;

	public List<List<String>> getList() {
		return list;
	}
}
