/*
 * Pages the signed-in user's posts into a pull-to-refresh list. getMyWeibo fetches one page of 10
 * on a background thread and sends the raw response to TaskHandler on the main thread. The handler
 * parses the JSON array into ModelWeibo items, appends them to the list the adapter shows, and
 * ends the refresh animation. Pull-down clears the list first so the next request starts over,
 * while pull-up keeps it so the request continues after the last item.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterUserArtSceneList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelWeibo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的动态（有奖任务“动态分享”）：分页列出自己发的动态，点一条进详情去分享。
 */
public class ActivityMyArtScene extends QuaretoAbscractActivity {
    private PullToRefreshListView pull_refresh_list;
    private AdapterUserArtSceneList adapter;
    /**
     * The adapter and TaskHandler share this list, and it is only read or changed on the main
     * thread: in the refresh callbacks, in getMyWeibo's cursor step and in the handler.
     */
    private List<ModelWeibo> list = new ArrayList<ModelWeibo>();
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled there and may touch the list and views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down to reload and pull-up to load more.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AdapterUserArtSceneList(this, list);
        pull_refresh_list.setAdapter(adapter);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list makes getMyWeibo's cursor 0, so the first page is requested
                // again; the notify stops the view from showing rows that are no longer in the
                // list.
                list.clear();
                adapter.notifyDataSetChanged();
                getMyWeibo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyWeibo();
            }
        });
        getMyWeibo();
    }

    /**
     * 每页 10 条，以已加载的最后一条动态的 id 为游标，0 取第一页
     */
    private void getMyWeibo() {
        // The cursor is taken on the calling thread before the worker starts. For example, if the
        // last loaded post has id 532, the request asks for posts after that cursor; with an empty
        // list it sends 0.
        final int maxId = list.isEmpty() ? 0 : list.get(list.size() - 1).getWeiboId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The handler never checks what, so this code does not route the message.
                msg.what = 702;
                try {
                    // If the call throws, obj stays null and the handler only stops the refresh
                    // indicator.
                    msg.obj = new Api.WeiboApi().myWeibo(Quareto.getMy().getUid(), 10, maxId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even on failure, so the pull-to-refresh spinner is always
                // completed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "我的动态";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paimaiall;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null response leaves the list and adapter untouched.
            if (msg.obj != null) {
                try {
                    // Each item is added as it is parsed, so if a later element fails, the items
                    // before it stay in the list and the rest of the page is dropped.
                    JSONArray array = new JSONArray(msg.obj.toString());
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new ModelWeibo(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
            // This runs for every message, success or not, so the list never stays stuck in its
            // refreshing state.
            pull_refresh_list.onRefreshComplete();
        }
    }
}
