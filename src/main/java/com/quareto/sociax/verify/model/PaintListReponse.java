/*
 * Holds one row of a list as flat fields, with plain accessors and no logic.
 */
package com.quareto.sociax.verify.model;

/**
 * 画材管理列表一条：标题、图片、品牌、分类、市场价与秒杀价、库存；on_sale 上架，stick_time 置顶，is_dyw/dyw_time 秒杀及其时间（秒）。
 */
public class PaintListReponse {

    private int wares_id;
    private String title;
    private String pic;
    private String brand;
    private String category_name;
    /**
     * Prices are strings, so comparing factory_price with sale_price needs parsing first: as text,
     * "9.9" sorts after "10".
     */
    private String factory_price;
    private String sale_price;
    private int stock_total;
    /**
     * on_sale, stick_time and is_dyw are ints, not booleans, so tests must compare the numbers;
     * all of them read 0 until set.
     */
    private int on_sale;
    private int stick_time;
    private int is_dyw;
    /**
     * dyw_time is a long while stick_time is an int, so the two time values have different ranges,
     * and any expression mixing them is widened to long.
     */
    private long dyw_time;

    public int getWares_id() {
        return wares_id;
    }

    public void setWares_id(int wares_id) {
        this.wares_id = wares_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFactory_price() {
        return factory_price;
    }

    public void setFactory_price(String factory_price) {
        this.factory_price = factory_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public int getStock_total() {
        return stock_total;
    }

    public void setStock_total(int stock_total) {
        this.stock_total = stock_total;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getStick_time() {
        return stick_time;
    }

    public void setStick_time(int stick_time) {
        this.stick_time = stick_time;
    }

    public int getIs_dyw() {
        return is_dyw;
    }

    public void setIs_dyw(int is_dyw) {
        this.is_dyw = is_dyw;
    }

    public long getDyw_time() {
        return dyw_time;
    }

    public void setDyw_time(long dyw_time) {
        this.dyw_time = dyw_time;
    }
}
