/*
 * Lists the user's coupons and, when opened with a nonzero price_favorable extra, lets the user
 * pick one and returns it to the caller. onCreate reads the extra and calls initview, then
 * getAllMedals fetches data on a worker thread and posts the raw response to TaskHandler on the
 * main thread. TaskHandler parses it with Gson into listdata and refreshes the adapter. When
 * price_favorable is zero, the plain coupon list is loaded and taps do nothing. Otherwise a
 * discount lookup for that price is used, the overdue link is hidden, and a tap sets result 350
 * and finishes.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterCardStock;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡劵列表
 */
public class ActivityCardStock extends QuaretoAbscractActivity {

    private CustomListView listview;
    private AdapterCardStock adapterListViewArtUnion;

    private TaskHandler mHandler = new TaskHandler();
    /**
     * The adapter holds this same list instance, and only handleMessage on the main thread changes
     * it.
     */
    private List<CouponUserAvail.DataBean> listdata = new ArrayList<>();
    private RelativeLayout rl_ss;
    public RelativeLayout rl_card_overdue;
    /**
     * Zero means browse mode and any other value means selection mode. It is set only from the
     * launching Intent.
     */
    private double price_favorable = 0;
    private TextView tv_add_ticket;
    /**
     * Set from the credit field of the parsed discount response, and returned when a position past
     * the coupon list is tapped.
     */
    private int jifen = 0;

    /**
     * If the API call throws, msg.obj stays null and the message is still sent, so the handler
     * skips parsing and the list is left unchanged.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 348;
                try {
                    if (price_favorable == 0) {
                        msg.obj = ((Quareto) getApplicationContext()).getShopApi().getCouponUserAvail();
                    } else {
                        // The price is sent as text, so 12.5 becomes "12.5", together with the
                        // constant 2.
                        msg.obj = ((Quareto) getApplicationContext()).getApiGift().getDiscountAvail(String.valueOf(price_favorable), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra, price_favorable keeps its default of 0 and the screen opens in browse
        // mode.
        if (intent.hasExtra("price_favorable")) {
            price_favorable = intent.getDoubleExtra("price_favorable", 0);
        }
        // initview must run first so that the adapter and views TaskHandler uses exist before any
        // result is handled.
        initview();
        getAllMedals();
    }

    private void initview() {
        listview = (CustomListView) findViewById(R.id.listview);
        rl_ss = (RelativeLayout) findViewById(R.id.rl_ss);
        rl_card_overdue = (RelativeLayout) findViewById(R.id.rl_card_overdue);
        tv_add_ticket = (TextView) findViewById(R.id.tv_add_ticket);
        if (price_favorable != 0) {
            rl_card_overdue.setVisibility(View.GONE);
        }
        // The adapter receives listdata itself, so the handler's clear and addAll become visible
        // after notifyDataSetChanged.
        adapterListViewArtUnion = new AdapterCardStock(this, true, listdata, price_favorable);
        listview.setAdapter(adapterListViewArtUnion);
        // The target height is the display height minus 75dp converted to pixels by
        // UnitSociax.dip2px. For example, a 1920-pixel display with a converted value of 225 gives
        // 1695.
        final int screenHeight =
                getWindowManager().getDefaultDisplay().getHeight() - UnitSociax.dip2px(this, 75);
        rl_ss.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so it runs once, because
                        // setLayoutParams below triggers another layout pass.
                        rl_ss.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // rl_ss is only ever stretched to screenHeight and never shrunk, so it is
                        // at least that tall.
                        if (rl_ss.getMeasuredHeight() < screenHeight) {
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams) rl_ss.getLayoutParams();
                            params.height = screenHeight;
                            rl_ss.setLayoutParams(params);
                        }
                    }
                });

        rl_card_overdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCardStock.this, ActivityCardStockNo.class);
                startActivity(intent);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In browse mode (price_favorable of zero or less), taps are ignored and the
                // activity stays open.
                if (price_favorable > 0) {
                    // A position inside listdata returns that coupon's id and amount with jifen 0.
                    // Any later position returns id 0, amount 0 and the stored jifen.
                    if (position < listdata.size()) {
                        Intent intent = new Intent();
                        intent.putExtra("coupon_id", listdata.get(position).getCoupon_user_id());
                        intent.putExtra("coupon_amount", listdata.get(position).getCoupon_amount());
                        intent.putExtra("jifen", 0);
                        // Both branches use result code 350, and finish() then closes the
                        // activity.
                        setResult(350, intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("coupon_id", 0);
                        intent.putExtra("coupon_amount", 0);
                        intent.putExtra("jifen", jifen);
                        setResult(350, intent);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public String getTitleCenter() {
        return "卡劵";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it binds to the
     * main looper and handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 348:
                    // A null obj means the request threw, so nothing is parsed.
                    if (msg.obj != null) {
                        try {
                            // The response type is chosen by the same price_favorable test that
                            // chose the request, so the two tests must stay in sync.
                            if (price_favorable == 0) {
                                CouponUserAvail couponUserAvail = new GsonBuilder()
                                        .serializeNulls().create()
                                        .fromJson(msg.obj.toString(), CouponUserAvail.class);
                                // clear followed by addAll replaces the contents in place rather
                                // than swapping the list the adapter holds.
                                listdata.clear();
                                listdata.addAll(couponUserAvail.getData());
                                adapterListViewArtUnion.notifyDataSetChanged();
                                // The add-ticket prompt is shown only when no coupons came back.
                                if (listdata.size() > 0) {
                                    tv_add_ticket.setVisibility(View.GONE);
                                } else {
                                    tv_add_ticket.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CouponUserAvailIntegral couponUserAvail = new GsonBuilder()
                                        .serializeNulls().create()
                                        .fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                                listdata.clear();
                                listdata.addAll(couponUserAvail.getCoupon());
                                // The adapter receives the credit and the total credit, and jifen
                                // keeps the credit for the click handler.
                                adapterListViewArtUnion.setcredit(couponUserAvail.getCredit(), couponUserAvail.getCreditAll());
                                jifen = couponUserAvail.getCredit();
                                adapterListViewArtUnion.notifyDataSetChanged();
                                if (listdata.size() > 0) {
                                    tv_add_ticket.setVisibility(View.GONE);
                                } else {
                                    tv_add_ticket.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_stock;
    }
}
