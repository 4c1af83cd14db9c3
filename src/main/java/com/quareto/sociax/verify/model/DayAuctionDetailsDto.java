/*
 * Carries a list of auction items and a kind string for the whole response, with a nested type for
 * picture URLs. Each item mixes numeric ids and sizes with prices kept as strings, and links to
 * VideoDto and HeyingDto lists. Nothing is validated or computed, and accessors pass references
 * through unchanged. Every list and string is null, and every int is 0, until a setter runs.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 拍品列表应答（每日拍、专场、管理列表等）：data 拍品，kind 分类。
 */
public class DayAuctionDetailsDto {

    private List<DataBean> data;
    /**
     * This top-level kind and the per-item kind in DataBean are independent fields, and neither is
     * derived from the other.
     */
    private String kind;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public static class DataBean {
        /**
         * time_id, auction_id, agent_id and category_id are plain ints, and this class checks no
         * link between them.
         */
        private int time_id;
        /**
         * pic_urls holds preview and url pairs, while pics below is a single string. Both can be
         * set, and nothing keeps them consistent.
         */
        private List<PicUrlsBean> pic_urls;
        private int auction_id;
        /**
         * Prices are strings, so arithmetic needs parsing: Double.parseDouble("100") gives 100.0,
         * but a null or non-numeric value throws instead.
         */
        private String start_price;
        private String incre_price;
        private String deposit_price;
        private String title;
        private String author;
        private String material;
        /**
         * complete_year is text, not a number, so sorting by it orders the values as text rather
         * than numerically.
         */
        private String complete_year;
        /**
         * width and height are ints, and this class states no unit for them.
         */
        private int width;
        private int height;
        private String pics;
        /**
         * stime and etime are ints set independently, and nothing here checks that stime is not
         * after etime.
         */
        private int stime;
        private int etime;
        private String kind;
        private int agent_id;
        private int category_id;
        private String author_desc;
        /**
         * original_price is a string like start_price and needs the same parsing before any
         * arithmetic.
         */
        private String original_price;
        /**
         * The video and heying lists are null until set, so check each one before iterating.
         */
        private List<VideoDto> video;
        private List<HeyingDto> heying;

        public int getTime_id() {
            return time_id;
        }

        public void setTime_id(int time_id) {
            this.time_id = time_id;
        }

        public List<PicUrlsBean> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<PicUrlsBean> pic_urls) {
            this.pic_urls = pic_urls;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getIncre_price() {
            return incre_price;
        }

        public void setIncre_price(String incre_price) {
            this.incre_price = incre_price;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public void setDeposit_price(String deposit_price) {
            this.deposit_price = deposit_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getComplete_year() {
            return complete_year;
        }

        public void setComplete_year(String complete_year) {
            this.complete_year = complete_year;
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

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getEtime() {
            return etime;
        }

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public int getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getAuthor_desc() {
            return author_desc;
        }

        public void setAuthor_desc(String author_desc) {
            this.author_desc = author_desc;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public List<VideoDto> getVideo() {
            return video;
        }

        public void setVideo(List<VideoDto> video) {
            this.video = video;
        }

        public List<HeyingDto> getHeying() {
            return heying;
        }

        public void setHeying(List<HeyingDto> heying) {
            this.heying = heying;
        }

        /**
         * preview and url are separate strings for each picture, and nothing links one to the
         * other.
         */
        public static class PicUrlsBean {
            private String preview;
            private String url;

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
