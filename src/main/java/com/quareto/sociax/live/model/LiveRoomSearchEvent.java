/*
 * Immutable carrier of one string, set once in the constructor and read back through getName.
 */
package com.quareto.sociax.live.model;

/**
 * 直播间搜索页发出的搜索词事件。
 */
public class LiveRoomSearchEvent {
    private String name;

    public LiveRoomSearchEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
