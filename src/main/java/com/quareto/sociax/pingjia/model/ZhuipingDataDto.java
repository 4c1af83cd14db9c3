/*
 * Holds what the follow-up review form shows: the goods title and picture, and the review already
 * posted. CommentBean is also the type of the published review in PingjiaShaidanDto, so changing
 * it affects both forms.
 */
package com.quareto.sociax.pingjia.model;

/**
 * 追评表单：商品与原评价。
 */
public class ZhuipingDataDto {
    private String goods_title;
    /**
     * Reuses the picture holder from PingjiaBiaodanDto; null when unset.
     */
    private PingjiaBiaodanDto.GoodsBean.PicBean pic;
    /**
     * The earlier review; null when unset.
     */
    private CommentBean comment;

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public PingjiaBiaodanDto.GoodsBean.PicBean getPic() {
        return pic;
    }

    public void setPic(PingjiaBiaodanDto.GoodsBean.PicBean pic) {
        this.pic = pic;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    /**
     * 已发表的评价。
     */
    public static class CommentBean {
        private String content;
        /**
         * Star score as a float, matching quality_star in CommentDto.
         */
        private float quality_star;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getQuality_star() {
            return quality_star;
        }

        public void setQuality_star(float quality_star) {
            this.quality_star = quality_star;
        }
    }
}
