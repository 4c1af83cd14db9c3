/*
 * Shows the admire income balance and a paged list of records, and opens the withdrawal form. Two
 * background requests post their replies to mHandler: 338 for the balance and 361 for one page of
 * records. The balance is parsed from "amountAll" into the static ActivityWithdraw.amount, which
 * the label reads again in onResume. Pull-down resets to page 1 and clears the list; pull-up asks
 * for the next page. A null page reply moves page back by one.
 */
package com.quareto.sociax.t4.android.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterAdmire;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModeStimulate;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞赏收入：余额（钱包同一接口的 amountAll，存入 ActivityWithdraw.amount）和赞赏、提现记录，提现打开赞赏提现表单。
 */
public class ActivityAdmire extends QuaretoAbscractActivity {
    private TextView tv_my_score;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Shared with AdapterAdmire: pages are appended here and the adapter is notified.
     */
    private ListData<ModeStimulate> list = new ListData<ModeStimulate>();
    private AdapterAdmire adapterAdmire;
    /**
     * Created at field initialisation on the main thread, so handleMessage runs there and can
     * touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * One-based page number, read by the worker thread when getDonateList runs.
     */
    private int page = 1;

    /**
     * Handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // 338 is the code getSellerMoney puts on its message.
                    case 338: //余额
                        // A failed request leaves obj null, and then the balance is left as it
                        // was.
                        if (msg.obj != null) {
                            // For example, amountAll "12.5" sets amount to 12.5 and the label to
                            // "12.5". The value is stored in the static field so other screens
                            // read the same balance.
                            ActivityWithdraw.amount = Double.parseDouble(new JSONObject(msg.obj.toString()).getString("amountAll"));
                            tv_my_score.setText("" + ActivityWithdraw.amount);
                        }
                        break;
                    // 361 is the code getDonateList puts on its message.
                    case 361: //记录
                        // Called for every reply, success or not, so the pull indicator always
                        // stops.
                        pull_refresh_list.onRefreshComplete();
                        if (msg.obj != null) {
                            // A reply that is not a JSON array throws; the exception is caught
                            // below, and the list and page are left unchanged.
                            JSONArray data = new JSONArray(msg.obj.toString());
                            for (int i = 0; i < data.length(); i++) {
                                list.add(new ModeStimulate(data.getJSONObject(i)));
                            }
                            adapterAdmire.notifyDataSetChanged();
                        } else if (page > 1) {
                            page -= 1;
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getSellerMoney() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 338;
                try {
                    // The arguments "1", "1" are passed as they stand.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerMoney("1", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getDonateList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 361;
                try {
                    // page is read when the thread runs, so it uses the value set by the refresh
                    // handler just before.
                    msg.obj = new Api.Credit().getDonateList(page);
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
        tv_my_score = (TextView) findViewById(R.id.tv_my_score);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // 下拉重新加载，上拉加载下一页
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        adapterAdmire = new AdapterAdmire(this, list);
        pull_refresh_list.getRefreshableView().setAdapter(adapterAdmire);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is reset before the request so the reply is treated as the first page.
                page = 1;
                list.clear();
                // Notified right away so the old rows disappear while the new page loads.
                adapterAdmire.notifyDataSetChanged();
                getDonateList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request and moved back in the handler if the reply is
                // null.
                page += 1;
                getDonateList();
            }
        });
        //提现
        findViewById(R.id.btn_draw_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityAdmire.this, ActivityTheSellerWithdrawalAdmire.class));
            }
        });
        // The two requests run in parallel; their replies can come in either order because the
        // handler tells them apart by what.
        getSellerMoney();
        getDonateList();
    }

    /**
     * Also runs right after onCreate, before the balance reply arrives, so the label first shows
     * whatever the static amount already holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 提现表单扣过的余额
        tv_my_score.setText("" + ActivityWithdraw.amount);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "赞赏收入";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admire;
    }
}
