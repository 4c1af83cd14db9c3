/*
 * Holds one list entry of an item (id, title, picture, sale price) with getters only, so fields
 * are filled by reflection or stay null and zero.
 */
package com.quareto.sociax.t4.gson;

public class PaintListDetail {
	private int wares_id;
	private String title;
	private String pic;
	private String sale_price;

	public int getWares_id() {
		return wares_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getSale_price() {
		return sale_price;
	}
}
