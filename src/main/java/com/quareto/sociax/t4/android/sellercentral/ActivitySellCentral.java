/*
 * Wallet screen. It is a pull-to-refresh list refreshed by three shop API calls, each run on its
 * own thread and posted to TaskHandler on the main thread. onCreate starts the account brief
 * request (1000). Its handler stores withdraw, balance, credit and coupon, schedules the task menu
 * (1001) 400 ms later when publishing is allowed, and then requests the wallet totals (338). The
 * wallet handler stores amount, freeze and the rule tips, notifies the adapter and ends the pull
 * refresh. A pull-down, and onResume while the static bell flag is false, repeat only that wallet
 * request. The wait dialog is dismissed on every handled message and shown again for the task
 * menu.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterSellCentral;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.member.ActivityMemberRule;
import com.quareto.sociax.t4.android.sellercentral.model.AccountBriefDto;
import com.quareto.sociax.t4.android.sellercentral.model.TaskMenuDto;
import com.quareto.sociax.t4.component.SmallDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySellCentral extends QuaretoAbscractActivity {

    private LinearLayout rl_clientele_order;
    private LinearLayout rl_my_task;
    private LinearLayout rl_mafter_sale;
    private LinearLayout artLl;
    private ListView listview;
    private View headerView;
    private TextView tv_money;
    private TextView tv_bill;
    /**
     * Value of the type extra, 0 when absent.
     */
    public int type;
    /**
     * Static, so it is shared by every instance. While it is false, each onResume re-fetches the
     * wallet totals.
     */
    public static boolean bell = true;
    private TextView youjiang_tv;

    /**
     * Stays "0" until the brief response replaces it.
     */
    public String withdraw = "0";
    private ImageView image_score_rule;
    /**
     * Public values written from the brief response, before the wallet response triggers
     * notifyDataSetChanged.
     */
    public int credit, coupon;
    private SmallDialog smallDialog;
    private RelativeLayout youjiang_rl;
    private ImageView youjiang_iv;
    /**
     * Replaced on every task menu response. The list is only notified when its show flag is 1.
     */
    public TaskMenuDto.DataBean taskData;
    private TaskHandler mHandler = new TaskHandler();
    private TextView zhuang_tv;
    /**
     * Amount and freeze come from the wallet response; seller_balance comes from the brief.
     */
    public double amount;
    public double freeze;
    public double seller_balance;
    /**
     * Null until the first wallet response, and the rule icon ignores clicks until then.
     */
    private String tips;
    private TextView status_tv;
    private TextView ke_tv;
    private RelativeLayout rl_fengyun_bang;
    private TextView gong_tv;
    private TextView zhang_tv;
    private LinearLayout yuer_ll;
    private LinearLayout dongjie_ll;
    private AdapterSellCentral adapterSellCentral;
    private PullToRefreshListView pullRefresh;

    /**
     * Calls getSellerMoney("1", "1") on a worker thread and tags the result 338. On failure obj is
     * null, so parsing is skipped but the pull refresh still ends.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 338;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerMoney("1", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the account brief tagged 1000. Its handler chains both the task menu request and the
     * wallet request.
     */
    public void getAccountBrief() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1000;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getAccountBrief();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the dialog again before the request, since an earlier response will already have
     * dismissed it. The dialog closes again when 1001 arrives.
     */
    public void getTaskMenu() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getTaskMenu();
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
        initview();
        initListener();
        type = getIntent().getIntExtra("type", 0);
        // The request starts before smallDialog is constructed, which is why handleMessage checks
        // the dialog before dismissing it.
        getAccountBrief();
        smallDialog = new SmallDialog(ActivitySellCentral.this, getString(R.string.please_wait));
        smallDialog.show();
    }

    private void initview() {
        // Takes the right-hand view of the inherited title and casts it to ImageView; its click
        // opens the rule page.
        image_score_rule = (ImageView) title.getRight();
        // The header widgets are looked up in this separately inflated layout, while the list
        // itself comes from the activity layout.
        headerView = View.inflate(ActivitySellCentral.this, R.layout.activity_sell_central, null);
        rl_clientele_order = (LinearLayout) headerView.findViewById(R.id.rl_clientele_order);
        rl_my_task = (LinearLayout) headerView.findViewById(R.id.rl_my_task);
        rl_mafter_sale = (LinearLayout) headerView.findViewById(R.id.rl_mafter_sale);
        tv_money = (TextView) headerView.findViewById(R.id.tv_money);
        tv_bill = (TextView) headerView.findViewById(R.id.tv_bill);
        pullRefresh = (PullToRefreshListView) findViewById(R.id.listview);
        youjiang_rl = (RelativeLayout) headerView.findViewById(R.id.youjiang_rl);
        youjiang_iv = (ImageView) headerView.findViewById(R.id.youjiang_iv);
        zhuang_tv = (TextView) headerView.findViewById(R.id.zhuang_tv);
        youjiang_tv = (TextView) headerView.findViewById(R.id.youjiang_tv);
        artLl = (LinearLayout) headerView.findViewById(R.id.artist_rl);
        artLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rl_fengyun_bang = (RelativeLayout) headerView.findViewById(R.id.rl_fengyun_bang);
        status_tv = (TextView) headerView.findViewById(R.id.status_tv);
        ke_tv = (TextView) headerView.findViewById(R.id.ke_tv);
        gong_tv = (TextView) headerView.findViewById(R.id.gong_tv);
        zhang_tv = (TextView) headerView.findViewById(R.id.zhang_tv);
        yuer_ll = (LinearLayout) headerView.findViewById(R.id.yuer_ll);
        dongjie_ll = (LinearLayout) headerView.findViewById(R.id.dongjie_ll);
        // Only a pull from the start triggers a refresh, so onPullUpToRefresh is never reached in
        // this mode.
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapterSellCentral = new AdapterSellCentral(this);
        pullRefresh.setAdapter(adapterSellCentral);
    }

    private void initListener() {
        youjiang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySellCentral.this, YoujiangRenwuActivity.class);
                startActivity(intent);
            }
        });
        // The ranking row, the freeze block and the balance block all open the same bill list.
        rl_fengyun_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySellCentral.this, ActivityMyBill.class);
                startActivity(intent);
            }
        });
        dongjie_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySellCentral.this, ActivityMyBill.class);
                startActivity(intent);
            }
        });
        yuer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySellCentral.this, ActivityMyBill.class);
                startActivity(intent);
            }
        });
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down repeats only the wallet request. The brief and the task menu are not
                // fetched again.
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        image_score_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a wallet response has supplied tips.
                if (tips != null) {
                    Intent intent = new Intent(ActivitySellCentral.this, ActivityMemberRule.class);
                    intent.putExtra("desc", tips);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(ActivitySellCentral.this, R.drawable.img_back, R.drawable.image_score_rule);
        return title;
    }

    @Override
    public String getTitleCenter() {
        return "我的钱包";
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, so whichever response arrives first closes the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 338://我的钱包
                    if (msg.obj != null) {
                        try {
                            // getDouble and getString throw JSONException when a key is missing.
                            // The adapter is then not notified, but the refresh below still
                            // completes.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            amount = jsonObject.getDouble("amount");
                            freeze = jsonObject.getDouble("freeze");
                            tips = jsonObject.getString("tips");
                            adapterSellCentral.notifyDataSetChanged();
                            smallDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Outside the null check, so the refresh indicator also stops after a failed
                    // request.
                    pullRefresh.onRefreshComplete();
                    break;
                case 1000:
                    if (msg.obj != null) {
                        try {
                            AccountBriefDto accountBriefDto = JSON.parseObject(msg.obj.toString(), AccountBriefDto.class);
                            withdraw = accountBriefDto.getWithdraw();
                            renderView(accountBriefDto);
                            // The task menu is requested only when getCanIPublish is above 0. It
                            // is posted through this handler with a 400 ms delay, so it runs on
                            // the main thread, where it shows the dialog again.
                            if (accountBriefDto.getCanIPublish() > 0) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getTaskMenu();
                                    }
                                }, 400);
                            }
                            // The wallet fetch follows a parsed brief. A parse error above skips
                            // it, so the totals stay at their defaults until a pull-down.
                            getAllMedals();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:
                    if (msg.obj != null) {
                        try {
                            // fastjson maps the response into TaskMenuDto. Its data block is kept,
                            // and the list is refreshed only when show equals 1.
                            TaskMenuDto builder = JSON.parseObject(msg.obj.toString(), TaskMenuDto.class);
                            taskData = builder.getData();
                            if (taskData.getShow() == 1) {
                                adapterSellCentral.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the brief values into the public fields; seller_balance is read from the nested
     * balance object.
     */
    private void renderView(AccountBriefDto accountBrief) {
        withdraw = accountBrief.getWithdraw();
        seller_balance = accountBrief.getBalance().getSeller_balance();
        credit = accountBrief.getCredit();
        coupon = accountBrief.getCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. A false flag therefore adds a wallet fetch
        // beside the one chained from the brief response.
        if (!bell) {
            getAllMedals();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_central_listview;
    }
}
