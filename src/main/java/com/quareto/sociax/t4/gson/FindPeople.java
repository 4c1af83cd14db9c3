/*
 * Parses a list of user entries, each with an avatar, identity fields, a following count and a
 * nested follow-status object. Every level has setters, so entries can be built or changed in code
 * as well as parsed.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 找人（推荐用户）列表应答。
 */
public class FindPeople {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private int agent;
        private int uid;
        private String username;
        /**
         * The underscore key is kept as the Java name so default field-name mapping matches it
         * without an annotation; renaming the field breaks that match.
         */
        private int following_count;
        /**
         * An object rather than a flag: the state is read through
         * getFollowStatus().getFollowing(), which throws NullPointerException when the reply omits
         * followStatus.
         */
        private FollowStatusBean followStatus;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getFollowing_count() {
            return following_count;
        }

        public void setFollowing_count(int following_count) {
            this.following_count = following_count;
        }

        public FollowStatusBean getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(FollowStatusBean followStatus) {
            this.followStatus = followStatus;
        }

        public static class FollowStatusBean {
            /**
             * An int rather than a boolean, so any number in the reply is kept as is; 0 is also
             * the value when the key is missing.
             */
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
