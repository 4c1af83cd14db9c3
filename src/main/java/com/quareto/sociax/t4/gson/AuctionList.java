/*
 * Namespace class with no members of its own; it only nests AuctionListBean, which holds one lot
 * row with a picture, timing, price and count fields plus mutable setters. Prices mix types:
 * start, deposit and increment are Strings while current_price is an int. The picture's width is a
 * double but its height is an int.
 */
package com.quareto.sociax.t4.gson;

/**
 * 拍品列表项。
 */
public class AuctionList {

    /**
     * Row type; instances are used as AuctionList.AuctionListBean, since the outer class carries
     * no data itself.
     */
    public static class AuctionListBean {
        private PicBean pic;
        private int stime;
        private int over_time;
        private int view_count;
        private String title;
        private String start_price;
        private int auction_count;
        /**
         * is_del is an int flag, so a removed lot is seen only by comparing this value; the class
         * does not filter such rows.
         */
        private int is_del;
        private String deposit_price;
        /**
         * incre_price is a String here but a double in the detail type, so mapping between the two
         * needs an explicit parse.
         */
        private String incre_price;
        /**
         * current_price is an int while start_price is text, so showing "current or start" means
         * parsing start_price first.
         */
        private int current_price;
        private int auction_id;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getOver_time() {
            return over_time;
        }

        public void setOver_time(int over_time) {
            this.over_time = over_time;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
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

        public int getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(int current_price) {
            this.current_price = current_price;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public static class PicBean {
            private int height;
            /**
             * width is a double and height an int, so width / height is already floating point:
             * 300.0 / 200 gives 1.5 with no cast needed.
             */
            private double width;
            private String url;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public double getWidth() {
                return width;
            }

            public void setWidth(double width) {
                this.width = width;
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
