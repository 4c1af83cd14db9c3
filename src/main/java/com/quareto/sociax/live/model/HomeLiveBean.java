/*
 * Groups a LiveBean describing one live room and its nested UserBean. The room has an id, title,
 * cover url, position, view count, and start and end times. The user has a username and a face
 * string. The outer class has no fields and only provides a namespace for the nested types. All
 * accessors store and return values unchanged.
 */
package com.quareto.sociax.live.model;

public class HomeLiveBean {

    public static class LiveBean {
        /**
         * room_id is a String here but an int in LiveRoomListResponse, so moving a value between
         * them needs parsing or String.valueOf.
         */
        private String room_id;
        private UserBean user;
        /**
         * stime and etime are longs that default to 0. Nothing keeps etime after stime.
         */
        private long stime;
        private long etime;
        private String position;
        /**
         * view_count is text, so summing or comparing counts means parsing it first. Compared as
         * strings, "9" sorts after "10".
         */
        private String view_count;
        private String cover_url;
        private String title;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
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

        /**
         * A different class from LiveRoomListResponse.UserBean, although both hold username and
         * face.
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
}
