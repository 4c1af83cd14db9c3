/*
 * Holds the invitation home screen's data as plain mutable beans. The outer object carries one
 * income block, three lists of nested beans, a list of share title strings and one share image.
 * Each nested static class is a flat record of its own, and every accessor only reads or writes
 * one field, so nothing here checks, copies or links values. Object fields start as null and
 * numeric ones as 0 until they are set.
 */
package com.quareto.sociax.yaoqing.model;

import java.util.List;

/**
 * 邀请有礼/邀请赏金首页数据：income 我的收益，rank 排行，record 获奖播报，menu 任务菜单，ads 分享标题，adsImg 分享图。
 */
public class YqYlDto {

    private IncomeBean income;
    /**
     * Lists are held by reference: setRank keeps the caller's list and getRank hands that same
     * list back, so a change made through either side shows in this object.
     */
    private List<RankBean> rank;
    private List<RecordBean> record;
    private List<MenuBean> menu;
    private List<String> ads;
    private AdsImgBean adsImg;

    public IncomeBean getIncome() {
        return income;
    }

    public void setIncome(IncomeBean income) {
        this.income = income;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<String> getAds() {
        return ads;
    }

    public void setAds(List<String> ads) {
        this.ads = ads;
    }

    public AdsImgBean getAdsImg() {
        return adsImg;
    }

    public void setAdsImg(AdsImgBean adsImg) {
        this.adsImg = adsImg;
    }

    public static class IncomeBean {

        /**
         * The three income amounts use three different types: all keeps fractions as a double,
         * freeze is a whole int and going stays as text, so summing or comparing them needs going
         * parsed first.
         */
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

    public static class RankBean {

        private int uid;
        private String uname;
        private String avatar;
        private double total;
        /**
         * rank is stored apart from the list order, and nothing here keeps the list sorted by it
         * or by total, so the entry at index 0 need not have rank 1.
         */
        private int rank;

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

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    public static class RecordBean {

        private String uname;
        private String avatar;
        /**
         * amount is text while RankBean.total is a double, so the two cannot be compared without
         * parsing amount.
         */
        private String amount;
        private String title;
        /**
         * select starts false on every new record until setSelect is called.
         */
        private boolean select;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class MenuBean {

        /**
         * type defaults to 0 when it is never set, and this class gives no meaning to any of its
         * values.
         */
        private int type;
        private String title;
        private String tip;
        /**
         * award, like the outer lists, is kept and returned by reference and may be null.
         */
        private List<String> award;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public List<String> getAward() {
            return award;
        }

        public void setAward(List<String> award) {
            this.award = award;
        }
    }

    public static class AdsImgBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
