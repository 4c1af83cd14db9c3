/*
 * Immutable carrier of one int tab value, set only in the constructor and read through getTab.
 */
package com.quareto.sociax.live.model;

/**
 * 搜索结果页返回搜索页时发出的事件，带回当前的标签页。
 */
public class SearchEvent {
    private int tab;

    public SearchEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
