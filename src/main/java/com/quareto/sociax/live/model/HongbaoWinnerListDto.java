/*
 * Nests a DataBean holding one entry's username, money string, ctime and face string. The outer
 * class only provides a namespace for it.
 */
package com.quareto.sociax.live.model;

public class HongbaoWinnerListDto {

    public static class DataBean {
        private String username;
        /**
         * Has the same field shape as HongbaoReceiveDto.DataBean.ListBean plus face, but the two
         * are unrelated classes and can't be assigned to each other.
         */
        private String money;
        private long ctime;
        private String face;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
