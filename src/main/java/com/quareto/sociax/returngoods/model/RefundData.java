/*
 * Holds the choices offered before an after-sales request is made. Each DataBean carries the
 * request type, a pickup flag, the refundable amount and the reason and type options as key and
 * name pairs. ReasonsBean and TypesBean have the same shape but are separate classes, so one
 * cannot be passed where the other is expected.
 */
package com.quareto.sociax.returngoods.model;

import java.util.List;

/**
 * 申请售后前的可选项：退款原因、售后类型、是否上门取件与可退金额。
 */
public class RefundData {
    /**
     * Null when unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Numeric type; 0 when unset.
         */
        private int type;
        /**
         * Int flag for doorstep pickup; 0 when unset.
         */
        private int pickup;
        /**
         * Amount kept as text, so any arithmetic needs it parsed first.
         */
        private String amount;
        /**
         * Refund reasons; null when unset.
         */
        private List<ReasonsBean> reasons;
        /**
         * After-sales types; null when unset.
         */
        private List<TypesBean> types;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPickup() {
            return pickup;
        }

        public void setPickup(int pickup) {
            this.pickup = pickup;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<ReasonsBean> getReasons() {
            return reasons;
        }

        public void setReasons(List<ReasonsBean> reasons) {
            this.reasons = reasons;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class ReasonsBean {
            /**
             * Integer key for this reason.
             */
            private int key;
            private String code;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        public static class TypesBean {
            /**
             * Integer key for this type.
             */
            private int key;
            private String code;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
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
}
