/*
 * Nests ListBean inside DataBean inside an outer class, and neither outer level has fields. Each
 * ListBean holds a username, a money string and a ctime long.
 */
package com.quareto.sociax.live.model;

public class HongbaoReceiveDto {

    public static class DataBean {

        public static class ListBean {
            private String username;
            /**
             * money is kept as text, so any arithmetic needs parsing first.
             */
            private String money;
            /**
             * Stays 0 if never set.
             */
            private long ctime;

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
        }
    }
}
