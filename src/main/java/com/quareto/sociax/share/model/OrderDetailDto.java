/*
 * Maps the order-detail reply: a status code, a message and one data object for the order. The
 * order carries its goods list, a seller, a structured address and a mix of money, state and time
 * fields, each in the type the reply uses. Field names mirror the JSON keys through snake_case
 * getters and setters, so a mapper that binds by setter name matches them by those names. Renaming
 * one breaks the match for that key. Missing keys leave ints at 0 and objects and strings at null.
 */
package com.quareto.sociax.share.model;

import java.util.List;

/**
 * 订单详情应答：data 订单，含作品 goods、卖家 seller、收货地址。
 */
public class OrderDetailDto {

    /**
     * Top-level code of the reply, distinct from data.status, which is the order's own state.
     */
    private int status;
    /**
     * Null when the reply carries no data object, so callers check it before reading any order
     * field.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A single order. Several facts arrive in two forms (seller_id with seller, status with
     * status_txt, order_id here and in each goods row), and nothing here keeps those pairs in
     * step.
     */
    public static class DataBean {
        /**
         * Each row is one ordered item. The list is null, not empty, when the key is absent.
         */
        private List<DataBean.GoodsBean> goods;
        /**
         * pay_time is an int while the confirm, shipping, receive, submit and refund times are
         * strings, so formatting code has to treat it separately.
         */
        private int pay_time;
        private String confirm_time;
        private int seller_id;
        private int shipping_id;
        private String shipping_number;
        /**
         * Seller display data. seller_id holds the id separately and can be read even when this
         * object is null.
         */
        private SellerBean seller;
        /**
         * is_auction and is_wares are plain ints as sent. No mapping to a boolean is made here.
         */
        private int is_auction;
        private int is_wares;
        private String shipping_time;
        private String receive_time;
        private String shipping_name;
        /**
         * Despite its name this is a nested object, not a string, so the JSON value must be an
         * object with the address keys for it to be filled.
         */
        private DataBean.AddressStringBean address_string;
        /**
         * The money total is kept as text, while coupon_amount and discount are ints. Adding or
         * comparing them needs total_money parsed first.
         */
        private String total_money;
        private String remark;
        private String order_sn;
        private String submit_time;
        /**
         * Same order id that each GoodsBean also carries. A mismatch between them is not detected
         * here.
         */
        private int order_id;
        private int coupon_amount;
        /**
         * Text label sent alongside the numeric status below. The two are stored independently.
         */
        private String status_txt;
        private int status;
        private int member_id;
        private int address_id;
        private int discount;
        private String refund_submit_time;
        private String refund_handle_time;

        public List<DataBean.GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<DataBean.GoodsBean> goods) {
            this.goods = goods;
        }

        public int getPay_time() {
            return pay_time;
        }

        public void setPay_time(int pay_time) {
            this.pay_time = pay_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public int getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(int shipping_id) {
            this.shipping_id = shipping_id;
        }

        public String getShipping_number() {
            return shipping_number;
        }

        public void setShipping_number(String shipping_number) {
            this.shipping_number = shipping_number;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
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

        public String getShipping_time() {
            return shipping_time;
        }

        public void setShipping_time(String shipping_time) {
            this.shipping_time = shipping_time;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public DataBean.AddressStringBean getAddress_string() {
            return address_string;
        }

        public void setAddress_string(DataBean.AddressStringBean address_string) {
            this.address_string = address_string;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(int coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getRefund_submit_time() {
            return refund_submit_time;
        }

        public void setRefund_submit_time(String refund_submit_time) {
            this.refund_submit_time = refund_submit_time;
        }

        public String getRefund_handle_time() {
            return refund_handle_time;
        }

        public void setRefund_handle_time(String refund_handle_time) {
            this.refund_handle_time = refund_handle_time;
        }

        /**
         * Receiver name, region names, street and mobile as separate strings, so display code
         * joins province, city, county and street itself. Any missing part is null.
         */
        public static class AddressStringBean {
            private String name;
            private String province_name;
            private String city_name;
            private String county_name;
            private String street;
            private String mobile;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getCounty_name() {
                return county_name;
            }

            public void setCounty_name(String county_name) {
                this.county_name = county_name;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * One ordered item with its thumbnail, title, spec values, quantity, price and deposit
         * data.
         */
        public static class GoodsBean {
            private String smallpic;
            private String goods_title;
            /**
             * Spec values as a list of strings. It is null when absent, so joining them needs a
             * check first.
             */
            private List<String> spec_value;
            /**
             * quantity and price are both strings, so a line total needs both parsed.
             */
            private String quantity;
            private String price;
            /**
             * type is an int taken as sent. Nothing in this class interprets it.
             */
            private int type;
            private int goods_id;
            private int order_id;
            /**
             * deposit_inflate is a double while deposit and credit are strings, so mixed
             * arithmetic needs the latter parsed.
             */
            private double deposit_inflate;
            private String deposit;
            private String credit;

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public List<String> getSpec_value() {
                return spec_value;
            }

            public void setSpec_value(List<String> spec_value) {
                this.spec_value = spec_value;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public double getDeposit_inflate() {
                return deposit_inflate;
            }

            public void setDeposit_inflate(double deposit_inflate) {
                this.deposit_inflate = deposit_inflate;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }
        }

        /**
         * Seller contact and display data: phone, user name and avatar, each a string that is null
         * when absent.
         */
        public static class SellerBean {
            private String phone;
            private String uname;
            private String avatar;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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
        }
    }
}
