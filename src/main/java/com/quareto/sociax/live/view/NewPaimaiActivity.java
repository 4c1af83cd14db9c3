/*
 * onCreate inflates activity_new_paimai and then calls initView and initData in that order. Their
 * bodies hold no statements, so the screen shows the layout as declared.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.video.BaseActivity;

/**
 * 我是主播---行从新拍卖
 */

public class NewPaimaiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_paimai);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {

    }
}
