/*
 * Wraps a list of DataBean items, each holding a cover URL, a name, an int pic_count, a String
 * a_id and an int uid. Every field has a getter and setter, so instances can be filled by a
 * reflective JSON mapper or built in code.
 */
package com.quareto.sociax.t4.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 作品集列表应答。
 */
public class SampleReels {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only DataBean implements Serializable, so single items can go through Java serialization but
     * the SampleReels wrapper cannot. Every field is a String or an int, so nothing else in an
     * item needs to be serializable.
     */
    public static class DataBean implements Serializable {
        private String cover_url;
        private String name;
        private int pic_count;
        private String a_id;
        private int uid;

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public String getA_id() {
            return a_id;
        }

        public void setA_id(String a_id) {
            this.a_id = a_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
