/*
 * Data holder for the ad-slot reply: a status code and a list of DataBean items, each with one
 * image url. It only stores values, so data stays null if it is never set.
 */
package com.quareto.sociax.t4.android.data;

import java.util.List;

/**
 * 广告位接口的返回：status 为 0 时 data 是广告图列表（只取第一张的 url）。
 */
public class AdsDto {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
