/*
 * Holds what the review form needs: the goods being reviewed with its points reward, one caption
 * per star count, and the positive and negative tags to choose from. Star captions are read by
 * position, so star.get(n - 1) is the text for n stars, e.g. star.get(4) for five stars. A list
 * with fewer entries than the chosen star count throws IndexOutOfBoundsException on that lookup.
 */
package com.quareto.sociax.pingjia.model;

import java.util.List;

/**
 * 评价表单：待评商品、各星级的文字（star[星数-1]）、好评与差评标签。
 */
public class PingjiaBiaodanDto {
    /**
     * Null when unset.
     */
    private GoodsBean goods;
    /**
     * One caption per star level, indexed from zero.
     */
    private List<String> star;
    /**
     * Null when unset.
     */
    private TagsBean tags;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public List<String> getStar() {
        return star;
    }

    public void setStar(List<String> star) {
        this.star = star;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    /**
     * credit 为评价可得积分。
     */
    public static class GoodsBean {
        /**
         * Points as a whole number; 0 when unset.
         */
        private int credit;
        /**
         * Also reused as the picture type by PingjiaShaidanDto and ZhuipingDataDto.
         */
        private PicBean pic;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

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

    /**
     * Positive and negative tags share one element type, so selection is tracked the same way for
     * both.
     */
    public static class TagsBean {
        /**
         * Positive tags.
         */
        private List<GoodBean> good;
        /**
         * Negative tags, using the same GoodBean type as positive ones.
         */
        private List<GoodBean> bad;

        public List<GoodBean> getGood() {
            return good;
        }

        public void setGood(List<GoodBean> good) {
            this.good = good;
        }

        public List<GoodBean> getBad() {
            return bad;
        }

        public void setBad(List<GoodBean> bad) {
            this.bad = bad;
        }

        /**
         * select 为 1 表示已选。
         */
        public static class GoodBean {
            /**
             * Tag id, separate from the display title.
             */
            private int comment_tag_id;
            private String title;
            /**
             * An int flag, not a boolean; it is 0 when unset, so a tag starts unselected.
             */
            private int select;

            public int getComment_tag_id() {
                return comment_tag_id;
            }

            public void setComment_tag_id(int comment_tag_id) {
                this.comment_tag_id = comment_tag_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getSelect() {
                return select;
            }

            public void setSelect(int select) {
                this.select = select;
            }
        }
    }
}
