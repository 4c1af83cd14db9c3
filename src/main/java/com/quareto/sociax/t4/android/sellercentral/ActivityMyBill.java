/*
 * Lists bill entries from getSellerMoney page by page, in a pull-to-refresh list that loads in
 * both directions. getAllMedals requests the current page on a worker thread and posts the raw
 * response to TaskHandler on the main thread. The handler parses it into MyBill, stores the total
 * page count in pg and appends one map per entry to list, which AdapterBill draws. Pulling down
 * restarts at page 1 with an empty list. Pulling up asks for the next page, and once page passes
 * pg a toast is shown instead of a request.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterBill;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.MyBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMyBill extends QuaretoAbscractActivity {
    private PullToRefreshListView listview_my_bill;
    private AdapterBill adapterBill;
    /**
     * page is the 1-based page to request next, and pg is the total from the latest response. pg
     * starts at 1 so the first request is allowed before any total is known.
     */
    private int page=1;
    private int pg=1;
    /**
     * Created during construction on the main thread, so its messages are handled there and it may
     * touch the views and list.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Row maps shared with AdapterBill. They are cleared and appended only on the main thread, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 338;
                // Example: the last response said 3 pages and a pull up moves page from 3 to 4.
                // Since 4 > 3, no request is sent; only the toast and the refresh end happen.
                if (page<=pg) {
                    try {
                        // Runs on the worker thread. If the call throws, obj stays null and the
                        // handler steps page back and ends the refresh.
                        message.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerMoney("2",String.valueOf(page));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent even when the call failed, so the handler can always end the refresh.
                    mHandler.sendMessage(message);
                }else{
                    // The toast and the list's refresh state must be touched on the main thread,
                    // not this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityMyBill.this,"到底了", Toast.LENGTH_LONG).show();
                            listview_my_bill.onRefreshComplete();
                        }
                    });
                }
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        getAllMedals();
    }
    private void initview() {
        listview_my_bill = (PullToRefreshListView) findViewById(R.id.listview_my_bill);
        listview_my_bill.setMode(PullToRefreshBase.Mode.BOTH);
        adapterBill = new AdapterBill(this,list);
        listview_my_bill.setAdapter(adapterBill);
        listview_my_bill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pg keeps its old value here; the next response replaces it.
                page=1;
                list.clear();
                adapterBill.notifyDataSetChanged();
                getAllMedals();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page+=1;
                getAllMedals();
            }
        });
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }
    @Override
    public String getTitleCenter() {
        return "账单";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill;
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 338://获取账单
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            MyBill json = gson.fromJson(msg.obj.toString(), MyBill.class);
                            // Updated from every response, so a later getAllMedals compares page
                            // with the current total.
                            pg=json.getTotalPages();
                            // Every field is flattened to a string. For values wrapped in
                            // String.valueOf, a null object becomes the text "null".
                            for (int i = 0; i < json.getData().size() ; i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", json.getData().get(i).getType());
                                map.put("date", String.valueOf(json.getData().get(i).getCtime()));
                                map.put("price", json.getData().get(i).getAmount());
                                map.put("bank",String.valueOf(json.getData().get(i).getWithdraw_info()));
                                map.put("transaction", json.getData().get(i).getSn());
                                map.put("status", String.valueOf(json.getData().get(i).getStatus()));
                                map.put("ptime", String.valueOf(json.getData().get(i).getPayment_time()));
                                map.put("withdraw_status",String.valueOf(json.getData().get(i).getWithdraw_status()));
                                map.put("remark",String.valueOf(json.getData().get(i).getRemark()));
                                map.put("id",String.valueOf(json.getData().get(i).getId()));
                                map.put("t",String.valueOf(json.getData().get(i).getT()));
                                map.put("title",String.valueOf(json.getData().get(i).getTitle()));
                                map.put("payment_code", json.getData().get(i).getPayment_code());
                                list.add(map);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapterBill.notifyDataSetChanged();
                    } else if (page > 1) {
                        page -= 1;
                    }
                    // Ends the pull indicator in every branch, whether the load succeeded or
                    // failed.
                    listview_my_bill.onRefreshComplete();
                    break;
            }
        }
    }
}
