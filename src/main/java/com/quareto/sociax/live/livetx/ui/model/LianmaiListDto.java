/*
 * Holds a list of DataBean entries, each a flat record with a name, city, title, avatar,
 * start-time string, three ids and two int values, going and flag. getData returns the same list
 * object that setData stored, so the caller and every later reader share it, and it stays null
 * until setData runs.
 */
package com.quareto.sociax.live.livetx.ui.model;

import java.util.List;

public class LianmaiListDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each DataBean is independent of the others. Its int fields read 0 and its String fields read
     * null until their setters run, so a 0 from getGoing or getFlag cannot be told apart from a
     * value that was never set.
     */
    public static class DataBean {
        private String username;
        private String city_names;
        private String title;
        private int going;
        private int flag;
        private String avatar;
        private String stime;
        /**
         * uid and vote_id are ints here while room_id is a String. Comparing them with other
         * models, such as GoodsListDto where room_id is an int, needs an explicit conversion, and
         * Integer.parseInt throws on null or non-digit text.
         */
        private int uid;
        private int vote_id;
        private String room_id;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public int getGoing() {
            return going;
        }

        public void setGoing(int going) {
            this.going = going;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getVote_id() {
            return vote_id;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
