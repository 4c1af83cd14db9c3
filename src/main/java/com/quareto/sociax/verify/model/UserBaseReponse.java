/*
 * Holds a real-name reply as a list of records, each with name, ID number and phone, with plain
 * accessors.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 实名资料应答。
 */
public class UserBaseReponse {

    /**
     * May be null or empty, so check both before reading get(0).
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String realname;
        /**
         * Held as a string so every character, including a leading zero or a letter, is kept as
         * received.
         */
        private String idcard;
        private String phone;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
