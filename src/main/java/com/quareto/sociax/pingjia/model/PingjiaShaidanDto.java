/*
 * Holds the review centre lists: goods still to review and goods already reviewed. Both lists use
 * GoingBean, so one entry keeps the same shape whichever list it is in. Object fields left unset
 * stay null, so comment must be checked before reading it.
 */
package com.quareto.sociax.pingjia.model;

import java.util.List;

/**
 * 评价中心：待评价（going）与已评价（end）。
 */
public class PingjiaShaidanDto {
    /**
     * Goods still awaiting a review.
     */
    private List<GoingBean> going;
    /**
     * Goods already reviewed, same element type.
     */
    private List<GoingBean> end;

    public List<GoingBean> getGoing() {
        return going;
    }

    public void setGoing(List<GoingBean> going) {
        this.going = going;
    }

    public List<GoingBean> getEnd() {
        return end;
    }

    public void setEnd(List<GoingBean> end) {
        this.end = end;
    }

    /**
     * 一件待评/已评商品：type 为商品类型，comment 为已发表的评价。
     */
    public static class GoingBean {
        /**
         * The order id, goods id and seller id together locate this goods within an order.
         */
        private int order_id;
        private int goods_id;
        private int seller_id;
        /**
         * Numeric goods type; its values are not interpreted here.
         */
        private int type;
        private String goods_title;
        /**
         * Review status as an integer code; 0 when unset.
         */
        private int comment_status;
        /**
         * Points as a whole number.
         */
        private int credit;
        /**
         * Reuses the picture holder from PingjiaBiaodanDto.
         */
        private PingjiaBiaodanDto.GoodsBean.PicBean pic;
        /**
         * Reuses the review type of ZhuipingDataDto; null when unset.
         */
        private ZhuipingDataDto.CommentBean comment;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public int getComment_status() {
            return comment_status;
        }

        public void setComment_status(int comment_status) {
            this.comment_status = comment_status;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public PingjiaBiaodanDto.GoodsBean.PicBean getPic() {
            return pic;
        }

        public void setPic(PingjiaBiaodanDto.GoodsBean.PicBean pic) {
            this.pic = pic;
        }

        public ZhuipingDataDto.CommentBean getComment() {
            return comment;
        }

        public void setComment(ZhuipingDataDto.CommentBean comment) {
            this.comment = comment;
        }
    }
}
