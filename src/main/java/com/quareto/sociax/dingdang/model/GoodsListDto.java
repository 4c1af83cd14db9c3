/*
 * Plain data holder for a category's goods list: the current category fields, a list of KindBean
 * sub-categories and a list of ListBean goods, each item with its pictures, comment list and
 * seller. Nothing here computes, and every list stays null until a setter fills it. Accessor names
 * keep the underscore field names, so bean mappers bind to keys such as p_title and goods_id
 * exactly as spelled.
 */
package com.quareto.sociax.dingdang.model;

import java.util.List;

/**
 * 分类商品列表：当前分类（cid/pid/p_title）、子分类与商品。
 */
public class GoodsListDto {
    private int cid;
    private int pid;
    private String p_title;
    /**
     * Both lists are null until set, not empty, so iterating them before data arrives throws.
     */
    private List<KindBean> kind;
    private List<ListBean> list;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public List<KindBean> getKind() {
        return kind;
    }

    public void setKind(List<KindBean> kind) {
        this.kind = kind;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 子分类：key 为分类 id，code 为名称。
     */
    public static class KindBean {
        private int key;
        private String code;
        /**
         * A local flag that is false by default and changed only through setSelect.
         */
        private boolean select;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Unlike NewShopData.ListBean, this type has no is_wares field, and its seller type differs.
     */
    public static class ListBean {
        private int goods_id;
        private String product_code;
        /**
         * The price is kept as a String, so it stays as received and is not parsed here.
         */
        private String promotion_price;
        /**
         * Pictures reuse NewShopData.ListBean.PicsBean (url, width, height), so a change to that
         * class changes this shape too.
         */
        private List<NewShopData.ListBean.PicsBean> pics;
        private List<Integer> comment;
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
         * Narrower than NewShopData's seller: it has no uid or avatar, and caution is an int here
         * but a double there, so the two seller types are not interchangeable.
         */
        public static class SellerBean {
            private String uname;
            private int vip_level;
            /**
             * canIPublish is an int, not a boolean, so any flag test on it compares numbers.
             */
            private int canIPublish;
            private int caution;

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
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

            public int getCaution() {
                return caution;
            }

            public void setCaution(int caution) {
                this.caution = caution;
            }
        }
    }
}
