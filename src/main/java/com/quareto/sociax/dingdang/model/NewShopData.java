/*
 * Plain data holder for the shop home screen: header items typed as Paint.ListBean, kind entries
 * typed as AuctionTypeReponse, and a list of goods. Each goods ListBean nests a SellerBean and a
 * list of PicsBean. PicsBean is also reused by GoodsListDto and XinrenYhqData, so its fields
 * define the picture shape for all three. All lists are null until set.
 */
package com.quareto.sociax.dingdang.model;

import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.verify.model.AuctionTypeReponse;

import java.util.List;

/**
 * 商城首页：头部海报、分类与商品。
 */
public class NewShopData {
    /**
     * Header and kind borrow types from other packages, so their fields are defined there, not
     * here.
     */
    private List<Paint.ListBean> header;
    private List<AuctionTypeReponse> kind;
    private List<ListBean> list;

    public List<Paint.ListBean> getHeader() {
        return header;
    }

    public void setHeader(List<Paint.ListBean> header) {
        this.header = header;
    }

    public List<AuctionTypeReponse> getKind() {
        return kind;
    }

    public void setKind(List<AuctionTypeReponse> kind) {
        this.kind = kind;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一件商品：is_wares 为 0 是作品，否则为画材；comment 为评价标记。
     */
    public static class ListBean {
        private int goods_id;
        /**
         * An int that reads 0 when unset, so an item missing this value falls on the 0 side of the
         * check in the class comment.
         */
        private int is_wares;
        private String product_code;
        /**
         * Held as a String and not parsed here.
         */
        private String promotion_price;
        /**
         * Typed with the nested PicsBean below, the same type the other goods classes point at.
         */
        private List<PicsBean> pics;
        private List<Integer> comment;
        /**
         * Each goods item holds one seller object, which is null until set.
         */
        private SellerBean seller;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getIs_wares() {
            return is_wares;
        }

        public void setIs_wares(int is_wares) {
            this.is_wares = is_wares;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }

        public List<Integer> getComment() {
            return comment;
        }

        public void setComment(List<Integer> comment) {
            this.comment = comment;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        /**
         * 卖家：vip_level、canIPublish、caution（保证金）决定角标。
         */
        public static class SellerBean {
            /**
             * uid and avatar exist only on this seller type; the GoodsListDto and XinrenYhqData
             * sellers lack them.
             */
            private int uid;
            private String uname;
            private String avatar;
            private int vip_level;
            /**
             * canIPublish is an int and caution a double; both read 0 when unset, as does
             * vip_level.
             */
            private int canIPublish;
            private double caution;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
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

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public int getCanIPublish() {
                return canIPublish;
            }

            public void setCanIPublish(int canIPublish) {
                this.canIPublish = canIPublish;
            }

            public double getCaution() {
                return caution;
            }

            public void setCaution(double caution) {
                this.caution = caution;
            }
        }

        /**
         * width and height are ints that stay 0 when not set; for example, a picture with only url
         * set reports 0 by 0.
         */
        public static class PicsBean {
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
    }
}
