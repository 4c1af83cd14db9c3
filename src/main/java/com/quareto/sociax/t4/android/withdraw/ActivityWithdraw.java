/*
 * Wallet screen showing the seller's balance in a list header and a pageable list of bill records
 * under it. `onCreate` requests the balance (message 338); that reply sets the static `amount`,
 * which the withdrawal form also reads and lowers. The same reply stores the help HTML and then
 * requests the first bill page (message 360). `page` is the page last asked for and `pg` the total
 * page count from the latest reply. Pull-down resets both and clears `list`, pull-up advances
 * `page`, and failed or past-the-end requests step `page` back. Workers post replies to
 * `TaskHandler` on the main thread.
 */
package com.quareto.sociax.t4.android.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import com.quareto.sociax.t4.android.sellercentral.ActivityTheSellerWithdrawal;
import com.quareto.sociax.t4.gson.MyBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWithdraw extends QuaretoAbscractActivity {

    private LinearLayout ll_top_up,ll_transfer;
    private TextView tv_my_score;
    private ListView listView;
    private TaskHandler mHandler = new TaskHandler();
    private AdapterBill adapterBill;
    private View headerView;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Starts at 1 so the first page request passes the bound check in `getAllMedals`.
     */
    private int pg = 1;
    private int page = 1;
    /**
     * Shared by reference with `AdapterBill`; every change here must be followed by
     * `notifyDataSetChanged` on the main thread.
     */
    private List<HashMap<String,String>> list = new ArrayList<>();
    /**
     * Balance parsed from `amountAll`; the withdrawal form lowers it after a successful request,
     * and `onResume` shows it again.
     */
    public static double amount;
    /**
     * Null until the balance reply is parsed; passed as HTML to the help screen.
     */
    private String help;
    /**
     * Handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 338:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            amount= Double.parseDouble(jsonObject.getString("amountAll"));
                            tv_my_score.setText(""+amount);
                            help=jsonObject.getString("tips");
                            // The bill list is only loaded after a balance reply; if that reply is
                            // null or bad JSON, rows appear only once the user pulls.
                            getAllMedals();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 360:
                    // A response for a page other than the current one belongs to an earlier list.
                    if (msg.arg1 != page) {
                        break;
                    }
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            MyBill myBill = gson.fromJson(msg.obj.toString(), MyBill.class);
                            // The total page count from this reply bounds the next pull-up.
                            pg = myBill.getTotalPages();
                            for (int i = 0; i < myBill.getData().size(); i++) {
                                HashMap<String,String> map = new HashMap<>();
                                map.put("type",myBill.getData().get(i).getType());
                                // Both "date" and "ptime" hold the payment time, and
                                // `String.valueOf` turns a null object field into the text "null".
                                map.put("date",String.valueOf(myBill.getData().get(i).getPayment_time()));
                                map.put("price",myBill.getData().get(i).getAmount());
                                map.put("bank",String.valueOf(myBill.getData().get(i).getWithdraw_info()));
                                map.put("transaction",myBill.getData().get(i).getSn());
                                map.put("status",String.valueOf(myBill.getData().get(i).getStatus()));
                                map.put("ptime",String.valueOf(myBill.getData().get(i).getPayment_time()));
                                map.put("withdraw_status",String.valueOf(myBill.getData().get(i).getWithdraw_status()));
                                map.put("remark",String.valueOf(myBill.getData().get(i).getRemark()));
                                map.put("id",String.valueOf(myBill.getData().get(i).getId()));
                                map.put("t",String.valueOf(myBill.getData().get(i).getT()));
                                map.put("title",String.valueOf(myBill.getData().get(i).getTitle()));
                                list.add(map);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Keeps `page` at 1 or more.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Runs even after a failure, so any rows appended before it are shown.
                        adapterBill.notifyDataSetChanged();
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Ends the refresh indicator on every path except the stale-page one above.
                    pull_refresh_list.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }
    public void getAllMedals() {
        // Captured at call time so the request and its reply tag stay fixed even if `page` changes
        // before the thread runs.
        final int requestPage = page;
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 360;
                msg.arg1 = requestPage;
                // For example, with `pg` = 2 a pull-up to page 3 sends no request and only shows
                // the end-of-list message.
                if(requestPage <= pg) {
                    try {
                        msg.obj = ((Quareto)getApplicationContext()).getShopApi().getSellerMoney("2",String.valueOf(requestPage));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityWithdraw.this.mHandler.sendMessage(msg);
                }else{
                    // `page` and the list view belong to the main thread, so the rollback and
                    // toast are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rolls back only if no pull-down has reset `page` since; e.g. 3
                            // returns to 2, but a reset 1 is left alone.
                            if (page == requestPage && page > 1) {
                                page--;
                            }
                            Toast.makeText(ActivityWithdraw.this, "到底了", Toast.LENGTH_LONG).show();
                            pull_refresh_list.onRefreshComplete();
                        }
                    });
                }
            }
        });
        loginThread.start();
    }
    public void getSellerMoney() {
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 338;
                try {
                    msg.obj = ((Quareto)getApplicationContext()).getShopApi().getSellerMoney("1","1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivityWithdraw.this.mHandler.sendMessage(msg);
            }
        });
        loginThread.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        // Started after the listeners are set; its reply triggers the first bill page.
        getSellerMoney();
    }

    private void initview() {
        pull_refresh_list = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listView =pull_refresh_list.getRefreshableView();
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_header, null);
        ll_top_up=(LinearLayout) headerView.findViewById(R.id.ll_top_up);
        ll_transfer=(LinearLayout) headerView.findViewById(R.id.ll_transfer);
        tv_my_score=(TextView) headerView.findViewById(R.id.tv_my_score);
        // Added before `setAdapter` because older Android versions require a header to be added
        // first.
        listView.addHeaderView(headerView);
        adapterBill = new AdapterBill(this,list);
        listView.setAdapter(adapterBill);
    }

    private void initListener() {
        //提款
        ll_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ActivityWithdraw.this,ActivityTheSellerWithdrawal.class);
                startActivity(intent);
            }
        });

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting `pg` to 1 lets page 1 pass the bound check whatever the previous total
                // was, and clearing the list first empties the view at once.
                pg = 1;
                page = 1;
                list.clear();
                adapterBill.notifyDataSetChanged();
                getAllMedals();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; `getAllMedals` steps it back if it passes `pg` or
                // the request fails.
                page += 1;
                getAllMedals();
            }
        });
        ll_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityWithdraw.this,ActivityWithdrawHelp.class);
                // May still be null if the balance reply hasn't been parsed; the help screen
                // substitutes an empty string.
                intent.putExtra("html",help);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from the withdrawal form, so a successful withdrawal shows at once, e.g.
        // 500.0 minus 200 shows 300.0.
        tv_my_score.setText(""+amount);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle lat = new LeftAndRightTitle(R.drawable.img_back, this);
        return lat;
    }

    @Override
    public String getTitleCenter() {
        return "钱包";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }
}
