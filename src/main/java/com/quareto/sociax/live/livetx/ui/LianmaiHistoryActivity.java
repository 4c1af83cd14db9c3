/*
 * Shows a paged, pull-to-refresh list of LianmaiLogDto entries loaded with the "getLianmaiLog"
 * action. Each load shows a wait dialog, runs the request on a new thread and posts the raw result
 * to TaskHandler. The handler parses the result on the main thread and either rebuilds or extends
 * the list. The page field is shared by the pull listeners, the EventBus refresh and the worker
 * thread: callers set it before getAllMedals, and the worker reads it when it runs. initView must
 * run before initListenner, because the listeners are set on views that initView looks up.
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
import com.quareto.sociax.live.livetx.ui.model.LianmaiLogDto;
import com.quareto.sociax.live.livetx.ui.view.LianmaiHistoryAdapter;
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

public class LianmaiHistoryActivity extends BaseActivity {

    private TextView list_tv;
    private TextView pai_tv;
    private TextView history_tv;
    private PullToRefreshListView pull_refresh_list;
    private LianmaiHistoryAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    /**
     * 1-based page number sent with each request; 1 means replace the list, and any higher value
     * means append to it.
     */
    private int page = 1;

    /**
     * Backing list handed to the adapter. Page 1 swaps in a new list, while later pages add to
     * this same instance so that notifyDataSetChanged sees the new rows.
     */
    private List<LianmaiLogDto.DataBean> manageListDtos = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper, where views may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianmai_history);
        // initView comes first: it finds the views and registers with EventBus, and initListenner
        // dereferences pai_tv and list_tv.
        initView();
        initData();
        initListenner();
    }


    /**
     * Delivered on the main thread. Any non-null ShangeJiaEvent resets to page 1 and reloads,
     * which rebuilds the adapter from scratch.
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
     * Starts one load of the current page. The dialog is shown only once initData has created it,
     * and TaskHandler dismisses it when the result arrives.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                // 819 is the code TaskHandler matches to parse a list result.
                message.what = 819;
                try {
                    // page is read when this thread runs, not when getAllMedals was called.
                    message.obj = new Api.Auction().getLianmaiList("getLianmaiLog", page);
                } catch (Exception e) {
                    // On failure obj stays null, but the message is still sent, so the handler
                    // dismisses the dialog, shows the toast and ends the refresh animation.
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Installs a fresh adapter over the given list. Each call replaces the previous adapter and
     * item click listener, and clicks on this screen do nothing.
     */
    private void setAdater(List<LianmaiLogDto.DataBean> data) {
        auctionListAdapter = new LianmaiHistoryAdapter(this, data);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, whatever its what code.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    // A null or empty result shows a short toast and leaves the list as it is.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            LianmaiLogDto dto = JSON.parseObject(msg.obj.toString(), LianmaiLogDto.class);
                            List<LianmaiLogDto.DataBean> data = dto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                // Example: after one pull-up, page is 2, so the rows are appended
                                // to manageListDtos and the existing adapter is notified. A
                                // pull-down sets page back to 1, and the list and adapter are
                                // rebuilt.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(data);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; the refresh is still completed below.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("没有更多了");
                    }
                    // Ends the pull-to-refresh animation on success and on failure alike, so the
                    // list can be pulled again.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // Handles a response carrying a status field. Status 0 shows a toast and reloads
                // the current page; any other status shows the response's msg text.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {

                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // getInt and getString throw JSONException when a key is missing; that
                            // exception is caught below and only logged.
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
     * Builds the wait dialog before the first load so that getAllMedals can show it; a touch
     * outside the dialog does not cancel it.
     */
    public void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Back closes this screen, and pai_tv and list_tv each start the matching screen as a new
     * activity on top of this one.
     */
    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LianmaiHistoryActivity.this, LianmaiPaipingActivity.class);
                startActivity(intent);
            }
        });
        list_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LianmaiHistoryActivity.this, LianmaiListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering ShangeJiaEvent to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        list_tv = (TextView) findViewById(R.id.list_tv);
        pai_tv = (TextView) findViewById(R.id.pai_tv);
        history_tv = (TextView) findViewById(R.id.history_tv);
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before loading, so the handler sees a page above 1 and appends
                // the result.
                page++;
                getAllMedals();
            }
        });
    }


}
