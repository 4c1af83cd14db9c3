/*
 * Holds a list of MoneyBean options. Each option has a list of integer codes, a select flag and a
 * String id.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class HongbaoOptionDto {
    private List<MoneyBean> money;

    public List<MoneyBean> getMoney() {
        return money;
    }

    public void setMoney(List<MoneyBean> money) {
        this.money = money;
    }

    public static class MoneyBean {
        /**
         * The elements are boxed Integers, so an element may be null, and unboxing a null element
         * throws NullPointerException.
         */
        private List<Integer> code;
        /**
         * Defaults to false. Nothing here ensures that only one MoneyBean in the list is selected.
         */
        private boolean select;
        private String id;

        public List<Integer> getCode() {
            return code;
        }

        public void setCode(List<Integer> code) {
            this.code = code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
