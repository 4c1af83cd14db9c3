/*
 * Models the reply that lists recommended articles: a page count plus a list of articles, and each
 * article carries its author and that author's follow state. Every class here is a mutable bean
 * with a getter and setter for each field and no other logic, so values pass through unchanged.
 * Reading a follow flag means walking getData(), an element, getUser(), getFollow_state() and
 * getFollowing(). Each object or list link in that chain starts as null until something sets it,
 * so callers must check each step.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 干货推荐文章列表应答。
 */
public class CargoRecommend {

    /**
     * Page count for the whole result set; the class does not compare it with anything, so any
     * paging stop check belongs to the caller.
     */
    private int totalPages;
    /**
     * Stays null until set, which is different from an empty list; iterate only after a null
     * check.
     */
    private List<DataBean> data;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recommended article: text and picture fields, two counters, a board name and the nested
     * author in user.
     */
    public static class DataBean {
        private String title;
        private String pic;
        private int read_count;
        private int reply_count;
        /**
         * Held as a String while read_count and reply_count are ints, so it must be parsed before
         * any arithmetic or numeric comparison with them.
         */
        private String praise;
        private String weiba_name;
        /**
         * The author object; null until set, so getUser().getUname() needs a guard.
         */
        private DataBean.UserBean user;
        private int post_id;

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

        public int getRead_count() {
            return read_count;
        }

        public void setRead_count(int read_count) {
            this.read_count = read_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getWeiba_name() {
            return weiba_name;
        }

        public void setWeiba_name(String weiba_name) {
            this.weiba_name = weiba_name;
        }

        public DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(DataBean.UserBean user) {
            this.user = user;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        /**
         * Author profile attached to an article: level, publish flag, avatar, name, two counters,
         * follow state and uid.
         */
        public static class UserBean {
            private int vip_level;
            /**
             * An int rather than a boolean; the class gives its values no meaning, so callers
             * decide how to test it.
             */
            private int canIPublish;
            private String avatar_middle;
            private String uname;
            private int follower_count;
            private int post_count;
            /**
             * A nested object rather than a plain int, so the follow flag sits one level further
             * down and this link can be null on its own.
             */
            private FollowStateBean follow_state;
            private int uid;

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

            public String getAvatar_middle() {
                return avatar_middle;
            }

            public void setAvatar_middle(String avatar_middle) {
                this.avatar_middle = avatar_middle;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public int getFollower_count() {
                return follower_count;
            }

            public void setFollower_count(int follower_count) {
                this.follower_count = follower_count;
            }

            public int getPost_count() {
                return post_count;
            }

            public void setPost_count(int post_count) {
                this.post_count = post_count;
            }

            public FollowStateBean getFollow_state() {
                return follow_state;
            }

            public void setFollow_state(FollowStateBean follow_state) {
                this.follow_state = follow_state;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            /**
             * Wraps the single following value, so a change to follow status is made with
             * setFollowing on this object.
             */
            public static class FollowStateBean {
                private int following;

                public int getFollowing() {
                    return following;
                }

                public void setFollowing(int following) {
                    this.following = following;
                }
            }
        }
    }
}
