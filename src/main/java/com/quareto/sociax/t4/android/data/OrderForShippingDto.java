/*
 * Data holder for the shipping screen's reply. It carries status and msg, the shipping mode, the
 * buyer's AddressBean, the selectable ExpressDto companies and the OrderBean items waiting to
 * ship, each with a PicBean thumbnail. It only stores values and checks nothing, so any list or
 * nested object may be null.
 */
package com.quareto.sociax.t4.android.data;

import com.quareto.sociax.t4.android.entity.ExpressDto;

import java.util.List;

/**
 * 发货信息：发货方式 shipping（0 普通物流发货，1 京东发货，2 京东发货不填单号）、收货地址、快递公司和待发货订单。
 */
public class OrderForShippingDto {

    /**
     * Reply status kept as received; this class gives it no meaning.
     */
    private int status;
    private String msg;
    /**
     * Mode code from the server; nothing here rejects values outside those in the class doc.
     */
    private int shipping;
    /**
     * Receiving address, with the name, phone and each place level kept in separate fields.
     */
    private AddressBean address;
    /**
     * Express companies the seller can choose from.
     */
    private List<ExpressDto> company;
    /**
     * Orders to ship, kept in the order received.
     */
    private List<OrderBean> order;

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

    public int getShipping() {
        return shipping;
    }

    public void setShipping(int shipping) {
        this.shipping = shipping;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<ExpressDto> getCompany() {
        return company;
    }

    public void setCompany(List<ExpressDto> company) {
        this.company = company;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public static class AddressBean {

        private String name;
        private String mobile;
        private String province_name;
        private String city_name;
        private String county_name;
        /**
         * The part of the address below the province, city and county fields.
         */
        private String street;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
    }

    public static class OrderBean {

        /**
         * The numeric id and the order number text are separate values; both are kept as given.
         */
        private int order_id;
        private String order_sn;
        private String goods_title;
        /**
         * The chosen specification of the goods, as text.
         */
        private String spec_value;
        /**
         * The time as text ready to show, not a timestamp.
         */
        private String time_txt;
        /**
         * Goods image; PicBean only carries its url.
         */
        private PicBean pic;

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

        public String getTime_txt() {
            return time_txt;
        }

        public void setTime_txt(String time_txt) {
            this.time_txt = time_txt;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public static class PicBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
