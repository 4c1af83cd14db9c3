/*
 * Mutable holder for a paged list of posts. It keeps two lists of the same DataBean shape, a page
 * count and a free-text notice. Each post nests its author as MemberBean, and that author nests an
 * AvatarBean. Setters exist at every level, so callers may build or patch instances themselves as
 * well as read them. An absent int field reads as 0 and an absent object as null, so 0 cannot be
 * told apart from a missing value.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 艺术圈文章列表应答：data 文章，contrib_posts 投稿文章，totalPages 总页数。
 */
public class ArtsPosts {

    private int totalPages;
    private List<DataBean> data;
    /**
     * Uses the same DataBean type as data, so one adapter or binder can render entries from either
     * list without conversion.
     */
    private List<DataBean> contrib_posts;
    /**
     * Kept as a raw String with no parsing; any structure inside it is left to the caller.
     */
    private String weiba_notify;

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

    public List<DataBean> getContrib_posts() {
        return contrib_posts;
    }

    public void setContrib_posts(List<DataBean> contrib_posts) {
        this.contrib_posts = contrib_posts;
    }

    public String getWeiba_notify() {
        return weiba_notify;
    }

    public void setWeiba_notify(String weiba_notify) {
        this.weiba_notify = weiba_notify;
    }

    /**
     * One post; counts are ints but praise is a String, so code that compares or sums praise must
     * convert it first and handle null.
     */
    public static class DataBean {
        private String pic;
        private String title;
        /**
         * Held as an int, so it cannot carry a value above Integer.MAX_VALUE and arrives as 0 when
         * absent.
         */
        private int post_time;
        private int read_count;
        private int reply_count;
        private String praise;
        /**
         * Null when the post carries no member object, so callers reading getMember().getUname()
         * need a null check first.
         */
        private MemberBean member;
        private String desc;
        /**
         * is_contrib and contrib_status are plain ints with no constants or checks here; their
         * meaning lives wherever they are compared.
         */
        private int is_contrib;
        private int contrib_status;
        private int post_id;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPost_time() {
            return post_time;
        }

        public void setPost_time(int post_time) {
            this.post_time = post_time;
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

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIs_contrib() {
            return is_contrib;
        }

        public void setIs_contrib(int is_contrib) {
            this.is_contrib = is_contrib;
        }

        public int getContrib_status() {
            return contrib_status;
        }

        public void setContrib_status(int contrib_status) {
            this.contrib_status = contrib_status;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        /**
         * Author summary nested in each post. is_follow is an int flag, not a boolean, so tests
         * must compare it with a number.
         */
        public static class MemberBean {
            private AvatarBean avatar;
            private String uname;
            private int follower_count;
            private int post_count;
            private int is_follow;
            private int uid;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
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

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            /**
             * Wraps a single avatar_middle URL, so the avatar is reached through two levels:
             * getMember().getAvatar().getAvatar_middle(), each of which may be null.
             */
            public static class AvatarBean {
                private String avatar_middle;

                public String getAvatar_middle() {
                    return avatar_middle;
                }

                public void setAvatar_middle(String avatar_middle) {
                    this.avatar_middle = avatar_middle;
                }
            }
        }
    }
}
