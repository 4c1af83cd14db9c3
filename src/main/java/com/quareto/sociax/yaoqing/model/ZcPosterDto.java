/*
 * Carries poster data as plain beans: a top-level data string, one AdsBean and one PosterBean.
 * PosterBean holds size numbers, text fields, three string lists and a second AdsBean for
 * goods_pic. Each accessor only reads or writes a single field, with no checks or copies, and the
 * snake_case accessor names follow the field names as they stand.
 */
package com.quareto.sociax.yaoqing.model;

import java.util.List;

/**
 * 海报数据：poster 海报内容，ads 广告。
 */
public class ZcPosterDto {

    /**
     * data is plain text beside the two nested beans, and it is not parsed into either of them
     * here.
     */
    private String data;
    private AdsBean ads;
    private PosterBean poster;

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
     * AdsBean is also the type of PosterBean.goods_pic, so adding a field here changes both the ad
     * and the goods picture.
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
         * stock, width and height read 0 when they are never set, so a 0 width or height cannot be
         * told apart from a missing one.
         */
        private int stock;
        private int width;
        private int height;
        private String author;
        /**
         * size is text, separate from the numeric width and height, and nothing keeps them in
         * step.
         */
        private String size;
        private String kind;
        private String complete_year;
        /**
         * title1, title10, title11 and title12 are single strings while title2 to title4 are
         * lists, so the numbered titles do not share one type.
         */
        private String title1;
        /**
         * The list fields are kept and returned by reference and may be null.
         */
        private List<String> title2;
        private List<String> title3;
        private List<String> title4;
        private String url;
        private String title;
        private String title10;
        private String title11;
        /**
         * goods_pic is a bean rather than a bare string, so a reader reaches the url through
         * getGoods_pic().getUrl() and has to allow for a null bean.
         */
        private AdsBean goods_pic;
        private String title12;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getComplete_year() {
            return complete_year;
        }

        public void setComplete_year(String complete_year) {
            this.complete_year = complete_year;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public List<String> getTitle2() {
            return title2;
        }

        public void setTitle2(List<String> title2) {
            this.title2 = title2;
        }

        public List<String> getTitle3() {
            return title3;
        }

        public void setTitle3(List<String> title3) {
            this.title3 = title3;
        }

        public List<String> getTitle4() {
            return title4;
        }

        public void setTitle4(List<String> title4) {
            this.title4 = title4;
        }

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

        public String getTitle10() {
            return title10;
        }

        public void setTitle10(String title10) {
            this.title10 = title10;
        }

        public String getTitle11() {
            return title11;
        }

        public void setTitle11(String title11) {
            this.title11 = title11;
        }

        public AdsBean getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(AdsBean goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getTitle12() {
            return title12;
        }

        public void setTitle12(String title12) {
            this.title12 = title12;
        }
    }
}
