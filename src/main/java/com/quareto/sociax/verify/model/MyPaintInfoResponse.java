/*
 * Wraps a status code, a message and a DataBean that groups the seller, an item list and share
 * information. Reading a value means walking from the response to data and then to seller, list or
 * shareApp. Each level is a separate object that starts null, so every step down that chain needs
 * its own null check.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 画材店铺页数据：seller 店主，list 画材，share_app 分享信息；status 非 0 时 msg 为提示。
 */
public class MyPaintInfoResponse {

    /**
     * status is an int and reads 0 when unset.
     */
    private int status;
    private String msg;
    /**
     * data stays null if it is never set, so getData() can return null even when status is 0.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private SellerBean seller;
        private List<ListBean> list;
        /**
         * shareApp is spelled in camel case, unlike snake-case fields such as wares_id, and its
         * accessors follow that spelling.
         */
        private ShareAppBean shareApp;

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public ShareAppBean getShareApp() {
            return shareApp;
        }

        public void setShareApp(ShareAppBean shareApp) {
            this.shareApp = shareApp;
        }

        /**
         * Identifies the seller with an int uid and two strings, uname and intro, each null until
         * set.
         */
        public static class SellerBean {

            private int uid;
            private String uname;
            private String intro;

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

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        /**
         * Holds one item. sale_price is a string and needs parsing before arithmetic. pic_width
         * and pic_height are ints stored beside pic, and nothing here checks them against the
         * picture.
         */
        public static class ListBean {

            private int wares_id;
            private String title;
            private String pic;
            private int pic_width;
            private int pic_height;
            private String sale_price;

            public int getWares_id() {
                return wares_id;
            }

            public void setWares_id(int wares_id) {
                this.wares_id = wares_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getPic_width() {
                return pic_width;
            }

            public void setPic_width(int pic_width) {
                this.pic_width = pic_width;
            }

            public int getPic_height() {
                return pic_height;
            }

            public void setPic_height(int pic_height) {
                this.pic_height = pic_height;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }
        }

        /**
         * Holds two strings, h5 and xcx, with plain accessors and no further handling.
         */
        public static class ShareAppBean {

            private String h5;
            private String xcx;

            public String getH5() {
                return h5;
            }

            public void setH5(String h5) {
                this.h5 = h5;
            }

            public String getXcx() {
                return xcx;
            }

            public void setXcx(String xcx) {
                this.xcx = xcx;
            }
        }
    }
}
