/*
 * Holds the list of courier companies a buyer can pick when sending goods back.
 */
package com.quareto.sociax.returngoods.model;

import java.util.List;

/**
 * 退货可选的快递公司列表。
 */
public class ExpressMainDto {
    /**
     * Null when unset.
     */
    private List<ExpressDto> data;

    public List<ExpressDto> getData() {
        return data;
    }

    public void setData(List<ExpressDto> data) {
        this.data = data;
    }

    /**
     * key 为快递公司 id，code 为公司名称。
     */
    public static class ExpressDto {
        /**
         * A String here, unlike the int keys of the other option lists, so it is compared with
         * equals.
         */
        private String key;
        /**
         * Display name of the company.
         */
        private String code;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
