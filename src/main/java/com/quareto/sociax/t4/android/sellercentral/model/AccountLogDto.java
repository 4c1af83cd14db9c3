/*
 * Holds an account log reply as a list of DataBean entries, with accessors only and no logic. If
 * nothing is set, String and List fields stay null and int fields stay 0, so readers must handle a
 * null list and null strings.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

import java.util.List;

/**
 * 账户流水：每条有类型（payment_code 为 sum 是收入，否则支出）、金额、交易号、时间、状态、提现信息和备注。
 */
public class AccountLogDto {

    /**
     * Null rather than empty when nothing was set, so callers that iterate must check it first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private int t;
        private String type;
        private String sn;
        private String title;
        /**
         * Kept as text, not a number, so any sum or comparison has to parse it first, and parsing
         * fails on null.
         */
        private String amount;
        /**
         * Under the class comment's rule, any value other than that exact string, null included,
         * counts as an expense.
         */
        private String payment_code;
        /**
         * Time and status come only as text here; this class has no numeric time or status to sort
         * or filter by.
         */
        private String ctime_str;
        private String status_str;
        private String withdraw_info;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public String getCtime_str() {
            return ctime_str;
        }

        public void setCtime_str(String ctime_str) {
            this.ctime_str = ctime_str;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getWithdraw_info() {
            return withdraw_info;
        }

        public void setWithdraw_info(String withdraw_info) {
            this.withdraw_info = withdraw_info;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
