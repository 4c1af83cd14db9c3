/*
 * Reuses all paging and display of BillOneFragment and changes only the type sent to
 * getAccountLog.
 */
package com.quareto.sociax.t4.android.sellercentral.fragment;

/**
 * 账单“收入”页：与“全部”页相同，只取 type 1 的账户明细。
 */
public class BillTwoFragment extends BillOneFragment {

    public static BillTwoFragment getInstance() {
        return new BillTwoFragment();
    }

    /** 账户明细的类型：1 收入 */
    @Override
    protected int getType() {
        return 1;
    }
}
