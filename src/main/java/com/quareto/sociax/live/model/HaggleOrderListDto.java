/*
 * Holds a list of order entries together with a list of phrase strings and an int t. Each ListBean
 * entry has a goods title, a nested PicBean image url, an int state, ready-made status and price
 * texts, an end time, and an order_id and order_sn pair. Every accessor reads or writes its field
 * directly, with no checks or copying, so lists passed in stay shared with the caller.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class HaggleOrderListDto {
    private List<String> phrase;
    private int t;
    /**
     * Null until setList is called. getList returns the stored reference itself, so edits made
     * through it change this object.
     */
    private List<ListBean> list;

    public List<String> getPhrase() {
        return phrase;
    }

    public void setPhrase(List<String> phrase) {
        this.phrase = phrase;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String goods_title;
        private PicBean pic;
        /**
         * A plain int with no range check. It is 0 when the value is never set.
         */
        private int state;
        /**
         * status_txt and price_txt are stored exactly as given. Nothing here derives them from
         * state or from any number.
         */
        private String status_txt;
        private String price_txt;
        private int t;
        private String entire;
        /**
         * Kept as a long, so it can hold values beyond the int range that some sibling classes use
         * for time fields.
         */
        private long etime;
        private String acquire;
        /**
         * order_id is an int and order_sn is a String. They are set independently, and nothing
         * checks one against the other.
         */
        private int order_id;
        private String order_sn;

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getPrice_txt() {
            return price_txt;
        }

        public void setPrice_txt(String price_txt) {
            this.price_txt = price_txt;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public String getEntire() {
            return entire;
        }

        public void setEntire(String entire) {
            this.entire = entire;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public String getAcquire() {
            return acquire;
        }

        public void setAcquire(String acquire) {
            this.acquire = acquire;
        }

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

        /**
         * A separate type from the PicBean classes nested in other DTOs of this package, even
         * though the fields match. Instances can't be assigned across them.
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
    }
}
