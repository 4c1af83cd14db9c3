/*
 * Pairs an int uid with a uname string through plain getters and setters; uid reads 0 until it is
 * set.
 */
package com.quareto.sociax.verify.model;

/**
 * 搜索到的艺术家：uid、uname。
 */
public class AuctionSearchReponse {

    private int uid;
    private String uname;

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
}
