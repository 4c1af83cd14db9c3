/*
 * Nests ListBean inside DataBean inside an outer class with no fields of its own. Each ListBean
 * holds a money string, a ptime long, and unopen_num and number counts.
 */
package com.quareto.sociax.live.model;

public class HongbaoSendDto {

    public static class DataBean {

        public static class ListBean {
            private String money;
            /**
             * A long that reads 0 when unset.
             */
            private long ptime;
            /**
             * unopen_num and number are independent ints. Nothing here keeps unopen_num at or
             * below number, or rejects negative values.
             */
            private int unopen_num;
            private int number;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public long getPtime() {
                return ptime;
            }

            public void setPtime(long ptime) {
                this.ptime = ptime;
            }

            public int getUnopen_num() {
                return unopen_num;
            }

            public void setUnopen_num(int unopen_num) {
                this.unopen_num = unopen_num;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
