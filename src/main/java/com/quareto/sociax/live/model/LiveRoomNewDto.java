/*
 * Holds a list of live room entries. Each ListBean carries ids, text fields, integer flags and
 * times, stream and cover addresses, and a nested UserBean with uid, username and face. Every
 * accessor reads or writes one field with no checks, so unset strings and lists read as null and
 * unset ints read as 0.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveRoomNewDto {
    /**
     * The getter returns this same list object, not a copy, so adding or removing items through it
     * changes the DTO. It stays null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One room entry. Fields and accessors keep their snake_case names, so renaming a field
     * changes the property name that any name-based mapper binds to.
     */
    public static class ListBean {
        private int room_id;
        private UserBean user;
        private String city_names;
        private String title;
        private int hongbao;
        private int gift;
        /**
         * stime and etime are ints, so each value must fit in 32 bits. A number above 2147483647
         * cannot be held here.
         */
        private int stime;
        private int etime;
        /**
         * view_count is a String, unlike the int counters beside it. Code that needs a number must
         * parse it and handle null or non-numeric text.
         */
        private String view_count;
        private int lianmai;
        private String push_url;
        private String cover_url;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getCity_names() {
            return city_names;
        }

        public void setCity_names(String city_names) {
            this.city_names = city_names;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHongbao() {
            return hongbao;
        }

        public void setHongbao(int hongbao) {
            this.hongbao = hongbao;
        }

        public int getGift() {
            return gift;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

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

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public int getLianmai() {
            return lianmai;
        }

        public void setLianmai(int lianmai) {
            this.lianmai = lianmai;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        /**
         * Nested inside ListBean, so outside code names it LiveRoomNewDto.ListBean.UserBean. Its
         * uid is an int, while MainSearchPageDto keeps uid as a String.
         */
        public static class UserBean {
            private int uid;
            private String username;
            private String face;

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

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }
        }
    }
}
