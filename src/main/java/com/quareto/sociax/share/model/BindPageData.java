/*
 * Holds the page's two text lines and a nested EwmBean with the image url, each exposed through
 * getters and setters. ewm is null until set, so getEwm().getUrl() needs a null check before use.
 */
package com.quareto.sociax.share.model;

import java.util.List;

/** 关联公众号页：两行说明与公众号二维码 */
public class BindPageData {
    private String title1;
    private String title2;
    private EwmBean ewm;

    public String getTitle1() { return title1; }
    public void setTitle1(String title1) { this.title1 = title1; }
    public String getTitle2() { return title2; }
    public void setTitle2(String title2) { this.title2 = title2; }
    public EwmBean getEwm() { return ewm; }
    public void setEwm(EwmBean ewm) { this.ewm = ewm; }

    public static class EwmBean {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
