/*
 * Holds a screenshot-requirement reply: a status and message, the required count, and one DataBean
 * per example with a title and an image url.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

import java.util.List;

/**
 * 任务截图要求：需上传的截图张数 count，及每张截图的说明和示意图。
 */
public class RenwuJietuDto {

    private int status;
    private String msg;
    /**
     * A field of its own, not derived from data, so it can differ from data.size(); nothing here
     * checks that they match.
     */
    private int count;
    private List<DataBean> data;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
