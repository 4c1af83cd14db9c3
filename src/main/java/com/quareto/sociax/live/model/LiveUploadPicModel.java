/*
 * Holds a list of DataBean entries, each pairing an int id with a url string.
 */
package com.quareto.sociax.live.model;

import java.util.List;

/**
 * 图片上传应答：data 上传后的图片 id 与地址。
 */
public class LiveUploadPicModel {

    /**
     * Null when never set, and returned as the same object, so callers must check for null and any
     * changes they make show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
