/*
 * Holds the status and msg of the batch waybill reply; callers compare status with the codes in
 * the class doc.
 */
package com.quareto.sociax.t4.android.data;

/**
 * 批量下运单（发货）的回复：status 0 成功，200 不在京东配送范围，msg 为提示。
 */
public class WaybillBatchDto {

    private int status;
    private String msg;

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
}
