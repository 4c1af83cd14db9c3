package com.quareto.sociax.live.model;

import java.util.List;

public class HongbaoOptionDto {

    public static class MoneyBean {
        private List<Integer> code;
        private boolean select;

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
    }
}
