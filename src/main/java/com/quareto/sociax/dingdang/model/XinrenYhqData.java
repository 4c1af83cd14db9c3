/*
 * Plain data holder for the new-user coupon screen: a status, coupon pictures, and two goods lists
 * that share the WaresBean type. Each PicsBean carries two image URLs, so the shown image can
 * follow the claimed state. WaresBean reuses NewShopData's picture type and has a three-field
 * seller. All lists are null until set.
 */
package com.quareto.sociax.dingdang.model;

import java.util.List;

/**
 * 新人优惠券页：status 0 未领取、1 已领取；wares 为画材，goods 为作品。
 */
public class XinrenYhqData {
    /**
     * An int that reads 0 when unset, which is the unclaimed value named in the class comment.
     */
    private int status;
    private List<PicsBean> pics;
    /**
     * wares and goods use the same WaresBean type, so code reading one list reads the other the
     * same way.
     */
    private List<WaresBean> wares;
    private List<WaresBean> goods;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public List<WaresBean> getWares() {
        return wares;
    }

    public void setWares(List<WaresBean> wares) {
        this.wares = wares;
    }

    public List<WaresBean> getGoods() {
        return goods;
    }

    public void setGoods(List<WaresBean> goods) {
        this.goods = goods;
    }

    /**
     * type 为 1 可点击领取；pic 为未领取图，pic_got 为已领取图。
     */
    public static class PicsBean {
        /**
         * Reads 0 when unset, so only an explicit 1 makes a picture claimable.
         */
        private int type;
        private String pic;
        /**
         * pic and pic_got are separate URLs, and nothing here checks that either is present.
         */
        private String pic_got;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_got() {
            return pic_got;
        }

        public void setPic_got(String pic_got) {
            this.pic_got = pic_got;
        }
    }

    /**
     * Like NewShopData.ListBean without is_wares and comment; its pics reuse that class's PicsBean
     * type.
     */
    public static class WaresBean {
        private int goods_id;
        private String product_code;
        private String promotion_price;
        private List<NewShopData.ListBean.PicsBean> pics;
        private SellerBean seller;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public List<NewShopData.ListBean.PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<NewShopData.ListBean.PicsBean> pics) {
            this.pics = pics;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        /**
         * Holds only three seller values, with caution as a double as in NewShopData and unlike
         * GoodsListDto's int.
         */
        public static class SellerBean {
            private int vip_level;
            private int canIPublish;
            private double caution;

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
    }
}
