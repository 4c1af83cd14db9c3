package com.quareto.sociax.t4.android.widget;

/**
 * 滚轮选择器的设置。滚轮本身由 OptionPicker 用系统的 NumberPicker 显示，这里只有分隔线的设置。
 */
public class WheelView {

    /**
     * 选中项上下的分隔线：ratio 为线两端各缩进的比例（0 为整行宽）。
     */
    public static class LineConfig {
        public LineConfig(float ratio) {
        }
    }
}
