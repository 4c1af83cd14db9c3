/*
 * Holds the list of goods rows that MultipleSearch wraps one at a time, pairing each with an item
 * type for a multi-type list. Each ListBean mixes status flags, prices, time values, counters,
 * order ids and a PicBean image. The class only stores values, so null checks and numeric
 * conversion fall to the code that reads them.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SearchUserGoodsDto {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String size;
        /**
         * status, is_over, is_del, is_ok, on_sale, gtype and order_status are all ints that read 0
         * when unset, so 0 can't separate a missing value from a real zero.
         */
        private int status;
        private int is_over;
        private int is_del;
        private int auction_count;
        private int is_ok;
        private String title;
        private PicBean pic;
        /**
         * deposit_price, current_price and incre_price are doubles. A double can't hold most
         * decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so shown or compared
         * prices need rounding or BigDecimal.
         */
        private double deposit_price;
        private double current_price;
        private int st;
        private String tag;
        /**
         * stime and etime are int here, while OfficialInfoDto and RoomForcastDto store fields with
         * these names as long. Copying those values in needs an explicit cast, which loses any
         * value above 2147483647.
         */
        private int stime;
        private int repub;
        private int etime;
        /**
         * view_count and view_times are strings, unlike the int auction_count. Sorting or summing
         * them needs Integer.parseInt with a NumberFormatException guard, since string order puts
         * "10" before "9".
         */
        private String view_count;
        private double incre_price;
        private int on_sale;
        private int gtype;
        private int order_status;
        /**
         * from_order_id, order_id, goods_id and auction_id are separate int ids. Nothing here
         * links them, and each reads 0 when unset.
         */
        private int from_order_id;
        private int order_id;
        /**
         * sale_price and promotion_price are strings, unlike the double prices above. Comparing
         * one with current_price means parsing it first, for example with new
         * BigDecimal(sale_price), which throws NumberFormatException for non-numeric text.
         */
        private String sale_price;
        private int dyw_time;
        private String view_times;
        private String promotion_price;
        private int goods_id;
        private int auction_id;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_over() {
            return is_over;
        }

        public void setIs_over(int is_over) {
            this.is_over = is_over;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public void setIs_ok(int is_ok) {
            this.is_ok = is_ok;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public double getDeposit_price() {
            return deposit_price;
        }

        public void setDeposit_price(double deposit_price) {
            this.deposit_price = deposit_price;
        }

        public double getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(double current_price) {
            this.current_price = current_price;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getRepub() {
            return repub;
        }

        public void setRepub(int repub) {
            this.repub = repub;
        }

        public int getEtime() {
            return etime;
        }

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public double getIncre_price() {
            return incre_price;
        }

        public void setIncre_price(double incre_price) {
            this.incre_price = incre_price;
        }

        public int getOn_sale() {
            return on_sale;
        }

        public void setOn_sale(int on_sale) {
            this.on_sale = on_sale;
        }

        public int getGtype() {
            return gtype;
        }

        public void setGtype(int gtype) {
            this.gtype = gtype;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getFrom_order_id() {
            return from_order_id;
        }

        public void setFrom_order_id(int from_order_id) {
            this.from_order_id = from_order_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public int getDyw_time() {
            return dyw_time;
        }

        public void setDyw_time(int dyw_time) {
            this.dyw_time = dyw_time;
        }

        public String getView_times() {
            return view_times;
        }

        public void setView_times(String view_times) {
            this.view_times = view_times;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * The image holds only a url. getPic() returns null when no picture was set, so reading
         * getPic().getUrl() needs a guard.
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
