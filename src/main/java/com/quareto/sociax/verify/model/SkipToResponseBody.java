/*
 * Holds one int taken from a skip-decision reply; it reads 0 until set.
 */
package com.quareto.sociax.verify.model;

/**
 * 跳转判断的应答：data 为用户类型。
 */
public class SkipToResponseBody {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
