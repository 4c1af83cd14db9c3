/*
 * Holds one address record as ids and strings, with plain accessors and no logic.
 */
package com.quareto.sociax.verify.model;

/**
 * 收货地址一条：收货人、手机、省市区 id 与名称、街道，is_default 为 1 时是默认地址。
 */
public class GoodsAddressReponse {

    /**
     * address_id and member_id default to 0 until set, so 0 also stands for an id that was never
     * assigned.
     */
    private int address_id;
    private int member_id;
    private String name;
    private String mobile;
    /**
     * province_id, city_id and county_id are stored apart from city_names. Nothing here keeps the
     * ids and the names in step, so update them together.
     */
    private int province_id;
    private int city_id;
    private int county_id;
    private String city_names;
    private String street;
    /**
     * is_default is an int rather than a boolean, so checks must compare the number; when unset it
     * reads 0.
     */
    private int is_default;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public String getCity_names() {
        return city_names;
    }

    public void setCity_names(String city_names) {
        this.city_names = city_names;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
