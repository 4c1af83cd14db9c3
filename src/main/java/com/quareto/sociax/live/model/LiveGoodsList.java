/*
 * Holds a single goods entry, with names, prices, stock and view counts, and a list of nested
 * picture holders, through accessors that store and return values unchanged. Prices stay as
 * strings and picture sizes sit on the outer object, so any arithmetic or layout work is left to
 * the caller.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveGoodsList {

    private int goods_id;
    private String goods_name;
    private String show_title;
    private String keywords;
    private int category_id;
    /**
     * sale_price and promotion_price are Strings, not numbers, so comparing or adding them needs
     * parsing by the caller, and a null, empty or non-numeric value fails at that parse rather
     * than here.
     */
    private String sale_price;
    private String promotion_price;
    private int stock;
    private int view_times;
    /**
     * The nested PicBean carries only a URL, so these two fields are the only image dimensions
     * this object holds; both read 0 until set.
     */
    private int pic_small_width;
    private int pic_small_height;
    /**
     * pic may be null or empty, and getPic returns the same list reference that setPic stored, so
     * a change made through either is seen by both.
     */
    private List<PicBean> pic;
    private int add_time;
    private String promotion_title;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getView_times() {
        return view_times;
    }

    public void setView_times(int view_times) {
        this.view_times = view_times;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getPromotion_title() {
        return promotion_title;
    }

    public void setPromotion_title(String promotion_title) {
        this.promotion_title = promotion_title;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getPic_small_width() {
        return pic_small_width;
    }

    public void setPic_small_width(int pic_small_width) {
        this.pic_small_width = pic_small_width;
    }

    public int getPic_small_height() {
        return pic_small_height;
    }

    public void setPic_small_height(int pic_small_height) {
        this.pic_small_height = pic_small_height;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /**
     * Holds one picture URL string with no size; it is a separate type from AuctionDto.PicBean.
     */
    public static class PicBean {

        private String smallpic;

        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }
    }
}
