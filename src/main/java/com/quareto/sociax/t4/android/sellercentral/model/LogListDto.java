/*
 * Holds a list of task submission records, each with its images as a nested list; every class here
 * has plain accessors only, and unset lists are null rather than empty.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

import java.util.List;

/**
 * 有奖任务提交记录：审核状态及文字、驳回原因、提交时间、奖金和截图。
 */
public class LogListDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The numeric audit state sits beside audit_txt; this class does not map one to the other,
         * so both must come from the reply.
         */
        private int audit;
        private String audit_txt;
        private String reason;
        private String ctime;
        /**
         * A binary floating-point value, so adding several prizes can pick up rounding error;
         * format it when displaying.
         */
        private double prize;
        /**
         * One ImgsBean per screenshot; null when no images were set.
         */
        private List<ImgsBean> imgs;

        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public String getAudit_txt() {
            return audit_txt;
        }

        public void setAudit_txt(String audit_txt) {
            this.audit_txt = audit_txt;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public double getPrize() {
            return prize;
        }

        public void setPrize(double prize) {
            this.prize = prize;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public static class ImgsBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
