/*
 * Entry screen for the live section: three panels open LiveShenqingActivity,
 * LiveRoomManageActivity and LiveAuctionActivity, and the back icon closes this screen. initView
 * must run before initListenner, because the listeners are attached to the fields it looks up.
 * Reversing the two calls would throw a NullPointerException.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.video.BaseActivity;

public class LiveFirstActivity extends BaseActivity {
    private RelativeLayout shenRl;
    private RelativeLayout zhiRl;
    private RelativeLayout paiRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since Android rejects window feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_first);
        initView();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shenRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveFirstActivity.this,LiveShenqingActivity.class);
                startActivity(intent);
            }
        });

        zhiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveFirstActivity.this,LiveRoomManageActivity.class);
                startActivity(intent);
            }
        });
        paiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LiveFirstActivity.this,LiveAuctionActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only looks up the three panels; the back icon is found directly in initListenner.
     */
    private void initView() {
        shenRl = findViewById(R.id.shenqing_rl);
        zhiRl = findViewById(R.id.zhiguan_rl);
        paiRl = findViewById(R.id.paiguan_rl);
    }
}
