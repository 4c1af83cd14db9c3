/*
 * Immutable event holding one list of strings, passed in the constructor and returned by getFlags
 * as the same list object.
 */
package com.quareto.sociax.live.model;

import java.util.List;

/**
 * 首页公共数据到达后发出的事件，带着拍卖页底部各栏的开关。
 */
public class MainTuijianEvent {
    private List<String> flags;

    public MainTuijianEvent(List<String> flags) {
        this.flags = flags;
    }

    public List<String> getFlags() {
        return flags;
    }
}
