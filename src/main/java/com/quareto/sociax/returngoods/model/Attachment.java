/*
 * Wraps one image URL; RefundDetail also uses it for goods pictures.
 */
package com.quareto.sociax.returngoods.model;

/**
 * 售后凭证图片。
 */
public class Attachment {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
