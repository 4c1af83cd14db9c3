/*
 * Mutable bean with ids, a title, start and end times as long values, int flags and counters, four
 * prices as double, a picture and a few strings. Every field is private and has a getter and
 * setter that store the value as given; nothing validates a field or derives one field from
 * another. Unset numbers read 0, and unset strings and pictures read null. Field declarations are
 * scattered between methods, which Java allows; their position has no effect on access.
 */
package com.quareto.sociax.verify.model;

import com.quareto.sociax.live.model.AuctionDto;

public class ManageListDto {

    private int category_id;
    private String title;
    /**
     * stime and etime are long while the other numeric ids are int; nothing compares them, so an
     * etime earlier than stime is accepted.
     */
    private long stime;
    private long etime;
    private int is_over;
    private int order_id;
    private int is_ok;
    /**
     * Typed as AuctionDto.PicBean, not the nested PicBean declared below; the two are distinct
     * types, so a value of one cannot be assigned to the other without conversion.
     */
    private AuctionDto.PicBean pic;
    private int view_count;
    private int is_del;
    /**
     * Prices are double values stored as given; no setter rounds them or rejects negative values.
     */
    private double start_price;
    private double deposit_price;
    private double incre_price;
    private double current_price;
    private int auction_count;
    private int win_uid;
    private int status;
    private int time_id;
    private int is_official;

    public int getPg() {
        return pg;
    }

    public void setPg(int pg) {
        this.pg = pg;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    /**
     * pg and st are declared after their accessors, as tag and gtype are further down; declaration
     * order inside a Java class body does not change what the accessors see.
     */
    private int pg;
    private int st;
    private int repub;
    private int uid;
    private int auction_id;
    private String size;

    public int getRepub() {
        return repub;
    }

    public void setRepub(int repub) {
        this.repub = repub;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(int auction_id) {
        this.auction_id = auction_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getIs_over() {
        return is_over;
    }

    public void setIs_over(int is_over) {
        this.is_over = is_over;
    }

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

    public AuctionDto.PicBean getPic() {
        return pic;
    }

    public void setPic(AuctionDto.PicBean pic) {
        this.pic = pic;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public double getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(double deposit_price) {
        this.deposit_price = deposit_price;
    }

    public double getIncre_price() {
        return incre_price;
    }

    public void setIncre_price(double incre_price) {
        this.incre_price = incre_price;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public int getAuction_count() {
        return auction_count;
    }

    public void setAuction_count(int auction_count) {
        this.auction_count = auction_count;
    }

    public int getWin_uid() {
        return win_uid;
    }

    public void setWin_uid(int win_uid) {
        this.win_uid = win_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime_id() {
        return time_id;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    private String tag;
    private int gtype;

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }


    /**
     * Static, so it needs no enclosing ManageListDto instance; it keeps a url string and int width
     * and height, which read null or 0 until set.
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
