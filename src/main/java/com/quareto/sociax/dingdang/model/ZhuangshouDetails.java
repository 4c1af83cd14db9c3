/*
 * Plain data holder for a resale-detail response: a status int and one DataBean with the work's
 * category, identity, size, price, description and picture previews. DataBean has its own PicsBean
 * with only a preview string, unlike the url, width and height picture type the shop classes use.
 * Nothing is derived; unset ints read 0, and unset objects and lists read null.
 */
package com.quareto.sociax.dingdang.model;

import java.util.List;

/**
 * 转售作品详情应答：status，data 作品。
 */
public class ZhuangshouDetails {

    private int status;
    /**
     * Null until set, so callers need a set data object before reading its fields.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The category comes as both titles and numeric ids; the ids read 0 when missing.
         */
        private String category_title;
        private String category_ptitle;
        /**
         * goods_id reads 0 when absent.
         */
        private int goods_id;
        private int category_pid;
        private int category_id;
        private String author;
        private String title;
        private String product_code;
        /**
         * The dimensions are ints, while promotion_price below is a String kept as received.
         */
        private int width;
        private int height;
        private String promotion_price;
        /**
         * content is a free String with no parsing here.
         */
        private String content;
        /**
         * Qualified as DataBean.PicsBean to pick this nested type, not NewShopData's PicsBean of
         * the same simple name.
         */
        private List<DataBean.PicsBean> pics;

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public String getCategory_ptitle() {
            return category_ptitle;
        }

        public void setCategory_ptitle(String category_ptitle) {
            this.category_ptitle = category_ptitle;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getCategory_pid() {
            return category_pid;
        }

        public void setCategory_pid(int category_pid) {
            this.category_pid = category_pid;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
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

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<DataBean.PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<DataBean.PicsBean> pics) {
            this.pics = pics;
        }

        /**
         * Only a preview string, with no width or height, so layout sizes cannot come from here.
         */
        public static class PicsBean {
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
