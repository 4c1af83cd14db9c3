/*
 * Only a getter exists, so data stays null unless a reflection-based JSON mapper fills it.
 */
package com.quareto.sociax.t4.android.data;

/**
 * 小程序码接口的返回：data 是二维码图片地址。
 */
public class XCxDto {
    private String data;

    public String getData() {
        return data;
    }
}
