/*
 * Pairs a video's playback address with its cover image address, both plain strings.
 */
package com.quareto.sociax.verify.model;

/**
 * 视频：播放地址 url，封面 cover。
 */
public class VideoDto {

    private String url;
    /**
     * Either may be null if never set.
     */
    private String cover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
