/*
 * Wraps a reply made of a status integer, a message, a data string and a nested ParamBean holding
 * url, title and img strings. Every accessor is a direct field read or write.
 */
package com.quareto.sociax.live.model;

/**
 * 分享内容应答：param 分享的标题、图片、地址。
 */
public class LiveShareModel {

    private String data;
    /**
     * Null until setParam runs, so code calling getParam().getUrl() must check for null first.
     */
    private ParamBean param;
    /**
     * Defaults to 0 when never set, so a missing status cannot be told apart from a status of 0.
     */
    private int status;
    private String msg;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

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

    public static class ParamBean {
        private String url;
        private String title;
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
