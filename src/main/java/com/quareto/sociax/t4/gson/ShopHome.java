/*
 * Describes one goods item: name, spec, a price string, on_sale and goods_id ints, a small-picture
 * width and height, and a list of PicBean entries that each hold one smallpic string. Every field
 * has a getter and setter, so an item can be filled reflectively or built in code.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 商城作品列表项。
 */
public class ShopHome {

    private List<PicBean> pic;
    private String goods_name;
    private String spec;
    /**
     * promotion_price is a String, so it must be parsed before any arithmetic or numeric
     * comparison.
     */
    private String promotion_price;
    private int on_sale;
    private int goods_id;
    /**
     * Both sizes read 0 when absent. A ratio such as 300 / 400 = 0.75 then becomes a division by
     * zero, so guard the height before dividing.
     */
    private int pic_small_width;
    private int pic_small_height;

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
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
