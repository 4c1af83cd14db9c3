/*
 * Three independent int status codes with a getter and setter each; an unset code reads 0, so a
 * missing value looks the same as a status of 0.
 */
package com.quareto.sociax.verify.model;

/**
 * 三种认证的状态码：实名 base、代理 agent、艺术家 artist。
 */
public class AllStatusReponse {

    private int base;
    private int agent;
    private int artist;

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public int getArtist() {
        return artist;
    }

    public void setArtist(int artist) {
        this.artist = artist;
    }
}
