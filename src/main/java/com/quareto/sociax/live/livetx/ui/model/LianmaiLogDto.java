/*
 * Holds a list of DataBean records built only from String fields: name, city, title, avatar and
 * two time values. getData returns the very list setData stored, and null before setData runs.
 */
package com.quareto.sociax.live.livetx.ui.model;

import java.util.List;

public class LianmaiLogDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String username;
        private String city_names;
        private String title;
        /**
         * ctime and etime are raw Strings with no parsing in this class, unlike the long time
         * fields in AuctionListNewModel. Any ordering or arithmetic on them must parse the text
         * first.
         */
        private String ctime;
        private String etime;
        private String avatar;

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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
