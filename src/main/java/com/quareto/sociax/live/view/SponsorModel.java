/*
 * Holds the reward options and tips text for sponsoring; both stay null until set.
 */
package com.quareto.sociax.live.view;

import java.util.List;

/**
 * 赞赏的选项（每项 [花的朵数, 金额]）和安全提示。
 */
public class SponsorModel {
    /**
     * Each inner list is read by position, not by key.
     */
    private List<List<Integer>> options;
    private String tips;

    public List<List<Integer>> getOptions() {
        return options;
    }

    public void setOptions(List<List<Integer>> options) {
        this.options = options;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
