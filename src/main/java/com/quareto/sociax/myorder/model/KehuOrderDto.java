/*
 * Holds one page of orders seen from the seller side as a list of ListBean. Each entry carries
 * ids, text for display and int flags, plus a picture and bargain list whose types are borrowed
 * from OrderListDto.ListBean, so changes to PicBean or HaggleBean there alter this class too.
 * Getters return the stored objects directly, so a list changed by a caller changes the DTO
 * itself.
 */
package com.quareto.sociax.myorder.model;

import java.util.List;

/**
 * 卖家的客户订单分页列表。
 */
public class KehuOrderDto {
    /**
     * null, not empty, when no list was set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条客户订单：show_* 为 1 时显示对应按钮。
     */
    public static class ListBean {
        /**
         * order_id is the numeric key and order_sn a separate string; member_id stands where
         * OrderListDto.ListBean has seller_id.
         */
        private int order_id;
        private String order_sn;
        private int member_id;
        private int goods_id;
        private String goods_title;
        private String spec_value;
        /**
         * goods_money is a string, so an amount like "99.00" keeps its text and needs parsing
         * before sums.
         */
        private String goods_money;
        /**
         * status_txt and time_txt are ready text; no numeric status is stored in this entry,
         * unlike OrderListDto.ListBean.
         */
        private String status_txt;
        private String time_txt;
        /**
         * is_auction and is_wares are int flags; an absent one reads 0.
         */
        private int is_auction;
        private int is_wares;
        /**
         * This entry has five show_* flags, cert, detail, haggle, refund and ship, fewer than
         * OrderListDto.ListBean's ten; each unset flag reads 0.
         */
        private int show_cert;
        private int show_detail;
        private int show_haggle;
        private int show_refund;
        private int show_ship;
        /**
         * Picture type shared with OrderListDto, so it also carries width and height.
         */
        private OrderListDto.ListBean.PicBean pic;
        /**
         * Bargain entries share OrderListDto's HaggleBean; the list is null when unset.
         */
        private List<OrderListDto.ListBean.HaggleBean> haggle;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public String getGoods_money() {
            return goods_money;
        }

        public void setGoods_money(String goods_money) {
            this.goods_money = goods_money;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getTime_txt() {
            return time_txt;
        }

        public void setTime_txt(String time_txt) {
            this.time_txt = time_txt;
        }

        public int getIs_auction() {
            return is_auction;
        }

        public void setIs_auction(int is_auction) {
            this.is_auction = is_auction;
        }

        public int getIs_wares() {
            return is_wares;
        }

        public void setIs_wares(int is_wares) {
            this.is_wares = is_wares;
        }

        public int getShow_cert() {
            return show_cert;
        }

        public void setShow_cert(int show_cert) {
            this.show_cert = show_cert;
        }

        public int getShow_detail() {
            return show_detail;
        }

        public void setShow_detail(int show_detail) {
            this.show_detail = show_detail;
        }

        public int getShow_haggle() {
            return show_haggle;
        }

        public void setShow_haggle(int show_haggle) {
            this.show_haggle = show_haggle;
        }

        public int getShow_refund() {
            return show_refund;
        }

        public void setShow_refund(int show_refund) {
            this.show_refund = show_refund;
        }

        public int getShow_ship() {
            return show_ship;
        }

        public void setShow_ship(int show_ship) {
            this.show_ship = show_ship;
        }

        public OrderListDto.ListBean.PicBean getPic() {
            return pic;
        }

        public void setPic(OrderListDto.ListBean.PicBean pic) {
            this.pic = pic;
        }

        public List<OrderListDto.ListBean.HaggleBean> getHaggle() {
            return haggle;
        }

        public void setHaggle(List<OrderListDto.ListBean.HaggleBean> haggle) {
            this.haggle = haggle;
        }
    }
}
