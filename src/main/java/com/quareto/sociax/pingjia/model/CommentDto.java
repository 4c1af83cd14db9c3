/*
 * Carries a product's review summary: overall and per-aspect scores, counts, and the latest
 * reviews. Numeric fields left unset keep 0 and object or list fields stay null, so callers must
 * check stats and latest before use. Renaming a field would change the key that any
 * field-name-based JSON mapper reads.
 */
package com.quareto.sociax.pingjia.model;

import com.quareto.sociax.verify.model.ArtistPageDataDto;

import java.util.List;

/**
 * 作品详情页的买家评价概况：评分、统计与最近的评价。
 */
public class CommentDto {
    /**
     * Overall score kept as a float, while the two aspect scores below are doubles.
     */
    private float star;
    /**
     * Quality score, read by getQuality.
     */
    private double quality;
    /**
     * Shipping score, read by getShipping.
     */
    private double shipping;
    /**
     * Null when unset.
     */
    private StatsBean stats;
    /**
     * Latest reviews in the order received; null when unset.
     */
    private List<LatestBean> latest;

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public double getQuality() {
        return quality;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public StatsBean getStats() {
        return stats;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    public List<LatestBean> getLatest() {
        return latest;
    }

    public void setLatest(List<LatestBean> latest) {
        this.latest = latest;
    }

    /**
     * comments 评价数，prize 好评度（%），sales 成交数。
     */
    public static class StatsBean {
        /**
         * Number of reviews.
         */
        private int comments;
        /**
         * Integer percentage, so 98 means 98% and fractions are not kept.
         */
        private int prize;
        /**
         * Number of completed sales.
         */
        private int sales;

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }
    }

    /**
     * 一条买家评价；comment_time 为秒，telescopic 记住列表中是否已展开。
     */
    public static class LatestBean {
        /**
         * Identifies the review.
         */
        private int comment_id;
        private String uname;
        private String avatar;
        private String goods_title;
        private String content;
        /**
         * Star score of the review as a float, so half stars can be held.
         */
        private float quality_star;
        /**
         * Seconds, so it must be multiplied by 1000 before use with millisecond APIs such as
         * java.util.Date.
         */
        private long comment_time;
        /**
         * Review photos reuse the picture type from ArtistPageDataDto; null when the review has
         * none sent.
         */
        private List<ArtistPageDataDto.DataBean.PicDataBean> pics;
        /**
         * Starts false, so every review begins collapsed until setTelescopic(true).
         */
        private boolean telescopic;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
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

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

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

        public long getComment_time() {
            return comment_time;
        }

        public void setComment_time(long comment_time) {
            this.comment_time = comment_time;
        }

        public List<ArtistPageDataDto.DataBean.PicDataBean> getPics() {
            return pics;
        }

        public void setPics(List<ArtistPageDataDto.DataBean.PicDataBean> pics) {
            this.pics = pics;
        }

        public boolean isTelescopic() {
            return telescopic;
        }

        public void setTelescopic(boolean telescopic) {
            this.telescopic = telescopic;
        }
    }
}
