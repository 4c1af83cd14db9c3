/*
 * One selectable cell of an option grid. setIntegerList keeps the caller's list reference, so
 * later changes the caller makes to that list show up here. select starts false.
 */
package com.quareto.sociax.live.model;

import java.util.List;

/**
 * 赞赏选项的一格：[花的朵数, 金额] 和是否选中。
 */
public class SponsorNewModel {
    private List<Integer> integerList;
    private boolean select;

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
