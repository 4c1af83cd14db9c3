/*
 * Declares no fields of its own and only namespaces DataBean. DataBean is a goods entry with
 * stock, title, promotion price, size, a live flag, an id and a nested PicBean holding one url.
 * Code that needs a list of goods must build or hold a List of DataBean itself.
 */
package com.quareto.sociax.live.model;

public class MiaoshaGoodsListDto {

    public static class DataBean {
        /**
         * stock and promotion_price are Strings, so arithmetic on them needs parsing, and a null
         * or non-numeric value must be handled.
         */
        private String stock;
        private PicBean pic;
        private String title;
        private String promotion_price;
        private String size;
        /**
         * is_live is an int rather than a boolean, so any integer can be stored. Whether a value
         * counts as set depends on how the caller compares it.
         */
        private int is_live;
        private int goods_id;

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * Holds only url, unlike the picture beans in MiaoshaMainDto and MainTuijianAuctionList,
         * which also carry height and width.
         */
        public static class PicBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
