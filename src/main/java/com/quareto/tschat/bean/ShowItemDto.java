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

    public static class GoodsBean {
        private String title;
        private String price;
        private String status;
        private PicBean pic;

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
