/*
 * Shows the payment-success page for the order number passed as "sn" and fills a two-column
 * staggered grid with goods returned by getSimilarGoods for that order. onCreate binds the views
 * and then starts a background fetch. Its JSON reply arrives in TaskHandler as message 330, is
 * parsed with Gson and converted into per-item string maps for StaggeredAdapter. Tapping the
 * success text opens MyOrderActivity with tab 1 and closes this page.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.gson.SimilarGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付成功页面
 */

public class ActivitySuccessfulTrade extends QuaretoAbscractActivity {
    private TextView  tv_pay_success;
    private RecyclerView recycler_details;
    private TaskHandler mHandler = new TaskHandler();
    private String sn;
    private StaggeredAdapter StaggeredAdapter;

    /**
     * Fetches goods related to sn off the main thread and posts the raw reply as message 330. If
     * the call throws, obj stays null and the grid is left empty.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 330;
                try {
                    msg.obj = ((Quareto)getApplicationContext()).getShopApi().getSimilarGoods(sn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 页面初始化Create
     *@param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the fetch starts, so recycler_details already has its layout
        // manager when the reply arrives.
        init();
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, which would throw here.
        // ActivityShoppingCartOrder always supplies "sn".
        sn = bundle.getString("sn");
        getAllMedals();
        initListener();
    }

    public void init(){
        tv_pay_success=(TextView)findViewById(R.id.tv_pay_success);
        recycler_details = (RecyclerView)findViewById(R.id.recycler_details);
        // Two vertical columns; the "kuan" value in each item map is based on the same split.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    public void initListener(){
        tv_pay_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySuccessfulTrade.this, MyOrderActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,ActivitySuccessfulTrade.this);
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_pay_success;
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        /**
         * Runs on the main thread, so it can build the adapter and attach it to the RecyclerView
         * directly.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 330:
                    if (msg.obj != null) {
                        try {
                            Gson gson1 = new GsonBuilder().serializeNulls().create();
                            SimilarGoods similarGoods = gson1.fromJson(String.valueOf(msg.obj), SimilarGoods.class);
                            /***瀑布流***/
                            WindowManager wm = ActivitySuccessfulTrade.this.getWindowManager();
                            int width = wm.getDefaultDisplay().getWidth();
                            // Only status 0 fills the grid; any other status leaves it empty
                            // without a message.
                            if(similarGoods.getStatus() == 0){
                                List<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < similarGoods.getMsg().size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("zuoping", similarGoods.getMsg().get(i).getTitle());
                                    map.put("jiage", similarGoods.getMsg().get(i).getPromotion_price());
                                    map.put("tupian", similarGoods.getMsg().get(i).getThumbpic());
                                    map.put("id",String.valueOf(similarGoods.getMsg().get(i).getGoods_id()));
                                    // Half the screen width in pixels, e.g. 1080 gives "540",
                                    // stored with every item alongside its thumbnail size.
                                    map.put("kuan", String.valueOf(width / 2));
                                    map.put("width", String.valueOf(similarGoods.getMsg().get(i).getThumbpic_width()));
                                    map.put("height", String.valueOf(similarGoods.getMsg().get(i).getThumbpic_height()));
                                    list1.add(map);
                                }
                                StaggeredAdapter = new StaggeredAdapter(ActivitySuccessfulTrade.this, list1, -1);
                                recycler_details.setAdapter(StaggeredAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }


}
