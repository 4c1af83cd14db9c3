/*
 * Flat record for one goods row, holding goods and order ids, sale and order state codes, prices,
 * a view count and two image holders. Every price and the view count are Strings, so any
 * arithmetic or comparison needs parsing first. The int state codes order_status and on_sale sit
 * beside a ready-made text version in order_status_str. All fields start at Java defaults and are
 * filled only through the setters.
 */
package com.quareto.sociax.live.model;

public class YikoujiaListData {
    /**
     * goods_id and order_id are int, so an id beyond the int range cannot be held here.
     */
    private int goods_id;
    private int gtype;
    private int order_id;
    private int on_sale;
    private int order_status;
    /**
     * A second order id, held separately from order_id; it stays 0 when absent.
     */
    private int from_order_id;
    private String size;
    /**
     * sale_price is kept as text, so it keeps the exact form it was given; parse it before
     * comparing it with promotion_price.
     */
    private String sale_price;
    /**
     * dyw_time is an int and not a long like the time fields in the other models here, so it
     * cannot hold values past the int range.
     */
    private int dyw_time;
    /**
     * view_times is a String, not a number, so sorting by it as text puts "9" after "10".
     */
    private String view_times;
    private String promotion_price;
    private String tag;
    /**
     * pic and pics are each a single object, not lists, and each holds only a url.
     */
    private PicBean pic;
    private String title;
    private String spec;
    /**
     * order_status_str is separate from order_status, and nothing here keeps the two in step.
     */
    private String order_status_str;
    private PicsBean pics;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getFrom_order_id() {
        return from_order_id;
    }

    public void setFrom_order_id(int from_order_id) {
        this.from_order_id = from_order_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public int getDyw_time() {
        return dyw_time;
    }

    public void setDyw_time(int dyw_time) {
        this.dyw_time = dyw_time;
    }

    public String getView_times() {
        return view_times;
    }

    public void setView_times(String view_times) {
        this.view_times = view_times;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getOrder_status_str() {
        return order_status_str;
    }

    public void setOrder_status_str(String order_status_str) {
        this.order_status_str = order_status_str;
    }

    public PicsBean getPics() {
        return pics;
    }

    public void setPics(PicsBean pics) {
        this.pics = pics;
    }

    /**
     * The two holders have the same shape but are distinct types, so a PicBean cannot be passed
     * where a PicsBean is expected.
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

    public static class PicsBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
