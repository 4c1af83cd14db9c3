/*
 * Holds one page of the user's orders as a list of ListBean entries, each a plain holder with no
 * logic. An entry carries the order and goods ids, the seller, title, spec, prices and times as
 * text, an int status with its text, int is_* and show_* flags, one PicBean and a list of
 * HaggleBean. KehuOrderDto.ListBean reuses the PicBean and HaggleBean types, so edits to either
 * affect both DTOs. Unset int and long fields read 0 and unset objects read null.
 */
package com.quareto.sociax.myorder.model;

import java.util.List;

/**
 * 我的订单分页列表。
 */
public class OrderListDto {
    /**
     * null, not an empty list, when no list was set; getList returns this same reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条订单：show_* 为 1 时显示对应按钮。
     */
    public static class ListBean {
        /**
         * order_id is the int key; order_sn is a separate string, and the two are set
         * independently.
         */
        private int order_id;
        private String order_sn;
        private int goods_id;
        /**
         * seller_id pairs with seller_name as text; KehuOrderDto.ListBean holds member_id instead.
         */
        private int seller_id;
        private String seller_name;
        private String goods_title;
        private String spec_value;
        /**
         * price and total_money are both strings, so values like "50.00" and "58.00" stay as given
         * and must be parsed, e.g. with BigDecimal, before comparing or adding.
         */
        private String price;
        private String total_money;
        /**
         * status is the numeric state and status_txt its text; nothing here keeps them in step, so
         * both are only as consistent as whoever set them.
         */
        private int status;
        private String status_txt;
        /**
         * receive_time and confirm_time are text, unlike HaggleBean's ctime and etime, which are
         * longs.
         */
        private String receive_time;
        private String confirm_time;
        /**
         * is_auction, is_wares and is_dyw are int flags that read 0 when unset.
         */
        private int is_auction;
        private int is_wares;
        private int is_dyw;
        /**
         * Ten show_* flags follow: del, pay, cert, refund, comment, detail, haggle, resale,
         * receive and ship; each is an int that reads 0 when unset.
         */
        private int show_del;
        private int show_pay;
        private int show_cert;
        private int show_refund;
        private int show_comment;
        private int show_detail;
        private int show_haggle;
        private int show_resale;
        private int show_receive;
        private int show_ship;
        /**
         * One picture per order; null when unset, so callers must check before reading url.
         */
        private PicBean pic;
        /**
         * An order can carry several bargain entries; the list is null when unset.
         */
        private List<HaggleBean> haggle;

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

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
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

        public int getIs_dyw() {
            return is_dyw;
        }

        public void setIs_dyw(int is_dyw) {
            this.is_dyw = is_dyw;
        }

        public int getShow_del() {
            return show_del;
        }

        public void setShow_del(int show_del) {
            this.show_del = show_del;
        }

        public int getShow_pay() {
            return show_pay;
        }

        public void setShow_pay(int show_pay) {
            this.show_pay = show_pay;
        }

        public int getShow_cert() {
            return show_cert;
        }

        public void setShow_cert(int show_cert) {
            this.show_cert = show_cert;
        }

        public int getShow_refund() {
            return show_refund;
        }

        public void setShow_refund(int show_refund) {
            this.show_refund = show_refund;
        }

        public int getShow_comment() {
            return show_comment;
        }

        public void setShow_comment(int show_comment) {
            this.show_comment = show_comment;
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

        public int getShow_resale() {
            return show_resale;
        }

        public void setShow_resale(int show_resale) {
            this.show_resale = show_resale;
        }

        public int getShow_receive() {
            return show_receive;
        }

        public void setShow_receive(int show_receive) {
            this.show_receive = show_receive;
        }

        public int getShow_ship() {
            return show_ship;
        }

        public void setShow_ship(int show_ship) {
            this.show_ship = show_ship;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public List<HaggleBean> getHaggle() {
            return haggle;
        }

        public void setHaggle(List<HaggleBean> haggle) {
            this.haggle = haggle;
        }

        /**
         * width and height are ints that read 0 when unset; width 800 and height 600 give a
         * height-to-width ratio of 0.75, while unset values give 0 over 0, so any ratio needs a
         * guard.
         */
        public static class PicBean {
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

        /**
         * 砍价：etime 为结束时间（秒），is_over 大于 0 为已结束。
         */
        public static class HaggleBean {
            private int is_over;
            /**
             * ctime and etime are both longs; ctime reads 0 when unset.
             */
            private long ctime;
            private long etime;
            /**
             * This status_txt belongs to the bargain entry and is separate from the order's own
             * status_txt.
             */
            private String status_txt;

            public int getIs_over() {
                return is_over;
            }

            public void setIs_over(int is_over) {
                this.is_over = is_over;
            }

            public long getCtime() {
                return ctime;
            }

            public void setCtime(long ctime) {
                this.ctime = ctime;
            }

            public long getEtime() {
                return etime;
            }

            public void setEtime(long etime) {
                this.etime = etime;
            }

            public String getStatus_txt() {
                return status_txt;
            }

            public void setStatus_txt(String status_txt) {
                this.status_txt = status_txt;
            }
        }
    }
}
