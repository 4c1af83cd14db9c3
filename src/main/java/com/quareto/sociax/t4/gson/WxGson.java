/*
 * Carries an int status, a msg string and a DataBean of partnerid, prepayid, noncestr, timestamp
 * and sign strings. Every field has a getter and setter, so a reply can be filled reflectively or
 * assembled in code.
 */
package com.quareto.sociax.t4.gson;

/**
 * 微信支付下单应答：data 为调起支付所需参数。
 */
public class WxGson {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * WxGsonStore.DataBean has the same five fields but is a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as text, so it must be parsed before any numeric use.
         */
        private String timestamp;
        /**
         * sign is stored as received and nothing here recomputes it, so setting another DataBean
         * field afterwards leaves sign unchanged.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
