/*
 * Holds the current user's ids and int flags plus a nested VipBean, with plain getters and setters
 * and no logic.
 */
package com.quareto.sociax.verify.model;

/**
 * 当前用户的资料：uid、简介，艺术家/代理入驻状态，canIPublish 发布资格，vip 会员信息。
 */
public class MyData {

    private int uid;
    private String intro;
    /**
     * artist, agent and canIPublish are ints, not booleans, so each check must compare the number;
     * all of them read 0 until set.
     */
    private int artist;
    private int agent;
    private int canIPublish;
    /**
     * vip is null until it is set, so check getVip() before reading any of its fields.
     */
    private VipBean vip;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getArtist() {
        return artist;
    }

    public void setArtist(int artist) {
        this.artist = artist;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public int getCanIPublish() {
        return canIPublish;
    }

    public void setCanIPublish(int canIPublish) {
        this.canIPublish = canIPublish;
    }

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * Holds four ints. levelHDays and levelLDays are separate counters and isH is a plain int, and
     * this class checks none of them against level.
     */
    public static class VipBean {

        private int level;
        private int levelHDays;
        private int levelLDays;
        private int isH;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevelHDays() {
            return levelHDays;
        }

        public void setLevelHDays(int levelHDays) {
            this.levelHDays = levelHDays;
        }

        public int getLevelLDays() {
            return levelLDays;
        }

        public void setLevelLDays(int levelLDays) {
            this.levelLDays = levelLDays;
        }

        public int getIsH() {
            return isH;
        }

        public void setIsH(int isH) {
            this.isH = isH;
        }
    }
}
