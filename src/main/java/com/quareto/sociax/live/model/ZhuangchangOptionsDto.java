/*
 * Option lists for setting up a session: days, durations and hours, each a list of code/key pairs,
 * plus an int deposit. The three bean classes have identical fields but are separate types, so one
 * list cannot be passed where another list is expected.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class ZhuangchangOptionsDto {
    private List<DaysBean> days;
    private List<DurationBean> duration;
    private List<HoursBean> hours;
    /**
     * deposit is an int, so it holds whole numbers only and is 0 when absent.
     */
    private int deposit;

    public List<DaysBean> getDays() {
        return days;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    public List<DurationBean> getDuration() {
        return duration;
    }

    public void setDuration(List<DurationBean> duration) {
        this.duration = duration;
    }

    public List<HoursBean> getHours() {
        return hours;
    }

    public void setHours(List<HoursBean> hours) {
        this.hours = hours;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    /**
     * Each entry pairs a String code with an int key; the key defaults to 0 when missing, which a
     * caller cannot tell apart from a real 0.
     */
    public static class DaysBean {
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

    /**
     * Same fields as DaysBean, kept as its own type.
     */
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

    /**
     * Same fields as DaysBean, kept as its own type.
     */
    public static class HoursBean {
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
}
