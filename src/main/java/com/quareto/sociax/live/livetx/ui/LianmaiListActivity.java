/*
 * Shows a paged, pull-to-refresh list of LianmaiListDto entries loaded with the "getLianmaiList"
 * action, with tabs that open LianmaiHistoryActivity and LianmaiPaipingActivity. getAllMedals
 * shows a wait dialog, fetches the current page on a background thread and posts the result to
 * TaskHandler. The handler parses the result on the main thread and rebuilds or extends the list.
 * The page field is shared: the pull listeners and the EventBus refresh set it, and the worker
 * reads it when it runs. A ShangeJiaEvent posted while this screen is registered reloads the list
 * from page 1.
 */
package com.quareto.sociax.live.livetx.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.livetx.ui.model.LianmaiListDto;
import com.quareto.sociax.live.livetx.ui.view.LianmaiListAdapter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LianmaiListActivity extends BaseActivity {

    private TextView list_tv;
    private TextView pai_tv;
    private TextView history_tv;
    private PullToRefreshListView pull_refresh_list;
    private LianmaiListAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    /**
     * Current 1-based page. The handler compares it with 1 to decide between rebuilding the list
     * and appending to it.
     */
    private int page = 1;

    /**
     * Owned by this activity and shared with the adapter. Appends go into this instance, while a
     * page-1 load replaces it with a new list.
     */
    private List<LianmaiListDto.DataBean> manageListDtos = new ArrayList<>();

    /**
     * Bound to the main looper, because the activity and its fields are created on the main
     * thread.
     */
    private TaskHandler mHandler = new TaskHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianmai_list);
        // Order matters: initView assigns history_tv and pai_tv, which initListenner then uses,
        // and initData needs no view except the list, which initView has already found.
        initView();
        initData();
        initListenner();
    }


    /**
     * Runs on the main thread for each ShangeJiaEvent; a null event returns early. Otherwise the
     * page resets to 1, so the reload replaces the list instead of appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        getAllMedals();
    }

    /**
     * Each call starts one new thread; two quick pulls start two requests, and each posts its own
     * message.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                // The handler's switch reads 819 to treat obj as a list response.
                message.what = 819;
                try {
                    // The worker reads page at this point, so it uses whatever value the field
                    // holds when the thread runs.
                    message.obj = new Api.Auction().getLianmaiList("getLianmaiList", page);
                } catch (Exception e) {
                    // On an exception obj is left null; the message still goes out so the dialog
                    // is dismissed and the refresh ends.
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Replaces any earlier adapter with one over the given list and sets a new click listener each
     * time.
     */
    private void setAdater(List<LianmaiListDto.DataBean> data) {
        auctionListAdapter = new LianmaiListAdapter(this, data);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header takes position 0
                LianmaiListDto.DataBean item = (LianmaiListDto.DataBean) auctionListAdapter.getItem(position - 1);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so every message type closes the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    // A null or empty result shows a short toast instead of changing the list.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // fastjson maps the response text onto LianmaiListDto; a malformed
                            // body throws and lands in the catch below, which only logs it.
                            LianmaiListDto dto = JSON.parseObject(msg.obj.toString(), LianmaiListDto.class);
                            List<LianmaiListDto.DataBean> data = dto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                // Page 1 replaces the list and installs a new adapter. Later pages
                                // add to the list and then notify the adapter, installing one if
                                // none exists yet. When data is empty, nothing changes.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(data);
                                    // auctionListAdapter is still null here when page 1 returned
                                    // no rows, so a later page installs the adapter itself.
                                    if (auctionListAdapter == null) {
                                        setAdater(manageListDtos);
                                    } else {
                                        auctionListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("没有更多了");
                    }
                    // Always called after a list message, so the pull indicator stops whether the
                    // load worked or not.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // For a status response, status 0 shows a toast and reloads via getAllMedals at
                // the current page, and any other status shows the response's msg.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {

                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // A missing status or msg key throws JSONException, which is caught
                            // and only logged.
                            int status = object.getInt("status");
                            if (status == 0) {
                                String msg1 = object.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    ;

    /**
     * The dialog must exist before getAllMedals runs, or the first load would show none; touching
     * outside the dialog cannot close it.
     */
    public void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Back finishes this screen, while history_tv and pai_tv start the other two screens on top of
     * it.
     */
    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LianmaiListActivity.this, LianmaiHistoryActivity.class);
                startActivity(intent);
            }
        });
        pai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LianmaiListActivity.this, LianmaiPaipingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        list_tv = (TextView) findViewById(R.id.list_tv);
        pai_tv = (TextView) findViewById(R.id.pai_tv);
        history_tv = (TextView) findViewById(R.id.history_tv);
        // Registration happens once per instance; the isRegistered check avoids a duplicate
        // registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH lets the user pull down to reload from page 1 and pull up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so a pull-up from page 1 fetches page 2 and the
                // handler appends it.
                page++;
                getAllMedals();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the subscription ends before the base class tears
        // the activity down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


}
