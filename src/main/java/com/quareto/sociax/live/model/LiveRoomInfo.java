/*
 * Combines a room's DataBean with a ChatsBean. The DataBean holds title, uid, rules text and an
 * auction_list, and the ChatsBean holds a list of chat entries. Each chat ListBean carries
 * content, vip, auctionBid, face and uname. Each AuctionListBean carries win_uid, current and
 * increment prices, title, picture and auction id. Both top-level parts and both lists are null
 * until set, and the getters return the stored references, so callers that edit them change this
 * object.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveRoomInfo {
    /**
     * data and chats are set independently, so one can be present while the other is null.
     */
    private DataBean data;
    private ChatsBean chats;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ChatsBean getChats() {
        return chats;
    }

    public void setChats(ChatsBean chats) {
        this.chats = chats;
    }

    public static class ChatsBean {
        /**
         * Null until setList is called. Iterating an unset list throws NullPointerException.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String content;
            /**
             * A plain int that defaults to 0, with no range check.
             */
            private int vip;
            /**
             * Written in camelCase unlike the snake_case fields around it. A mapper that matches
             * field names exactly binds it to a key spelled auctionBid, not auction_bid.
             */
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
        private String title;
        /**
         * An int here but a String in LiveEditModel.DataBean.
         */
        private int uid;
        /**
         * rules is free text, stored and returned unchanged.
         */
        private String rules;
        /**
         * Null until setAuction_list is called. The list is shared with the caller, not copied.
         */
        private List<AuctionListBean> auction_list;

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public List<AuctionListBean> getAuction_list() {
            return auction_list;
        }

        public void setAuction_list(List<AuctionListBean> auction_list) {
            this.auction_list = auction_list;
        }

        public static class AuctionListBean {
            /**
             * An int that defaults to 0, so an unset winner reads as 0 rather than null. Elsewhere
             * win_uid is a String, where unset means null.
             */
            private int win_uid;
            /**
             * Prices here are doubles, unlike the string prices in the other auction DTOs, so
             * decimal values can round: 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double current_price;
            private double incre_price;
            private String title;
            private PicBean pic;
            private int auction_id;

            public int getWin_uid() {
                return win_uid;
            }

            public void setWin_uid(int win_uid) {
                this.win_uid = win_uid;
            }

            public double getCurrent_price() {
                return current_price;
            }

            public void setCurrent_price(double current_price) {
                this.current_price = current_price;
            }

            public double getIncre_price() {
                return incre_price;
            }

            public void setIncre_price(double incre_price) {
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

            public int getAuction_id() {
                return auction_id;
            }

            public void setAuction_id(int auction_id) {
                this.auction_id = auction_id;
            }

            /**
             * The third nested PicBean in this file's hierarchy. It is a separate type from every
             * other PicBean in this package.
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
    }
}
