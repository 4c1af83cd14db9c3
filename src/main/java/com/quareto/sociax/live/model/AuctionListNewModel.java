/*
 * Groups four parts of one result: a list of AuctionListBean items, a list of AuctionCategoryBean
 * entries, an int tid and a TimeMapBean holding next, now and prev lists. Each getter returns the
 * stored reference, so the lists are shared with the caller and stay null until their setter runs.
 * The nested classes are static, so each can be built on its own without an outer instance.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class AuctionListNewModel {
    private List<AuctionListBean> auctionList;
    private List<AuctionCategoryBean> auctionCategory;
    /**
     * tid reads 0 when unset, the same as a stored 0. It has the same int type as
     * TimeMapBean.NowBean.tid.
     */
    private int tid;
    private TimeMapBean timeMap;

    public List<AuctionListBean> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(List<AuctionListBean> auctionList) {
        this.auctionList = auctionList;
    }

    public List<AuctionCategoryBean> getAuctionCategory() {
        return auctionCategory;
    }

    public void setAuctionCategory(List<AuctionCategoryBean> auctionCategory) {
        this.auctionCategory = auctionCategory;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public TimeMapBean getTimeMap() {
        return timeMap;
    }

    public void setTimeMap(TimeMapBean timeMap) {
        this.timeMap = timeMap;
    }

    /**
     * The times here are longs, while view_count is a String and pics is a plain List of String.
     * Showing the count needs no conversion, but sorting by it numerically does.
     */
    public static class AuctionCategoryBean {
        private List<String> pics;
        private String title;
        private String view_count;
        /**
         * stime and etime are longs, so values past int's limit of 2,147,483,647 fit. Both read 0
         * if never set.
         */
        private long stime;
        private long etime;

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }
    }

    /**
     * Each item combines int values (vip_level, is_show, canIPublish), pictures as a list of
     * PicUrlsBean, a String price, a long etime and two int ids.
     */
    public static class AuctionListBean {
        private int vip_level;
        /**
         * is_show and canIPublish are ints, not booleans, so callers compare them against numbers.
         * An unset one reads 0.
         */
        private int is_show;
        private int canIPublish;
        /**
         * pic_urls is null until set. Reading the first picture needs both a null check and an
         * empty check before get(0), because get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<PicUrlsBean> pic_urls;
        private String title;
        /**
         * current_price is a String, so arithmetic needs a parse first; for example, new
         * BigDecimal("12.50") turns it into an exact number.
         */
        private String current_price;
        private long etime;
        private int win_uid;
        private int auction_id;

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getCanIPublish() {
            return canIPublish;
        }

        public void setCanIPublish(int canIPublish) {
            this.canIPublish = canIPublish;
        }

        public List<PicUrlsBean> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<PicUrlsBean> pic_urls) {
            this.pic_urls = pic_urls;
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

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public int getWin_uid() {
            return win_uid;
        }

        public void setWin_uid(int win_uid) {
            this.win_uid = win_uid;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * This PicUrlsBean is a separate class from GoodsListDto.ListBean.DataBean.PicUrlsBean,
         * even though both hold url, width and height. An instance of one cannot be assigned where
         * the other is expected.
         */
        public static class PicUrlsBean {
            /**
             * width and height read 0 when unset. Code deriving an aspect ratio such as height /
             * (float) width must guard against a width of 0, since 100 / 0f yields Infinity.
             */
            private int height;
            private int width;
            private String url;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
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

    /**
     * All three lists share the NowBean element type, so one routine can take any of them. Each
     * list is set independently and may be null while the others are set.
     */
    public static class TimeMapBean {
        private List<NowBean> next;
        private List<NowBean> now;
        private List<NowBean> prev;

        public List<NowBean> getNext() {
            return next;
        }

        public void setNext(List<NowBean> next) {
            this.next = next;
        }

        public List<NowBean> getNow() {
            return now;
        }

        public void setNow(List<NowBean> now) {
            this.now = now;
        }

        public List<NowBean> getPrev() {
            return prev;
        }

        public void setPrev(List<NowBean> prev) {
            this.prev = prev;
        }

        /**
         * NowBean carries its own tid and id. Both are ints and read 0 when missing.
         */
        public static class NowBean {
            private int tid;
            private int id;
            private String title;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
