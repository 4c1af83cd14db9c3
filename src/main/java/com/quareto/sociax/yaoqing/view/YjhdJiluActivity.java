/*
 * Shows invitation records: income totals, success and indirect counts, and a paged list of
 * invited users, plus a share-poster popup. Requests run on background threads and reach
 * TaskHandler as message 101 (records) or 102 (poster). The shared list collects the rows of every
 * page. The page and type fields say what the next request asks for. listGeneration goes up each
 * time the list is reset, by pull-down or a tab click. A records request captures the current
 * value, and the handler drops any reply whose value no longer matches, so a late reply is never
 * appended to a fresh list.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.sellercentral.TixianFirstActivity;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.MyInvitationAdapter;
import com.quareto.sociax.yaoqing.adapter.YjhdTwoAdapter;
import com.quareto.sociax.yaoqing.model.InvitationDto;
import com.quareto.sociax.yaoqing.model.YqPosterDto;

import java.util.ArrayList;
import java.util.List;

//页面功能   邀请好友  记录统计
public class YjhdJiluActivity extends BaseActivity {

    private YjhdTwoAdapter myAdapter;
    private MyInvitationAdapter myAdapter2;
    /**
     * Holds the rows of every loaded page; it is cleared on each reset and rendered whole by
     * renderList.
     */
    private List<InvitationDto.ListBean>  list = new ArrayList<>();
    private TextView success_tv,fail_tv,yaoqing_tv,all_tv,freeze_tv,going_tv;
    private RelativeLayout tixian_rl,success_rl,fail_rl,botRL;
    private View success_view,fail_view;
    private RecyclerView success_rcv,fail_rcv;
    private PullToRefreshScrollView pull_scrollview;
    /**
     * One-based page of the next records request; it resets to 1 with the list.
     */
    int page = 1;
    /**
     * Set to 1 by the success tab and 2 by the indirect tab, then sent to getLogList as a string.
     */
    int type = 1;
    private int listGeneration;
    private TaskHandler  mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private PopiupWindowPoster popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjhd_jilu);
        // initView must come first, because initData writes to the text views it looks up.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        tixian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YjhdJiluActivity.this, TixianFirstActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page=1;
                list.clear();
                // The adapter is told the list is now empty at once, so the RecyclerView does not
                // keep showing rows that were cleared.
                if (myAdapter != null) myAdapter.notifyDataSetChanged();
                listGeneration++;
                getInviterLog(type);
            }
             @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                 // The generation stays the same here, so the reply for the next page is still
                 // accepted and appended; for example, with page 1 shown, pulling up asks for page
                 // 2 and its rows join the same list.
                 page++;
                 getInviterLog(type);
            }
        });

         // 海报生成
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();
            }
        });
        success_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                page=1;
                type=1;
                listGeneration++;
                tabSelect();
            }
        });
        fail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                page=1;
                type=2;
                listGeneration++;
                tabSelect();
            }
        });
    }

    private void tabSelect() {
        // Both tabs render into success_rcv; only type decides which records are fetched.
        success_rcv.setVisibility(View.VISIBLE);
        fail_rcv.setVisibility(View.GONE);
        getInviterLog(type);
    }

    private void getXCXPosterEwm() {
        if(!ObjectUtils.isEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                String str = null;
                try {
                    // The reply comes back as message 102; on ApiException obj is null and the
                    // handler's parse throws and is caught, so no popup appears.
                    str = new Api.Auction().getXCXPosterEwm("13","2");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void getInviterLog(final int mType){
        if(!ObjectUtils.isEmpty(smallDialog)){
            smallDialog.show();
        }
        // The generation is captured on the calling thread before the request starts. For example,
        // a request made at generation 3 whose reply arrives after a tab click (generation 4) is
        // discarded.
        final int generation = listGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                msg.arg1 = generation;
                String str = null;
                try {
                    // The page number is read from the field at the moment the thread runs.
                    str = new Api.Auction().getLogList(page, String.valueOf(mType));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void renderIncome(List<InvitationDto.IncomeBean> income) {
        // Reads only the first entry; the handler calls this only after checking the list is not
        // empty.
        InvitationDto.IncomeBean incomeBean = income.get(0);
        all_tv.setText(""+incomeBean.getAll());
        freeze_tv.setText(""+incomeBean.getFreeze());
        going_tv.setText(""+incomeBean.getGoing());
    }

    private void renderList(List<InvitationDto.ListBean> list) {
        // A new adapter and layout manager are made on every render, so the RecyclerView rebinds
        // the whole list each time.
        myAdapter = new YjhdTwoAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        success_rcv.setLayoutManager(manager);
        success_rcv.setAdapter(myAdapter);
    }

    private void renderTitle(List<Integer> count) {
        // Needs at least two entries, success first and then indirect; a shorter or null list
        // throws inside the handler's try and is swallowed.
        Integer countSuccess = count.get(0);
        Integer countFail = count.get(1);
        success_tv.setText("成功邀请·"+countSuccess+"人");
        fail_tv.setText("间接邀请·"+countFail+"人");
    }

    private void initData() {
        Intent intent = getIntent();
        // Extras default to 0 when absent; the server's income values replace them once a reply
        // carries income.
        double all = intent.getDoubleExtra("all",0);
        int freeze = intent.getIntExtra("freeze",0);
        int going = intent.getIntExtra("going",0);
        all_tv.setText(""+all);
        freeze_tv.setText(""+freeze);
        going_tv.setText(""+going);
        // This first request carries generation 0, which matches the field's initial value, so its
        // reply is accepted.
        getInviterLog(1);
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        botRL = findViewById(R.id.bot_rl);
        success_tv = findViewById(R.id.success_tv);
        fail_tv = findViewById(R.id.fail_tv);
        going_tv = findViewById(R.id.going_tv);
        all_tv = findViewById(R.id.all_tv);
        freeze_tv = findViewById(R.id.freeze_tv);
        yaoqing_tv = findViewById(R.id.yaoqing_tv);
        success_rcv = findViewById(R.id.success_rcv);
        fail_rcv = findViewById(R.id.fail_rcv);
        success_rl = findViewById(R.id.success_rl);
        fail_rl = findViewById(R.id.fail_rl);
        tixian_rl = findViewById(R.id.tixian_rl);
        success_view = findViewById(R.id.success_view);
        fail_view = findViewById(R.id.fail_view);
        pull_scrollview = findViewById(R.id.pull_refresh_list);
        // BOTH turns on both callbacks: pull-down resets and pull-up loads the next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        // Nested scrolling is off so the lists move with the outer pull-to-refresh ScrollView
        // instead of scrolling on their own.
        fail_rcv.setNestedScrollingEnabled(false);
        success_rcv.setNestedScrollingEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the generation check, so a stale reply still closes the dialog.
            if(!ObjectUtils.isEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    // A stale reply leaves the refresh state alone; the newer request that matches
                    // will finish it.
                    if (msg.arg1 != listGeneration) {
                        break;
                    }
                    // Called before parsing, so the refresh indicator stops even when parsing
                    // throws.
                    pull_scrollview.onRefreshComplete();
                    try {
                        InvitationDto invitationDto = JSON.parseObject(msg.obj.toString(), InvitationDto.class);
                        List<InvitationDto.IncomeBean> income = invitationDto.getIncome();
                        if(!ObjectUtils.isEmpty(income)){
                            renderIncome(income);
                        }
                        List<Integer> count = invitationDto.getCount();
                        List<InvitationDto.ListBean> l = invitationDto.getList();
                        // An empty page ends handling after the toast; page is not stepped back,
                        // so the next pull-up asks for the page after it.
                        if (ObjectUtils.isEmpty(l)) {
                            ToastUtils.showToast("没有更多了");
                            return;
                        }
                        int size = l.size();
                        // A non-empty list means this reply is a further page. An empty list means
                        // the first page after a reset, which also refreshes the tab counts. For
                        // example, after a tab click the first reply sets both titles, and a later
                        // page-2 reply only appends rows.
                        if (!ObjectUtils.isEmpty(list)){
                            list.addAll(l);
                            renderList(list);
                        }else {
                            // 首次加载时同时刷新标题计数
                            list.addAll(l);
                            renderList(list);
                            renderTitle(count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        YqPosterDto yqPosterDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        // Anchored at botRL; a missing poster or null obj throws here, the catch
                        // absorbs it, and no popup is shown.
                        popup = new PopiupWindowPoster(YjhdJiluActivity.this,yqPosterDto.getPoster().getUrl(),yqPosterDto.getPoster().getTitle(),yqPosterDto.getMsg(),yqPosterDto.getData(),yqPosterDto.getData());
                        popup.showBottom(botRL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
     }
}
