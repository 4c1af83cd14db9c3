/*
 * Holds the lists that ActivityChatDetail parses the getChatItem answer into with Gson. goods and
 * order both hold GoodsBean entries, and the chat page takes the first order if there is one,
 * otherwise the first goods entry.
 */
package com.quareto.tschat.bean;

import java.util.List;

/** 私聊页顶部展示的商品 / 订单 */
public class ShowItemDto {
    private List<GoodsBean> goods;
    private List<GoodsBean> order;

    public List<GoodsBean> getGoods() { return goods; }
    public void setGoods(List<GoodsBean> goods) { this.goods = goods; }
    public List<GoodsBean> getOrder() { return order; }
    public void setOrder(List<GoodsBean> order) { this.order = order; }

    /** type：1 作品、2 商品、3 拍品、5 秒杀作品、6 画材；订单带 member_id（买家）、seller_id、order_id、order_sn */
    public static class GoodsBean {
        /**
         * The fields from type to order_sn have getters but no setters, so only a reflective
         * filler such as Gson, which sets fields by name, gives them values; otherwise they keep 0
         * or null.
         */
        private int type;
        private int id;
        private int member_id;
        private int seller_id;
        private int order_id;
        private String order_sn;
        private String title;
        /**
         * price is text; the chat list shows it after a ¥ sign on goods cards, while order cards
         * show status in its place.
         */
        private String price;
        private String status;
        private PicBean pic;

        public int getType() { return type; }
        public int getId() { return id; }
        public int getMember_id() { return member_id; }
        public int getSeller_id() { return seller_id; }
        public int getOrder_id() { return order_id; }
        public String getOrder_sn() { return order_sn; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public PicBean getPic() { return pic; }
        public void setPic(PicBean pic) { this.pic = pic; }

        public static class PicBean {
            private String url;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
    }
}
