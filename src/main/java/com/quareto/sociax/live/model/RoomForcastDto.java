/*
 * Carries a list of room entries. Each entry has a nested UserBean, a cover url and size, a title,
 * a city_names string, two long times and an int room_id. Nested objects stay null and numbers
 * stay 0 until their setters run.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class RoomForcastDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        private String cover_url;
        private String title;
        private String city_names;
        /**
         * Width and height are int here but String in RoomMeDto, so code shared by both has to
         * convert one form to the other. A 0 here may mean unset.
         */
        private int cover_width;
        private int cover_height;
        private long stime;
        private long etime;
        /**
         * room_id is an int here but a String in RoomStateDto.RoomBean. Matching the two needs
         * String.valueOf or Integer.parseInt, and parseInt throws NumberFormatException on
         * non-numeric text.
         */
        private int room_id;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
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

        public String getCity_names() {
            return city_names;
        }

        public void setCity_names(String city_names) {
            this.city_names = city_names;
        }

        public int getCover_width() {
            return cover_width;
        }

        public void setCover_width(int cover_width) {
            this.cover_width = cover_width;
        }

        public int getCover_height() {
            return cover_height;
        }

        public void setCover_height(int cover_height) {
            this.cover_height = cover_height;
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

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        /**
         * Holds username, face and uid for each entry. getUser() returns null when no user was
         * set, so guard before calling getUsername().
         */
        public static class UserBean {
            private String username;
            private String face;
            private int uid;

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

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
