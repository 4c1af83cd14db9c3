/*
 * Describes one live room in a list: times, uid, room id, a lianmai int, its user, view count,
 * position, cover url, title and a short auction_list. Each AuctionListBean keeps only an auction
 * id, a current price and a picture, with id and price both as strings. It is the element type of
 * LiveNewListModel's list. Every accessor stores and returns values unchanged.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveRoomListResponse {
    /**
     * stime and etime are ints here, while HomeLiveBean.LiveBean uses longs. A long above
     * 2147483647 doesn't fit, and casting one to int keeps only its low 32 bits.
     */
    private int stime;
    private int etime;
    private int uid;
    /**
     * An int here but a String in HomeLiveBean.LiveBean. Integer.parseInt bridges the two and
     * throws NumberFormatException on non-digits.
     */
    private int room_id;
    /**
     * A plain int that defaults to 0. The code gives none of its values a meaning.
     */
    private int lianmai;
    private UserBean user;
    /**
     * view_count is text, so numeric sorting or totals need parsing first.
     */
    private String view_count;
    private String position;
    private String cover_url;
    private String title;
    /**
     * Null until setAuction_list is called. getAuction_list returns the same list, so edits
     * through it change this room.
     */
    private List<AuctionListBean> auction_list;

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public int getEtime() {
        return etime;
    }

    public void setEtime(int etime) {
        this.etime = etime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getLianmai() {
        return lianmai;
    }

    public void setLianmai(int lianmai) {
        this.lianmai = lianmai;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AuctionListBean> getAuction_list() {
        return auction_list;
    }

    public void setAuction_list(List<AuctionListBean> auction_list) {
        this.auction_list = auction_list;
    }

    public static class AuctionListBean {
        /**
         * A String here but an int in LiveRoomAuction and LiveRoomAuctionDto.DataBean, so ids must
         * be converted before they are compared.
         */
        private String auction_id;
        private String current_price;
        private PicBean pic;

        public String getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(String auction_id) {
            this.auction_id = auction_id;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        /**
         * Distinct from the other PicBean classes in this package, even though the url field
         * matches.
         */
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
     * Holds the same username and face fields as HomeLiveBean.LiveBean.UserBean, but the two are
     * unrelated types.
     */
    public static class UserBean {
        private String username;
        private String face;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
