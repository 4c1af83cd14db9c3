/*
 * A single-field holder: url stays null until setUrl runs, and getUrl returns it unchanged.
 */
package com.quareto.sociax.live.model;

/**
 * 广告图：点击后打开的地址 url。
 */
public class AdsImgModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
