/*
 * Holds the address of a group photo, read and set through its accessors.
 */
package com.quareto.sociax.verify.model;

/**
 * 合影：图片地址 url。
 */
public class HeyingDto {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
