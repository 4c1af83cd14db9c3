/*
 * Holds purchase-limit settings: two time strings and three integers behind getters and setters,
 * with toString printing all five; nothing here parses or validates them.
 */
package com.quareto.sociax.t4.model;

public class Limitbuy {
    /**
     * Kept as raw strings, so no order between stime and etime is checked.
     */
    private String stime;//'开始时间',
    private String etime;//'结束时间',
    private int quantity;//'限制购买数量',
    private int paytime;//'付款时间',
    /**
     * An int flag rather than a boolean; any value set is kept unchanged.
     */
    private int ipcheck;//'是否按IP验证'

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPaytime() {
        return paytime;
    }

    public void setPaytime(int paytime) {
        this.paytime = paytime;
    }

    public int getIpcheck() {
        return ipcheck;
    }

    public void setIpcheck(int ipcheck) {
        this.ipcheck = ipcheck;
    }

    @Override
    public String toString() {
        return "Limitbuy{" +
                "stime='" + stime + '\'' +
                ", etime='" + etime + '\'' +
                ", quantity=" + quantity +
                ", paytime=" + paytime +
                ", ipcheck=" + ipcheck +
                '}';
    }
}
