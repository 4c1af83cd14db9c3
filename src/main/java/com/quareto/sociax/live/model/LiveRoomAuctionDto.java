/*
 * Wraps a list of DataBean auction entries. Each entry has a live flag, bid count, win_uid,
 * increment and current price, size, title, picture, end time and auction id. The list reference
 * is stored and returned as is, so it is null until set and shared with whoever passed it in.
 * Compared with similar auction classes, auction_count and win_uid are Strings here and is_live is
 * an int.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveRoomAuctionDto {
    /**
     * Null until setData is called. Iterating an unset list throws NullPointerException at the
     * loop.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int is_live;
        /**
         * A String here but an int in LiveRoomAuction. Arithmetic needs parsing first:
         * Integer.parseInt("3") gives 3.
         */
        private String auction_count;
        /**
         * A String here, whereas LiveRoomInfo.DataBean.AuctionListBean keeps win_uid as an int, so
         * matching the two needs conversion.
         */
        private String win_uid;
        private String incre_price;
        /**
         * size is one string. Nothing splits it into the separate width and height that
         * LiveEditModel.DataBean stores.
         */
        private String size;
        private String title;
        private String current_price;
        private PicBean pic;
        /**
         * A long that is 0 when unset, with no check against any start time.
         */
        private long etime;
        private int auction_id;

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }

        public String getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(String auction_count) {
            this.auction_count = auction_count;
        }

        public String getWin_uid() {
            return win_uid;
        }

        public void setWin_uid(String win_uid) {
            this.win_uid = win_uid;
        }

        public String getIncre_price() {
            return incre_price;
        }

        public void setIncre_price(String incre_price) {
            this.incre_price = incre_price;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * Nested two levels deep and distinct from the other PicBean types in this package.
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
