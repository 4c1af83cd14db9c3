/*
 * Carries a name and an id that are set once in the constructor; with no setters, they cannot
 * change after the event is built.
 */
package com.quareto.sociax.live.model;

/**
 * 拍品搜索页选中一位作者后发出的事件：作者名和 uid。
 */
public class TuijianSearchEvent {
    private String name;
    /**
     * Holds the value the class comment calls the author's uid.
     */
    private int sid;

    public TuijianSearchEvent(String name, int sid) {
        this.name = name;
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public int getSid() {
        return sid;
    }
}
