/*
 * Holds one auction special-session record: the owner's details, counters, flags and a nested
 * cover object, all with plain accessors and no logic.
 */
package com.quareto.sociax.verify.model;

/**
 * 专场记录：标题、起止时间（秒）、拍品数、出价次数、围观数、保证金、封面，及专场主人 uid/uname/avatar 和是否关注。
 */
public class SoloLogDto {

    /**
     * Ids and counters are ints, so each holds at most 2147483647 and reads 0 when not set.
     */
    private int category_id;
    private int uid;
    private String uname;
    private String avatar;
    private String title;
    private int type;
    /**
     * Start and end are seconds, so multiply by 1000L before passing them to APIs that take
     * milliseconds; 90 seconds becomes 90000 ms.
     */
    private long stime;
    private long etime;
    /**
     * These int flags are not booleans, so test them against explicit values; only inBlackList is
     * a real boolean.
     */
    private int is_del;
    private int is_official;
    private int stock;
    /**
     * auction_count and view_count are separate tallies; nothing here derives either from stock or
     * from each other.
     */
    private int auction_count;
    private int view_count;
    /**
     * caution and deposit_price are whole ints, so fractional amounts cannot be held here.
     */
    private int caution;
    private int deposit_price;
    private int is_follow;
    /**
     * Its getter is isInBlackList, the boolean naming form, unlike the get prefix used elsewhere
     * in this class.
     */
    private boolean inBlackList;
    /**
     * Null when not set, so check it before calling getUrl.
     */
    private CoverBean cover;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getAuction_count() {
        return auction_count;
    }

    public void setAuction_count(int auction_count) {
        this.auction_count = auction_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getCaution() {
        return caution;
    }

    public void setCaution(int caution) {
        this.caution = caution;
    }

    public int getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(int deposit_price) {
        this.deposit_price = deposit_price;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public CoverBean getCover() {
        return cover;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    /**
     * Wraps the cover image address; static, so it can be created without an enclosing SoloLogDto
     * instance.
     */
    public static class CoverBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
