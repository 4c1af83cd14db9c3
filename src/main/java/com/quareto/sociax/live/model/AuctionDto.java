/*
 * Holds one auction record as plain mutable fields, with a getter and setter pair for each and a
 * nested picture holder reached through getPic. Every setter stores its argument unchanged and
 * every getter returns the stored value, so nothing is validated or derived here. A fresh instance
 * reads 0, 0.0 or null until set. Accessor names keep the snake_case spelling of their fields one
 * for one, so renaming a field means renaming its pair too.
 */
package com.quareto.sociax.live.model;

public class AuctionDto {

    private int st;
    private int repub;
    private int uid;
    private int auction_id;
    private int category_id;
    private String title;
    /**
     * stime and etime are plain ints with no ordering check, so nothing here stops etime from
     * being earlier than stime; values beyond Integer.MAX_VALUE cannot be held.
     */
    private int stime;
    private int etime;
    /**
     * Like is_ok, is_del and is_official, this flag is an int rather than a boolean, and no code
     * here limits it to 0 or 1.
     */
    private int is_over;
    private int order_id;
    private int is_ok;
    /**
     * pic stays null unless setPic is called, so a caller reading url, width or height through
     * getPic must check for null first.
     */
    private PicBean pic;
    private int view_count;
    private int is_del;
    /**
     * Prices are doubles, so decimal amounts can carry binary rounding error; nothing here
     * requires current_price to be at least start_price or to move in steps of incre_price.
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
    /**
     * size and tag are free-form strings that may be null or empty; they are neither parsed nor
     * checked.
     */
    private String size;
    private String tag;
    private int gtype;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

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

    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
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

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    /**
     * The class is static and nested, so it can be created without an enclosing AuctionDto. It is
     * a separate type from LiveGoodsList.PicBean despite the same simple name, so an import must
     * name the right outer class.
     */
    public static class PicBean {

        /**
         * url is stored as given, and width and height default to 0 until set, so a zero size can
         * mean either unset or truly zero.
         */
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
