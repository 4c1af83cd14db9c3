package com.quareto.sociax.live.model;

public class LiveRoomInfo {

    public static class ChatsBean {

        public static class ListBean {
            private String content;
            private int vip;
            private int auctionBid;
            private String face;
            private String uname;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getAuctionBid() {
                return auctionBid;
            }

            public void setAuctionBid(int auctionBid) {
                this.auctionBid = auctionBid;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }
        }
    }

    public static class DataBean {

        public static class AuctionListBean {
            private int win_uid;
            private String current_price;
            private String incre_price;
            private String title;
            private PicBean pic;

            public int getWin_uid() {
                return win_uid;
            }

            public void setWin_uid(int win_uid) {
                this.win_uid = win_uid;
            }

            public String getCurrent_price() {
                return current_price;
            }

            public void setCurrent_price(String current_price) {
                this.current_price = current_price;
            }

            public String getIncre_price() {
                return incre_price;
            }

            public void setIncre_price(String incre_price) {
                this.incre_price = incre_price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            public static class PicBean {
            }
        }
    }
}
