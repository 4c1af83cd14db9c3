/*
 * Shows the buyer's account screen: a set of rows that each open another screen, plus two balance
 * figures fetched from the shop API. onCreate binds the views, attaches the click listeners and
 * then starts getAllMedals. getAllMedals calls the API on a worker thread and posts the raw reply
 * to TaskHandler with code 338. The handler runs on the thread that built the activity, so it
 * alone updates the TextViews. It parses the reply as JSON and writes the amount and freeze
 * values, or shows a toast when no reply came back.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityMyAuction;
import com.quareto.sociax.t4.android.member.ActivityPromotionServe;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.sellercentral.ActivityMyBill;
import com.quareto.sociax.t4.android.sellercentral.ActivityTheSellerWithdrawal;
import com.quareto.sociax.verify.view.GoodsAddressListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBuyer extends QuaretoAbscractActivity {
    private TextView tv_money, tv_freeze_money;
    private LinearLayout li_auction,li_001,li_003,li_004,li_005,li_006,li_address;
    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * worker thread are handled on that thread, where views may be updated.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * amount and freeze hold the last parsed balance values; both stay 0 until the first
     * successful reply.
     */
    private double amount;
    private double freeze;
    /**
     * Starts one new worker thread per call, because the network call must not run on the main
     * thread.
     */
    public void getAllMedals(){
        new Thread(new Runnable(){
            @Override
            public void run() {
                Message message = new Message();
                message.what = 338;
                try {
                    // Any exception here is only printed; obj then stays null and the handler
                    // shows the load-failure toast.
                    message.obj = ((Quareto)getApplicationContext()).getShopApi().getSellerMoney("1","1");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Sent whether or not the call succeeded, so each call produces exactly one
                // message for the handler.
                mHandler.sendMessage(message);
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        // Runs after initview, so the TextViews exist by the time the reply is handled.
        getAllMedals();
    }
    private void initview() {
         li_auction = (LinearLayout) findViewById(R.id.li_auction);
        li_001 = (LinearLayout) findViewById(R.id.li_001);
        li_003 = (LinearLayout) findViewById(R.id.li_003);
        li_004 = (LinearLayout) findViewById(R.id.li_004);
        li_005 = (LinearLayout) findViewById(R.id.li_005);
        li_006 = (LinearLayout) findViewById(R.id.li_006);
        li_address = (LinearLayout) findViewById(R.id.li_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_freeze_money = (TextView) findViewById(R.id.tv_freeze_money);
    }
    private void initListener() {
        li_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的地址
                Intent intent = new Intent(ActivityBuyer.this,GoodsAddressListActivity.class);
                startActivity(intent);
            }
        });
        li_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的拍卖
                Intent intent = new Intent(ActivityBuyer.this,ActivityMyAuction.class);
                startActivity(intent);
            }
        });
        li_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的订单
                Intent intent = new Intent(ActivityBuyer.this,MyOrderActivity.class);
                // The tab extra is put as an int, so MyOrderActivity must read it with
                // getIntExtra.
                intent.putExtra("tab",1);
                startActivity(intent);
            }
        });
        li_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //宣传服务中心
                Intent intent = new Intent(ActivityBuyer.this,ActivityPromotionServe.class);
                startActivity(intent);
            }
        });
        li_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //卡券库
                Intent intent = new Intent(ActivityBuyer.this,ActivityCardStock.class);
                startActivity(intent);
            }
        });
        li_005.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的账单
                Intent intent = new Intent();
                intent.setClass(ActivityBuyer.this, ActivityMyBill.class);
                startActivity(intent);
            }
        });
        li_006.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //卖家提现
                Intent intent = new Intent();
                intent.setClass(ActivityBuyer.this, ActivityTheSellerWithdrawal.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public String getTitleCenter() {
        return "我是买家";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityBuyer.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer;
    }
    /**
     * A non-static inner class so it can reach the activity's fields and views; the lint warning
     * about a possible leak is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 338:
                    // obj is null only when getSellerMoney threw on the worker thread.
                    if (msg.obj != null){
                        try {
                            // Expects an object with numeric amount and freeze keys; a missing key
                            // or malformed text throws JSONException, which is only printed, and
                            // the previous values stay on screen.
                            JSONObject j = new JSONObject(msg.obj.toString());
                            amount = j.getDouble("amount");
                            freeze = j.getDouble("freeze");
                            // Concatenating a double with an empty string uses Double.toString, so
                            // 12.5 shows as 12.5 and 100 shows as 100.0, with no fixed number of
                            // decimals.
                            tv_money.setText(amount+"");
                            tv_freeze_money.setText(freeze+"");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ActivityBuyer.this, "余额加载失败", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }
}
