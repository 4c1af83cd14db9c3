/*
 * Holds one invitation or reward page: income and count arrive as lists and list holds the
 * records, each record type being a static nested bean with plain accessors.
 */
package com.quareto.sociax.yaoqing.model;

import java.util.List;

/**
 * 我的邀请/奖励记录：income 收益，count 人数统计，list 邀请或奖励记录。
 */
public class InvitationDto {

    /**
     * Arrives as a list, so reading a total means checking for null or empty before get(0).
     */
    private List<IncomeBean> income;
    /**
     * Boxed Integer entries; a null entry throws when unboxed to int.
     */
    private List<Integer> count;
    private List<ListBean> list;

    public List<IncomeBean> getIncome() {
        return income;
    }

    public void setIncome(List<IncomeBean> income) {
        this.income = income;
    }

    public List<Integer> getCount() {
        return count;
    }

    public void setCount(List<Integer> count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The three amounts use three types: all is a double, freeze an int that cannot hold
     * fractions, and going a string to parse before use.
     */
    public static class IncomeBean {

        private double all;
        private int freeze;
        private String going;

        public double getAll() {
            return all;
        }

        public void setAll(double all) {
            this.all = all;
        }

        public int getFreeze() {
            return freeze;
        }

        public void setFreeze(int freeze) {
            this.freeze = freeze;
        }

        public String getGoing() {
            return going;
        }

        public void setGoing(String going) {
            this.going = going;
        }
    }

    /**
     * One record; its int fields read 0 and its strings null when not set.
     */
    public static class ListBean {

        private int uid;
        private String uname;
        private String avatar;
        private int pay;
        private int type;
        /**
         * Both a numeric state and a ready-made text are held; nothing here keeps them in step.
         */
        private int state;
        private String state_txt;
        private String title;
        /**
         * The amount is a string, so parse it before adding records together.
         */
        private String amount;
        /**
         * Unlike the long ctime in DongjieDto, this time is a string and needs parsing before date
         * arithmetic.
         */
        private String ctime;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getState_txt() {
            return state_txt;
        }

        public void setState_txt(String state_txt) {
            this.state_txt = state_txt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
