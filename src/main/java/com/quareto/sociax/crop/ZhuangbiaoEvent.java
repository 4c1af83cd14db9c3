/*
 * Holds one local image path, set at construction and read with getZhutu.
 */
package com.quareto.sociax.crop;

/**
 * 装裱图截图完成事件，带截图（主图）的本地路径。
 */
public class ZhuangbiaoEvent {
    private String zhutu;

    public ZhuangbiaoEvent(String zhutu) {
        this.zhutu = zhutu;
    }

    public String getZhutu() {
        return zhutu;
    }
}
