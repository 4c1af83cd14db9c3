/*
 * Holds a list of user results. Each result has uid, uname, avatar, an is_follow int, and a nested
 * comment whose stats hold sales and prize counts. Reading a count walks getData, getComment and
 * getStats, and any of those can return null.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SearchFourDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int uid;
        private String uname;
        private String avatar;
        private CommentBean comment;
        /**
         * is_follow is an int, not a boolean. It reads 0 when unset, so an absent value looks the
         * same as a stored 0.
         */
        private int is_follow;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public static class CommentBean {
            private StatsBean stats;

            public StatsBean getStats() {
                return stats;
            }

            public void setStats(StatsBean stats) {
                this.stats = stats;
            }

            public static class StatsBean {
                /**
                 * sales and prize are int, so arithmetic on them wraps past 2147483647. Both read
                 * 0 when stats exists but the fields were never set.
                 */
                private int sales;
                private int prize;

                public int getSales() {
                    return sales;
                }

                public void setSales(int sales) {
                    this.sales = sales;
                }

                public int getPrize() {
                    return prize;
                }

                public void setPrize(int prize) {
                    this.prize = prize;
                }
            }
        }
    }
}
