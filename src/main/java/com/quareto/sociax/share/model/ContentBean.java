/*
 * Plain bean of three strings, c1, c2 and url, each null until set. HandbookCateDetailDto holds a
 * list of these as its content.
 */
package com.quareto.sociax.share.model;


/** 操作手册一页的内容：两段文字与一张图 */
public class ContentBean {
    private String c1;
    private String c2;
    private String url;

    public String getC1() { return c1; }
    public void setC1(String c1) { this.c1 = c1; }
    public String getC2() { return c2; }
    public void setC2(String c2) { this.c2 = c2; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
