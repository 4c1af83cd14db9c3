/*
 * A promotion-combo page that only supplies its layout; its view, listener, data and intent hooks
 * are all empty.
 */
package com.quareto.sociax.t4.android.fragment;

import cn.zhenji.R;

/**
 * 会员升级支持的推广类
 */
public class FragmentPromotionCombo extends FragmentSociax {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion_combo;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initIntentData() {

    }
}
