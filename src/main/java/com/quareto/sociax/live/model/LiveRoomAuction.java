/*
 * Describes one auction item for a live room: picture, start and end times, prices, bid count,
 * title, id and status fields. It mirrors LiveAuctionReseponse but adds etime, and it types
 * is_live and is_over as Strings while is_del and is_ok stay ints. Status checks therefore use
 * equals for some fields and == for others. No accessor validates or converts anything.
 */
package com.quareto.sociax.live.model;

public class LiveRoomAuction {
    private PicBean pic;
    /**
     * etime is a long and stime is an int. Comparing them widens stime to long, and neither is
     * checked to come before the other.
     */
    private long etime;
    private String start_price;
    private String incre_price;
    /**
     * An int here but a String in LiveRoomAuctionDto.DataBean, so counts from the two need
     * conversion before they can be compared.
     */
    private int auction_count;
    private String title;
    private int is_del;
    /**
     * is_live and is_over are Strings, so comparisons must use equals, because == on strings
     * compares references. An unset value is null, not 0.
     */
    private String is_live;
    private int is_ok;
    private String is_over;
    /**
     * A String here but a double in LiveRoomInfo.DataBean.AuctionListBean.
     */
    private String current_price;
    private String deposit_price;
    private int stime;
    private int auction_id;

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

    public int getAuction_count() {
        return auction_count;
    }

    public void setAuction_count(int auction_count) {
        this.auction_count = auction_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public int getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(int auction_id) {
        this.auction_id = auction_id;
    }

    /**
     * A separate class from the other PicBean types, even though it holds the same url field.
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
