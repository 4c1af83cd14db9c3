/*
 * Mutable bean an order is assembled into, with a seller id, goods lines and a remark; setters at
 * both levels let code fill it field by field.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 提交订单的数据：卖家与所购作品 goods。
 */
public class OrderData {

    private int seller_id;
    /**
     * Starts null; assign a list before adding lines to it.
     */
    private List<GoodsBean> goods;
    private String remark;

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class GoodsBean {
        private int goods_id;
        /**
         * Accepts any int value as given, with no range check in this class.
         */
        private int quantity;
        /**
         * Free text; this class does not check it against any list of specs.
         */
        private String spec_value;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }
    }
}
