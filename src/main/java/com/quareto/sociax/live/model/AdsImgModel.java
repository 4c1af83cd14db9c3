package com.quareto.sociax.live.model;

public class AdsImgModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
