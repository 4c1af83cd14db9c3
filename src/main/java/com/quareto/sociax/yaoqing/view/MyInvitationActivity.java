/*
 * Shows the signed-in user's invitation records in two tabs, with income totals, and opens an
 * invitation poster popup on request. onCreate looks up the views, fills the totals from intent
 * extras, starts the first record fetch and then wires the listeners. Each network call runs on a
 * new background thread and posts a Message to mHandler: what 101 carries the record JSON and what
 * 102 carries the poster JSON. The handler parses the JSON and renders it on the main thread. The
 * shared fields list, page and type act as the paging state, and callers reset list and page
 * before a fetch that should start over.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.quareto.sociax.t4.android.sellercentral.ActivityTheSellerWithdrawal;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.MyInvitationAdapter;
import com.quareto.sociax.yaoqing.model.InvitationDto;
import com.quareto.sociax.yaoqing.model.YqPosterDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请
 */
public class MyInvitationActivity extends BaseActivity {
    /**
     * Tapping this opens the withdrawal screen.
     */
    private RelativeLayout tixian_rl;
    private TextView yaoqing_tv;
    private RecyclerView success_rcv;
    private RelativeLayout success_rl;
    private RelativeLayout fail_rl;
    private View success_view;
    private View fail_view;
    private RecyclerView fail_rcv;
    /**
     * Both adapters are rebuilt on every renderList call: myAdapter serves the type 1 list and
     * myAdapter2 the type 2 list.
     */
    private MyInvitationAdapter myAdapter;
    private MyInvitationAdapter myAdapter2;
    /**
     * Holds the most recent poster popup, which each 102 response replaces.
     */
    private PopiupWindowPoster popup;
    private PullToRefreshScrollView pull_scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);

        initView();
        initData();
        initListenner();
    }

    /**
     * Must run after initView, because every view field it uses is still null before that.
     */
    private void initListenner() {
        tixian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInvitationActivity.this, ActivityTheSellerWithdrawal.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing list and resetting the page cursor makes the next 101 response take the
                // empty-list branch, so the tab counts are also redrawn.
                page = 0;
                list.clear();
                getInviterLog(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Passes the current page unchanged, which after a load holds the uid of the last
                // item received.
                getInviterLog(type);
            }
        });

        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();
            }
        });
        success_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs discards the loaded items and restarts paging before tabSelect
                // fetches the first page for the new type.
                list.clear();
                page = 0;
                type = 1;
                tabSelect();
            }
        });
        fail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                page = 0;
                type = 2;
                tabSelect();
            }
        });
    }

    /**
     * Reads the type field, not a parameter, so callers must set type first: type 1 highlights the
     * left tab and its list, and any other value selects the right tab.
     */
    private void tabSelect() {
        if (type == 1) {
            success_tv.setTextColor(Color.parseColor("#ffbeab8a"));
            success_view.setVisibility(View.VISIBLE);
            fail_tv.setTextColor(Color.parseColor("#ff979797"));
            fail_view.setVisibility(View.GONE);
            success_rcv.setVisibility(View.VISIBLE);
            fail_rcv.setVisibility(View.GONE);
        } else {
            fail_tv.setTextColor(Color.parseColor("#ffbeab8a"));
            fail_view.setVisibility(View.VISIBLE);
            success_tv.setTextColor(Color.parseColor("#ff979797"));
            success_view.setVisibility(View.GONE);
            success_rcv.setVisibility(View.GONE);
            fail_rcv.setVisibility(View.VISIBLE);
        }
        getInviterLog(type);
    }

    /**
     * 获取邀请二维码
     */
    private void getXCXPosterEwm() {
        // The dialog is dismissed in handleMessage whichever message arrives.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                // If the call throws, obj stays null, and the handler's toString() call then lands
                // in its catch block, which shows the load-failure toast.
                String getXCXPosterEwm = null;
                try {
                    getXCXPosterEwm = new Api.Auction().getXCXPosterEwm("13", "2");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = getXCXPosterEwm;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取邀请记录
     */
    private void getInviterLog(int type) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // page is read when the thread runs, not when this method is called, so a change to page
        // before then affects the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String getInviterLog = null;
                try {
                    getInviterLog = new Api.Auction().getInviterLog(page, type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = getInviterLog;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private SmallDialog smallDialog;
    private TextView success_tv;
    private TextView fail_tv;
    private TextView all_tv;
    private TextView freeze_tv;
    private TextView going_tv;
    private RelativeLayout botRL;
    private List<InvitationDto.ListBean> list = new ArrayList<>();

    int page = 0;
    int type = 1;

    /**
     * The handler is constructed on the thread that builds the activity, the main thread, so
     * handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101: {
                    try {
                        // A null obj from a failed request throws here and is reported through the
                        // catch below.
                        InvitationDto dto = JSON.parseObject(msg.obj.toString(), InvitationDto.class);
                        List<InvitationDto.IncomeBean> income = dto.getIncome();
                        // Runs before the emptiness checks so the pull indicator stops even when
                        // the method returns early.
                        pull_scrollview.onRefreshComplete();
                        if (ObjectUtils.isNotEmpty(income)) {
                            renderIncome(income);
                        }
                        List<Integer> count = dto.getCount();
                        List<InvitationDto.ListBean> list1 = dto.getList();
                        // An empty page leaves list and page untouched, so items already shown
                        // stay on screen.
                        if (ObjectUtils.isEmpty(list1)) {
                            ToastUtils.showToast("没有更多了");
                            return;
                        }

                        int size = list1.size();
                        if (size > 0) {
                            // The cursor becomes the uid of the last item. For example, received
                            // uids 57, 42, 30 give page 30 for the next pull-up.
                            page = list1.get(size - 1).getUid();
                        }
                        // On later pages the new items are appended and the whole list
                        // re-rendered. Only the first page, when list was empty, also updates the
                        // tab counts.
                        if (ObjectUtils.isNotEmpty(list)) {
                            list.addAll(list1);
                            renderList(list);
                        } else {
                            list.addAll(list1);
                            renderList(list);
                            renderTitle(count);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        pull_scrollview.onRefreshComplete();
                        ToastUtils.showToast("加载失败");
                    }
                }
                break;
                case 102: {
                    try {
                        YqPosterDto dto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        // dto.getData() is passed for both of the last two constructor arguments.
                        popup = new PopiupWindowPoster(MyInvitationActivity.this, dto.getPoster().getUrl(),
                                dto.getPoster().getTitle(), dto.getMsg(), dto.getData(), dto.getData());
                        // botRL is used as the anchor view for the popup.
                        popup.showBottom(botRL);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("加载失败");
                    }
                }
                break;
            }
        }
    }

    /**
     * Only the first element is used, and each value is shown through string concatenation.
     */
    private void renderIncome(List<InvitationDto.IncomeBean> income) {
        InvitationDto.IncomeBean incomeBean = income.get(0);
        all_tv.setText("" + incomeBean.getAll());
        freeze_tv.setText("" + incomeBean.getFreeze());
        going_tv.setText("" + incomeBean.getGoing());
    }


    /**
     * Builds a fresh adapter and vertical layout manager each time on the recycler for the current
     * type, and hands the adapter the shared list itself.
     */
    private void renderList(List<InvitationDto.ListBean> list) {
        RecyclerView recyclerView;
        if (type == 1) {
            myAdapter = new MyInvitationAdapter(MyInvitationActivity.this, list);
            LinearLayoutManager manager = new LinearLayoutManager(MyInvitationActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            success_rcv.setLayoutManager(manager);
            recyclerView = success_rcv;
            recyclerView.setAdapter(myAdapter);
        } else {
            myAdapter2 = new MyInvitationAdapter(MyInvitationActivity.this, list);
            LinearLayoutManager manager = new LinearLayoutManager(MyInvitationActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            fail_rcv.setLayoutManager(manager);
            recyclerView = fail_rcv;
            recyclerView.setAdapter(myAdapter2);
        }
    }

    /**
     * Needs count to have at least two elements. A shorter or null list throws inside
     * handleMessage and shows the load-failure toast.
     */
    private void renderTitle(List<Integer> count) {
        Integer integer = count.get(0);
        Integer integer1 = count.get(1);
        success_tv.setText("成功邀请·" + integer + "人");
        fail_tv.setText("间接邀请·" + integer1 + "人");
    }

    /**
     * Shows the totals passed by the caller as placeholders, with 0 as the default. all is read as
     * a double, so it shows as "0.0", while freeze and going show as "0". A non-empty income list
     * in the first response replaces these values.
     */
    private void initData() {
        Intent intent = getIntent();
        double all = intent.getDoubleExtra("all", 0);
        int freeze = intent.getIntExtra("freeze", 0);
        int going = intent.getIntExtra("going", 0);
        all_tv.setText("" + all);
        freeze_tv.setText("" + freeze);
        going_tv.setText("" + going);
        getInviterLog(type);

    }

    /**
     * The wait dialog is shown right away and stays up until the first handler message dismisses
     * it.
     */
    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        botRL = (RelativeLayout) findViewById(R.id.bot_rl);
        success_tv = (TextView) findViewById(R.id.success_tv);
        fail_tv = (TextView) findViewById(R.id.fail_tv);
        going_tv = (TextView) findViewById(R.id.going_tv);
        all_tv = (TextView) findViewById(R.id.all_tv);
        freeze_tv = (TextView) findViewById(R.id.freeze_tv);
        yaoqing_tv = (TextView) findViewById(R.id.yaoqing_tv);
        success_rcv = (RecyclerView) findViewById(R.id.success_rcv);
        fail_rcv = (RecyclerView) findViewById(R.id.fail_rcv);
        success_rl = (RelativeLayout) findViewById(R.id.success_rl);
        fail_rl = (RelativeLayout) findViewById(R.id.fail_rl);
        tixian_rl = (RelativeLayout) findViewById(R.id.tixian_rl);
        success_view = findViewById(R.id.success_view);
        fail_view = findViewById(R.id.fail_view);
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // Mode BOTH enables both the pull-down reset and the pull-up next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        // Disabling nested scrolling lets the recyclers scroll along with the outer
        // pull-to-refresh scroll view instead of on their own.
        fail_rcv.setNestedScrollingEnabled(false);
        success_rcv.setNestedScrollingEnabled(false);
    }

    /**
     * Initialised while the activity is constructed, so it exists before onCreate starts any
     * fetch.
     */
    private TaskHandler mHandler = new TaskHandler();
}
