/*
 * Holds an item's fields as strings: title, cid, pid, stock, sprice, pprice, brand, keyword,
 * duration and pics, plus an int id. Nothing converts or validates them, so numeric-looking values
 * stay text. The code that fills or reads this object must do any formatting and parsing.
 */
package com.quareto.sociax.live.model;

public class MiaoshaSubDto {
    private String title;
    private String cid;
    private String pid;
    private String stock;
    private String sprice;
    private String pprice;
    private String brand;
    private String keyword;
    private String duration;
    /**
     * pics is one String, not a list, so several pictures must be packed into that single value
     * and split out of it by the caller.
     */
    private String pics;
    /**
     * id is the only int field. When never set it reads 0, which a caller cannot tell apart from a
     * real id of 0.
     */
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
