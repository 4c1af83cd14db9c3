/*
 * Pairs a list of BaseSecondDataPeponse entries with an int verifyState; setData keeps the
 * caller's list itself, not a copy, and unset values read null and 0.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

public class BaseDataReponse {

    private List<BaseSecondDataPeponse> data;
    private int verifyState;


    public List<BaseSecondDataPeponse> getData() {
        return data;
    }

    public void setData(List<BaseSecondDataPeponse> data) {
        this.data = data;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

}
