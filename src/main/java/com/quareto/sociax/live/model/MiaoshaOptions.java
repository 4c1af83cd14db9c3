/*
 * Holds two option lists. Duration entries pair a code string with an int key, and kind entries
 * add an int pid to the same pair. Each getter returns the stored list itself, which is null until
 * set.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class MiaoshaOptions {
    private List<DurationBean> duration;
    private List<KindBean> kind;

    public List<DurationBean> getDuration() {
        return duration;
    }

    public void setDuration(List<DurationBean> duration) {
        this.duration = duration;
    }

    public List<KindBean> getKind() {
        return kind;
    }

    public void setKind(List<KindBean> kind) {
        this.kind = kind;
    }

    public static class DurationBean {
        private String code;
        private int key;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }

    public static class KindBean {
        /**
         * pid appears only in KindBean, not in DurationBean. It defaults to 0, so an absent pid
         * reads the same as a pid of 0.
         */
        private int pid;
        private String code;
        private int key;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }
}
