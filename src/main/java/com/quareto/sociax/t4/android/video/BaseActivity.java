package com.quareto.sociax.t4.android.video;

import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：页面在 onCreate 里自己 setContentView，布局里带自己的标题栏，
 * 所以这里不加标题栏；Fragment 用 getSupportFragmentManager()。
 */
public abstract class BaseActivity extends FragmentActivity {
}
