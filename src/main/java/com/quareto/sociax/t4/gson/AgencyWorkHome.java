/*
 * A read-only data holder for one goods entry. It has no setters and no constructor that sets
 * fields, so its values stay at their defaults (0 or null) unless filled by reflection. The prices
 * and the ratio are kept as text.
 */
package com.quareto.sociax.t4.gson;

public class AgencyWorkHome {
	private int goods_id;
	private String title;
	private String pic_url;
	private int pic_width;
	private int pic_height;
	private String promotion_price;
	private String agent_ratio;
	private int select_count;
	private int agent_uid;
	private int stock;

	public int getGoods_id() {
		return goods_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public int getPic_width() {
		return pic_width;
	}

	public int getPic_height() {
		return pic_height;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public String getAgent_ratio() {
		return agent_ratio;
	}

	public int getSelect_count() {
		return select_count;
	}

	public int getAgent_uid() {
		return agent_uid;
	}

	public int getStock() {
		return stock;
	}
}
