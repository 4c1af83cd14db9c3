/*
 * The outer class holds nothing. Its nested IncrePriceBean pairs a String code with a select flag
 * that starts false and changes only through setSelect.
 */
package com.quareto.sociax.live.model;

public class FastOptionsDto {

    public static class IncrePriceBean {
        private String code;
        private boolean select;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
