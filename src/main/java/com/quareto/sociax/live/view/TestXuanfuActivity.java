/*
 * Activity that only shows the activity_test_xuanfu layout and adds nothing beyond the base class
 * setup.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.video.BaseActivity;

public class TestXuanfuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_xuanfu);
    }
}
