/*
 * Search input screen that sends the typed text to whichever shop launched it. onCreate reads str
 * and the paint, shop and auction flags from the intent. Tapping tv_shop_undo then uses str to
 * pick a branch: 1 for the paint shop, 2 for the shop, 3 for the auction list. The matching flag
 * decides between opening that screen with the text as "search" and returning the text as "ed"
 * with result code 10. The back layout just finishes.
 */
package com.quareto.sociax.t4.android.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionSearchList;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.shop.ActiviytShop;

public class ActivityTaskSearch extends QuaretoAbscractActivity {
    private EditText ed_search;
    private RelativeLayout rl_shop_back;
    /**
     * Stays 0 when the extra is missing, and then no branch in the tap handler matches, so the tap
     * does nothing.
     */
    private int str = 0;
    //这个参数的判断类似于初始化，是判断从哪里进来的页面，比如小型商城页面，或者是隔壁工艺商城
    private boolean paint = false;
    private boolean shop = false;
    private boolean auction = false;
    private TextView tv_shop_undo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        if (getIntent().hasExtra("str")) {
            str = getIntent().getIntExtra("str", 0);
        }
        // Only the presence of these extras matters; their values are ignored.
        if (getIntent().hasExtra("paint")) {
            paint = true;
        }
        if (getIntent().hasExtra("shop")) {
            shop = true;
        }
        if (getIntent().hasExtra("auction")) {
            auction = true;
        }
        init();
    }

    private void init() {
        tv_shop_undo = (TextView) findViewById(R.id.tv_shop_undo);
        ed_search = (EditText) findViewById(R.id.ed_search);
        rl_shop_back = (RelativeLayout) findViewById(R.id.rl_shop_back);
        tv_shop_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: str=2 with a "shop" extra opens ActiviytShop with the query, while
                // str=2 without it returns result 10. A flag only counts in its own branch, so
                // "paint" has no effect when str is 2.
                if (str == 1) {
                    if (paint) {
                        Intent intent = new Intent(ActivityTaskSearch.this, ActivityPaintShop.class);
                        intent.putExtra("search", ed_search.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        // The caller receives this through onActivityResult only if it started
                        // this screen for a result.
                        Intent intent = new Intent();
                        intent.putExtra("ed", ed_search.getText().toString());
                        setResult(10, intent);
                        finish();
                    }

                } else if (str == 2) {
                    if (shop) {
                        Intent intent = new Intent(ActivityTaskSearch.this, ActiviytShop.class);
                        intent.putExtra("search", ed_search.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ed", ed_search.getText().toString());
                        setResult(10, intent);
                        finish();
                    }
                } else if (str == 3) {
                    if (auction) {
                        Intent intent = new Intent(ActivityTaskSearch.this, ActivityAuctionSearchList.class);
                        intent.putExtra("search", ed_search.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ed", ed_search.getText().toString());
                        setResult(10, intent);
                        finish();
                    }
                }
            }
        });
        // No result is set, so a caller waiting for a result gets RESULT_CANCELED.
        rl_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
