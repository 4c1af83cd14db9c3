/*
 * Holds an invitation poster reply: a message, a data string, an ads bean and a poster bean with
 * an image address and four title lines, all with plain accessors.
 */
package com.quareto.sociax.yaoqing.model;

/**
 * 邀请海报：poster 海报图与标题，ads 广告图，data 小程序码，msg 提示语。
 */
public class YqPosterDto {

    private String msg;
    /**
     * A plain string; nothing here decodes or loads it.
     */
    private String data;
    /**
     * Either nested bean is null when absent, so check it before reading its url.
     */
    private AdsBean ads;
    private PosterBean poster;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public AdsBean getAds() {
        return ads;
    }

    public void setAds(AdsBean ads) {
        this.ads = ads;
    }

    public PosterBean getPoster() {
        return poster;
    }

    public void setPoster(PosterBean poster) {
        this.poster = poster;
    }

    /**
     * Wraps only an image address.
     */
    public static class AdsBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class PosterBean {

        /**
         * The poster image address, separate from the ads address.
         */
        private String url;
        /**
         * Four separate title strings rather than a list, so adding a fifth line means a new field
         * and accessors.
         */
        private String title;
        private String title2;
        private String title3;
        private String title4;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getTitle3() {
            return title3;
        }

        public void setTitle3(String title3) {
            this.title3 = title3;
        }

        public String getTitle4() {
            return title4;
        }

        public void setTitle4(String title4) {
            this.title4 = title4;
        }
    }
}
