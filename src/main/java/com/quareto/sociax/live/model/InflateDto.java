/*
 * Holds one url string, which stays null until setUrl stores it.
 */
package com.quareto.sociax.live.model;

public class InflateDto {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
