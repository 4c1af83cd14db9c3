/*
 * Read-only address entry: id, recipient name and mobile, a city_names display string, street,
 * province, city and county ids, and an is_default flag.
 */
package com.quareto.sociax.t4.gson;

public class MemberAddressList {
	private int address_id;
	private String name;
	private String mobile;
	private String city_names;
	private String street;
	private int province_id;
	private int city_id;
	private int county_id;
	/**
	 * An int, not a boolean; a missing key reads as 0.
	 */
	private int is_default;

	public int getAddress_id() {
		return address_id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity_names() {
		return city_names;
	}

	public String getStreet() {
		return street;
	}

	public int getProvince_id() {
		return province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public int getCounty_id() {
		return county_id;
	}

	public int getIs_default() {
		return is_default;
	}
}
