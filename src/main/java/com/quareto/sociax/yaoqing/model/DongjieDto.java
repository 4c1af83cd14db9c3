/*
 * Holds one frozen-funds bill entry with plain accessors and no logic.
 */
package com.quareto.sociax.yaoqing.model;

/**
 * 冻结账单一条：金额、时间（秒）、流水号、标题、备注，payment_code 为 income 时是收入。
 */
public class DongjieDto {

    private String sn;
    private String title;
    /**
     * The amount is text, so any sign or decimal formatting arrives as sent; parse it before
     * arithmetic.
     */
    private String amount;
    private String remark;
    /**
     * Compare with "income".equals(payment_code) so a null code gives false instead of throwing.
     */
    private String payment_code;
    /**
     * Seconds, so multiply by 1000L for millisecond time APIs; 1700 s becomes 1700000 ms.
     */
    private long ctime;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
