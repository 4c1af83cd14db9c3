/*
 * Hub screen that splits "my auction" into a buyer side and a seller side. The two tiles are sized
 * in code to equal squares that share the screen width, and each opens its own screen. The back
 * image and the back text both close this screen.
 */
package com.quareto.sociax.t4.android.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.unit.UnitSociax;

/**
 * 我的拍卖
 */

public class ActivityMyAuctionTotal extends QuaretoAbscractActivity {

    private TextView tv_back;
    private ImageView image_back;

    private RelativeLayout rl_buyer;
    private RelativeLayout rl_seller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up first and the listeners attached second, because initListener
        // uses the fields that initview fills in.
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
    }

    private void initview(){

        image_back = (ImageView) findViewById(R.id.image_back);

        rl_buyer = (RelativeLayout) findViewById(R.id.rl_buyer);
        rl_seller = (RelativeLayout) findViewById(R.id.rl_seller);

        // The tile side is the window width minus 36dp, halved. For example, a 1080px window at
        // density 3 gives (1080 - 108) / 2 = 486px, so each tile is 486x486.
        int width = (UnitSociax.getWindowWidth(this) - UnitSociax.dip2px(this, 36)) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // Only the buyer tile gets a 12dp right margin, which makes the gap between the two tiles.
        params.setMargins(0, 0, UnitSociax.dip2px(this, 12), 0);

        // The seller tile gets its own params object. Reusing params would also give it the 12dp
        // right margin.
        LinearLayout.LayoutParams paramsa = new LinearLayout.LayoutParams(width, width);
        rl_buyer.setLayoutParams(params);
        rl_seller.setLayoutParams(paramsa);


        tv_back = (TextView) findViewById(R.id.tv_back);
    }

    private void initListener(){

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buyer tile opens ActivityMyAuction with no extras.
                Intent intent = new Intent(ActivityMyAuctionTotal.this, ActivityMyAuction.class);
                startActivity(intent);
            }
        });

        rl_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seller tile opens ActivitySellCentral, also with no extras.
                Intent intent = new Intent();
                intent.setClass(ActivityMyAuctionTotal.this, ActivitySellCentral.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction_total;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
