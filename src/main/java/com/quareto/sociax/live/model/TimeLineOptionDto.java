/*
 * Response envelope with status, msg and a list of DataBean options, each holding a title plus int
 * type and category_id codes. Every field stays at its Java default (null or 0) until its setter
 * runs.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class TimeLineOptionDto {
    private List<DataBean> data;
    /**
     * Other code in this document treats a status of 0 as success. An absent key also leaves this
     * int at 0, so a caller cannot tell the two cases apart from status alone.
     */
    private int status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

    /**
     * One option. Its title is the display text, and the two int codes default to 0 when they are
     * missing.
     */
    public static class DataBean {
        private String title;
        private int type;
        private int category_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }
    }
}
