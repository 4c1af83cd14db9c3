/*
 * Hosts FragmentCollectShop full-screen in the window's content view.
 */
package com.quareto.sociax.t4.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quareto.sociax.t4.android.fragment.FragmentCollectShop;

/**
 * 我的收藏：收藏的商品（FragmentCollectShop）占满整页
 */
public class ActivityCollectShop extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment on its own, so adding it
        // again would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentCollectShop())
                    .commit();
        }
    }
}
