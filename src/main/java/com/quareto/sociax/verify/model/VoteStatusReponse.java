/*
 * Holds a vote-status reply as a list of Integer values.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 投票状态：data 为各项状态值。
 */
public class VoteStatusReponse {

    /**
     * Elements are boxed, so a null entry throws when unboxed to int.
     */
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
