/*
 * Shows a pull-to-refresh list of notification entries that are fetched one page at a time.
 * getAllMedals runs the network call on a worker thread and posts the raw result as message 1125
 * to TaskHandler. TaskHandler parses the JSON on the main thread, appends it to the informList
 * shared with the adapter, and steps page back when a page is empty or failed. Pull-down clears
 * the list and restarts at page 1, and pull-up advances page before fetching.
 */
package com.quareto.sociax.t4.android.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterInform;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.GsonInform;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityInform extends QuaretoAbscractActivity {
    private PullToRefreshListView pull_refresh_list;
    /**
     * 1-based page number. Pull-up raises it before the request, and the handler lowers it again
     * when that page brings nothing, but never below 1.
     */
    private int page = 1;
    private TaskHandler mHandler = new TaskHandler();
    private AdapterInform adapterInform;
    /**
     * This is the same list instance handed to AdapterInform, so appending to it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<GsonInform> informList = new ArrayList<>();

    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1125;
                try {
                    // If this throws, obj stays null and the handler treats the page as failed.
                    msg.obj = new Api.Message().getNotifyLogList(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the handler still ends the refresh
                // indicator.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        getAllMedals();
    }

    private void initview() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH lets the user pull down to reload and pull up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.getRefreshableView().setSelector(getResources().getDrawable(R.color.grays));
        adapterInform = new AdapterInform(this, informList);
        pull_refresh_list.setAdapter(adapterInform);
    }

    private void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old entries are cleared before page is reset, so page 1 is not appended
                // after stale rows.
                informList.clear();
                adapterInform.notifyDataSetChanged();
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, page 2 becomes 3; if page 3 comes back empty, the handler returns
                // page to 2 so the next pull-up asks for 3 again.
                page++;
                getAllMedals();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inform;
    }

    @Override
    public String getTitleCenter() {
        return "通知";
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1125:
                    if (msg.obj != null) {
                        Gson localgson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<GsonInform>>() {
                        }.getType();
                        // The result text is read as a JSON array of GsonInform entries.
                        List<GsonInform> list = localgson.fromJson(msg.obj.toString(), type);
                        if (list.size() > 0) {
                            informList.addAll(list);
                            adapterInform.notifyDataSetChanged();
                        } else {
                            // An empty page means the end was reached: a toast is shown and the
                            // optimistic page increment is undone.
                            ToastUtils.showToast("到底了");
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Runs after every outcome of message 1125, so the pull indicator never stays
                    // spinning.
                    pull_refresh_list.onRefreshComplete();
                    break;
            }
        }
    }
}
