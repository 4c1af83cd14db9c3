/*
 * Wraps a single boolean flag that is fixed when the event is constructed.
 */
package com.quareto.sociax.verify.model;

/**
 * 授权艺术家有变动，授权列表据此刷新。
 */
public class ArtistListEvent {
    private boolean isRefresh;

    public ArtistListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
