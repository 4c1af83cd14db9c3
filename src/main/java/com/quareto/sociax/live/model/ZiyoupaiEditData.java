/*
 * Payload for editing one auction item. data is a list of DataBean, and each entry carries the
 * item's prices, descriptive text, image holders and the video and heying lists from the verify
 * model package. Every price, size and year field is a String, so values keep the form they were
 * given and must be parsed before any arithmetic.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.HeyingDto;
import com.quareto.sociax.verify.model.VideoDto;
import java.util.List;

public class ZiyoupaiEditData {
    /**
     * Wrapped in a list; a reader takes entries from it and must handle both null and empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * pic_urls is a list of holders that each carry only a preview string, while pics further
         * down is one String; the two are not derived from each other.
         */
        private List<PicUrlsBean> pic_urls;
        private String original_price;
        /**
         * auction_id is text here, while LiveRoomActivity's auction entries expose an int auction
         * id, so moving between them needs a conversion.
         */
        private String auction_id;
        /**
         * start_price, incre_price and deposit_price use the same names as the keys
         * GerenFabuActivity reads from its extras to fill its form, as do title, author, material,
         * complete_year, width, height and author_desc.
         */
        private String start_price;
        private String deposit_price;
        private String incre_price;
        private String title;
        private String author;
        private String material;
        private String complete_year;
        /**
         * width and height are Strings, so the form shows whatever text was given with no unit
         * added.
         */
        private String width;
        private String height;
        private String pics;
        private String kind;
        /**
         * The edit screen reads its agent value under the extra key agentId and not agent_id, so
         * code that copies this field into an Intent must use that key.
         */
        private String agent_id;
        private String author_desc;
        /**
         * Element types come from the verify model package; both lists stay null until set.
         */
        private List<VideoDto> video;
        private List<HeyingDto> heying;

        public List<PicUrlsBean> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<PicUrlsBean> pic_urls) {
            this.pic_urls = pic_urls;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(String auction_id) {
            this.auction_id = auction_id;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public void setDeposit_price(String deposit_price) {
            this.deposit_price = deposit_price;
        }

        public String getIncre_price() {
            return incre_price;
        }

        public void setIncre_price(String incre_price) {
            this.incre_price = incre_price;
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

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getAuthor_desc() {
            return author_desc;
        }

        public void setAuthor_desc(String author_desc) {
            this.author_desc = author_desc;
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
         * Each holder carries only a preview string, with no size.
         */
        public static class PicUrlsBean {
            private String preview;

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }
        }
    }
}
