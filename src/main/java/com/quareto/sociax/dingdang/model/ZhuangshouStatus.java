/*
 * Plain result holder for a resale check or submit: status and msg, plus data as an int id that
 * reads 0 when unset.
 */
package com.quareto.sociax.dingdang.model;

/**
 * 转售校验/提交结果：status 为状态，msg 为提示，data 为转售作品 id。
 */
public class ZhuangshouStatus {
    private int status;
    private String msg;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
