/*
 * Holds one after-sales request as both buyer and seller see it. The outer object carries a status
 * code, a message and a list of requests. Each request bundles its ids, type and state codes, the
 * amount and reason, the return shipping details, the progress steps, the goods, the proof
 * pictures and the addresses. Money appears both as text (money, price) and as doubles
 * (shipping_fee, shipping_pay), so values of the two kinds need converting before they are
 * compared.
 */
package com.quareto.sociax.returngoods.model;

import java.util.List;

/**
 * 售后单详情（买家与卖家共用）。
 */
public class RefundDetail {
    /**
     * Status code of the whole reply, apart from the state of each request.
     */
    private int status;
    /**
     * Message that goes with status.
     */
    private String msg;
    /**
     * Usually read by index; null when unset.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 售后单：status_map 为三步进度，每项为 [文字, 状态码]。
     */
    public static class DataBean {
        /**
         * id is the request itself, order_id the order it belongs to, and order_sn the order
         * number as text.
         */
        private int id;
        private int order_id;
        private int member_id;
        private String order_sn;
        /**
         * Numeric type, paired with type_txt for display.
         */
        private int type;
        /**
         * Display text for type.
         */
        private String type_txt;
        /**
         * Request state as an integer code; 0 when unset.
         */
        private int state;
        /**
         * Int flag for whether an address is required; 0 when unset.
         */
        private int need_address;
        /**
         * Amount kept as text.
         */
        private String money;
        /**
         * Reason as text.
         */
        private String reason;
        /**
         * Free-text note.
         */
        private String remark;
        /**
         * Times are kept as strings and are not parsed here.
         */
        private String submit_time;
        /**
         * Handle time, also kept as a string.
         */
        private String handle_time;
        /**
         * Shipping method as an integer code.
         */
        private int shipping_form;
        /**
         * Courier name and tracking number, both as text.
         */
        private String shipping_name;
        private String shipping_number;
        /**
         * Fee and payment are doubles, unlike money.
         */
        private double shipping_fee;
        private double shipping_pay;
        /**
         * Progress as a list of steps, each a list of two strings: index 0 the label, index 1 the
         * status code. The code is a String, so comparing it as a number needs parsing, e.g.
         * status_map.get(1).get(1) is the code of the second step.
         */
        private List<List<String>> status_map;
        /**
         * Goods in the request; null when unset.
         */
        private List<GoodsBean> goods;
        /**
         * Proof pictures as Attachment URLs.
         */
        private List<Attachment> attach;
        /**
         * Buyer and seller addresses share the SellerAddressBean type; each is a list.
         */
        private List<SellerAddressBean> buyer_address;
        /**
         * Seller address list.
         */
        private List<SellerAddressBean> seller_address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_txt() {
            return type_txt;
        }

        public void setType_txt(String type_txt) {
            this.type_txt = type_txt;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getNeed_address() {
            return need_address;
        }

        public void setNeed_address(int need_address) {
            this.need_address = need_address;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getHandle_time() {
            return handle_time;
        }

        public void setHandle_time(String handle_time) {
            this.handle_time = handle_time;
        }

        public int getShipping_form() {
            return shipping_form;
        }

        public void setShipping_form(int shipping_form) {
            this.shipping_form = shipping_form;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_number() {
            return shipping_number;
        }

        public void setShipping_number(String shipping_number) {
            this.shipping_number = shipping_number;
        }

        public double getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(double shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public double getShipping_pay() {
            return shipping_pay;
        }

        public void setShipping_pay(double shipping_pay) {
            this.shipping_pay = shipping_pay;
        }

        public List<List<String>> getStatus_map() {
            return status_map;
        }

        public void setStatus_map(List<List<String>> status_map) {
            this.status_map = status_map;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<Attachment> getAttach() {
            return attach;
        }

        public void setAttach(List<Attachment> attach) {
            this.attach = attach;
        }

        public List<SellerAddressBean> getBuyer_address() {
            return buyer_address;
        }

        public void setBuyer_address(List<SellerAddressBean> buyer_address) {
            this.buyer_address = buyer_address;
        }

        public List<SellerAddressBean> getSeller_address() {
            return seller_address;
        }

        public void setSeller_address(List<SellerAddressBean> seller_address) {
            this.seller_address = seller_address;
        }

        public static class GoodsBean {
            /**
             * spec_value is the chosen variant text and price is text too.
             */
            private String goods_title;
            private String spec_value;
            private String price;
            /**
             * Goods picture, reusing Attachment.
             */
            private Attachment pic;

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

            public Attachment getPic() {
                return pic;
            }

            public void setPic(Attachment pic) {
                this.pic = pic;
            }
        }

        /**
         * Contact name, address and phone, all as plain strings.
         */
        public static class SellerAddressBean {
            private String name;
            private String address;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
