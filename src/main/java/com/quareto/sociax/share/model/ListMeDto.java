/*
 * Maps the reply to a list request: a data array whose entries each describe one auction item with
 * its order, prices, times, owner and picture. AuctionOneFragment parses it with fastjson's
 * JSON.parseObject and hands the DataBean list to its adapter. fastjson fills each field through
 * the setter named after the JSON key, so the snake_case setter names must match the reply keys.
 * Keys the reply omits leave ints and longs at 0 and strings and objects at null.
 */
package com.quareto.sociax.share.model;

import java.util.List;

/**
 * 我的作品/订单列表应答。
 */
public class ListMeDto {

    /**
     * Null when the reply has no data key. AuctionOneFragment turns that into an empty list on
     * page 1.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list. The fields mix numeric and text types, so code that compares or adds
     * amounts must check which type each value has.
     */
    public static class DataBean {
        private int order_id;
        private int is_ok;
        /**
         * etime, stime and pay_limit are long, so values past the int range still fit. An absent
         * key reads as 0.
         */
        private long etime;
        private long stime;
        private long pay_limit;
        private String title;
        private String uname;
        private int auction_id;
        private int uid;
        /**
         * current_price is an int while deposit_price and price are strings, so arithmetic across
         * them needs the strings parsed first.
         */
        private int current_price;
        private int win_uid;
        private String deposit_price;
        /**
         * Null when the key is absent, so callers check it before reading url, width or height.
         */
        private PicBean pic;
        private String size;
        private int view_count;
        private String price;
        private int inflate;
        /**
         * Kept as text next to the int inflate. The two are stored separately and nothing here
         * derives one from the other.
         */
        private String deposit_price_inflate;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public void setIs_ok(int is_ok) {
            this.is_ok = is_ok;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getPay_limit() {
            return pay_limit;
        }

        public void setPay_limit(long pay_limit) {
            this.pay_limit = pay_limit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(int current_price) {
            this.current_price = current_price;
        }

        public int getWin_uid() {
            return win_uid;
        }

        public void setWin_uid(int win_uid) {
            this.win_uid = win_uid;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public void setDeposit_price(String deposit_price) {
            this.deposit_price = deposit_price;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getInflate() {
            return inflate;
        }

        public void setInflate(int inflate) {
            this.inflate = inflate;
        }

        public String getDeposit_price_inflate() {
            return deposit_price_inflate;
        }

        public void setDeposit_price_inflate(String deposit_price_inflate) {
            this.deposit_price_inflate = deposit_price_inflate;
        }

        /**
         * Picture reference with its width and height as sent. Both stay 0 when missing, so a
         * ratio taken from them must guard against dividing by zero.
         */
        public static class PicBean {
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
        }
    }
}
