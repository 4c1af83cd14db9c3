/*
 * Holds a list of sold works, each with its ids, artist name, time and a single nested picture
 * object, all with plain accessors.
 */
package com.quareto.sociax.yaoqing.model;

import java.util.List;

/**
 * 卖家近三个月成交作品列表。
 */
public class SellerSoldDto {

    /**
     * Null until set; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * goods_id and order_id are separate ints; each reads 0 if not set.
         */
        private int goods_id;
        private int order_id;
        private int type;
        private String real_name;
        /**
         * A long holds the raw time value; nothing in this class converts or formats it.
         */
        private long time;
        /**
         * A single object here, unlike the list of pictures in ShouCanDto, and null if absent.
         */
        private PicsBean pics;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public PicsBean getPics() {
            return pics;
        }

        public void setPics(PicsBean pics) {
            this.pics = pics;
        }

        /**
         * Static nested, so it can be built without a ListBean instance.
         */
        public static class PicsBean {

            private String bigpic;
            /**
             * Width and height of the big picture; scaling that keeps their ratio shows 1200 by
             * 800 at 600 wide as 400 high.
             */
            private int bigpic_width;
            private int bigpic_height;

            public String getBigpic() {
                return bigpic;
            }

            public void setBigpic(String bigpic) {
                this.bigpic = bigpic;
            }

            public int getBigpic_width() {
                return bigpic_width;
            }

            public void setBigpic_width(int bigpic_width) {
                this.bigpic_width = bigpic_width;
            }

            public int getBigpic_height() {
                return bigpic_height;
            }

            public void setBigpic_height(int bigpic_height) {
                this.bigpic_height = bigpic_height;
            }
        }
    }
}
