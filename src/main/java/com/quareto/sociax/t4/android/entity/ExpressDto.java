/*
 * Two-string bean with plain accessors; both fields stay null until set, and neither setter checks
 * its value.
 */
package com.quareto.sociax.t4.android.entity;

/**
 * 快递公司：key 为快递公司 id，code 为公司名称。
 */
public class ExpressDto {
    private String key;
    private String code;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
